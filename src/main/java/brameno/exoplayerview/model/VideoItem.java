package brameno.exoplayerview.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Everything the player needs: the streams (best first), the subtitles and where to resume, in ms.
 */
@Data
@AllArgsConstructor
public class VideoItem {
    private String title;
    private String description;
    /**
     * Null or empty makes the player close at once; index 0 plays first.
     */
    private List<SimpleVideoStream> streams;
    private List<SimpleSubtitle> subtitles;
    private String thumbnailUrl;
    /**
     * A negative value starts at 0. The player writes the reached position back here.
     */
    private long lastPosition;
}
