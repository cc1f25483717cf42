package brameno.library.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One condition of a local store query: a field, the value to match (it may carry an operator
 * prefix such as ">0"), and whether it joins the other or-conditions (any of them matches) instead of
 * being required.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RealmFieldNameAndValue implements Serializable {
    private String fieldName;
    private String value;
    private boolean orCondition;

    public RealmFieldNameAndValue(String fieldName, String value) {
        // The two-argument form makes a required condition, not an or-condition.
        this(fieldName, value, false);
    }
}
