package brameno.exoplayerview.model;

import com.google.android.exoplayer2.upstream.DataSource;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One quality of a video: its label ("720p"), its URL or path, and how its bytes are read.
 */
@Data
@AllArgsConstructor
public class SimpleVideoStream {
    private String mediaFormat;
    private String label;
    private String url;
    /**
     * Reads url for ProgressiveMediaSource. This field is why the item cannot travel in an Intent.
     */
    private DataSource.Factory factory;
}
