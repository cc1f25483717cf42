/*
 * Event payload carrying one FilePlayer; Lombok generates its getter, setter and equality from
 * that field alone, leaving out BaseGson's own state.
 */
package mega.internal.hd.eventbus;

import com.facebook.ads.model.FilePlayer;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** The user picked a resolution to download. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ClickedDownloadEventBus extends BaseGson {
    private FilePlayer filePlayer;

    /**
     * Stores the reference as given; null is not rejected.
     */
    public ClickedDownloadEventBus(FilePlayer filePlayer) {
        this.filePlayer = filePlayer;
    }
}
