package brameno.exoplayerview.eventbus;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Posted by the player when it closes: where playback stopped and the video's duration, in ms.
 */
@Data
@AllArgsConstructor
public class PlayerLastPositionEventBus {
    /**
     * Both values in ms; total is 0 when the duration was unknown.
     */
    private long lastPosition;
    private long total;
}
