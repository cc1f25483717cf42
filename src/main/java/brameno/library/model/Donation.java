package brameno.library.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One way to donate: texts, the button label (action), the URL to open and its type ("Bitcoin" URLs
 * are "bitcoin://address").
 */
@Data
public class Donation implements Serializable {
    private String title;
    private String description;
    private String action;
    private String url;
    /**
     * This is matched as text, for example "Bitcoin".
     */
    private String type;
}
