package youtube.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** One page of a YouTube search: its page tokens and the video ids found. */
@Data
public class SearchList {
    private String nextPageToken;
    private String prevPageToken;
    /**
     * Final and never reassigned, so Lombok generates a getter but no setter. Ids are kept in the
     * order hits arrive, duplicates included.
     */
    private final List<String> videoIds = new ArrayList<>();

    /** Adds one hit's video id (called once per hit). */
    public void addVideoId(String videoId) {
        videoIds.add(videoId);
    }
}
