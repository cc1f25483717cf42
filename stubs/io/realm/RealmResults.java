// Stand-in for Realm's query results: a list of the stored objects a query found (a snapshot, not a live view).
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults(List<E> rows) {
        super(rows);
    }
}
