package brameno.library.dialog.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Welcome message from the config (JSON {@code welcome}); shown once per {@code version}.
 */
@Data
public class Welcome implements Serializable {
    /**
     * Any change, up or down, shows the message again.
     */
    private int version;
    private String title;
    /** HTML */
    private String message;
}
