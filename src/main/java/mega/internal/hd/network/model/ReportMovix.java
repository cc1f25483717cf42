/*
 * Value object of a report holding movie id, title and problem text, serialised through BaseGson;
 * Lombok supplies accessors and field-based equality.
 */
package mega.internal.hd.network.model;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A problem report about one movie.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ReportMovix extends BaseGson {
    private String id;
    private String title;
    private String problem;

    public ReportMovix(String id, String title, String problem) {
        this.id = id;
        this.title = title;
        this.problem = problem;
    }
}
