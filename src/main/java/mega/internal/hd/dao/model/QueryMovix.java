package mega.internal.hd.dao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import brameno.library.model.RealmFieldNameAndValue;

import io.realm.Sort;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A search over the local movie store: its type, the field filters (flagged ones are alternatives,
 * the others must all hold), the sort and the base text that titles must contain.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class QueryMovix implements Serializable {
    private String searchType;
    private String sortKey;
    private Sort sort;
    private List<RealmFieldNameAndValue> realmFieldNameAndValues = new ArrayList<>();
    /**
     * An empty base predicate means no title filter. These defaults apply to the no-argument
     * constructor only; the all-argument one takes values as given.
     */
    private String basePredicate = "";
}
