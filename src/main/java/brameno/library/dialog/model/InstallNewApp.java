package brameno.library.dialog.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Request from the config (JSON {@code installNewApp}) to install another app; the store page is
 * {@code url}, or the Play page of {@code packageName} when empty.
 */
@Data
public class InstallNewApp implements Serializable {
    /**
     * This is compared with the running app's package; an empty value means no dialog.
     */
    private String packageName;
    private String title;
    /** HTML */
    private String message;
    private String url;
}
