package brameno.exoplayerview.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A subtitle file offered in the player; a null mime type is guessed from the file name.
 */
@Data
@AllArgsConstructor
public class SimpleSubtitle {
    private String label;
    private String mimeType;
    /**
     * Parsed with Uri.parse; its extension chooses the mime type when none is set.
     */
    private String url;
}
