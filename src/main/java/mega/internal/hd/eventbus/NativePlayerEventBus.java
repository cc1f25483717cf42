package mega.internal.hd.eventbus;

import brameno.exoplayerview.model.VideoItem;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** A native-player item is ready to be played by the screen holding the movie. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class NativePlayerEventBus extends BaseGson {
    private VideoItem videoItem;

    public NativePlayerEventBus(VideoItem videoItem) {
        this.videoItem = videoItem;
    }
}
