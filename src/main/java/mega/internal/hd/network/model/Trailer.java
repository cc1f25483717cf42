package mega.internal.hd.network.model;

import com.uwetrottmann.tmdb2.entities.Videos;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One trailer video; {@code key} is the YouTube video id.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class Trailer extends BaseGson {
    private String id;
    private String key;
    private String name;
    private String site;

    public Trailer() {
    }

    public Trailer(Videos.Video video) {
        this.id = video.id != null ? video.id : String.valueOf(video.key);
        this.key = video.key;
        this.name = video.name;
        this.site = video.site;
    }

    /**
     * The YouTube thumbnail of the video.
     */
    public String getImage() {
        return "https://img.youtube.com/vi/" + key + "/hqdefault.jpg";
    }
}
