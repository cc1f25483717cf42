// Stand-in for realm-searchview's adapter: holds the RealmResults of a store query narrowed to the rows whose
// filter field contains the typed text (case-insensitive), re-queried on every filter() call, optionally sorted.
package co.moonmonkeylabs.realmsearchview;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public abstract class RealmSearchAdapter<T extends RealmObject, VH extends RealmSearchViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context context;
    protected final Realm realm;
    private final Class<T> clazz;
    private final String filterKey;
    private String sortKey;
    private Sort sortOrder = Sort.ASCENDING;
    private String basePredicate;
    private RealmResults<T> results;

    /** Rows of {@code clazz} whose {@code filterKey} field contains the typed text; all rows while it is empty. */
    public RealmSearchAdapter(@NonNull Context context, @NonNull Realm realm, @NonNull Class<T> clazz, @NonNull String filterKey) {
        this.context = context;
        this.realm = realm;
        this.clazz = clazz;
        this.filterKey = filterKey;
    }

    /** Conditions every row must meet whatever is typed; subclasses add them to the query. */
    protected RealmQuery<T> buildQuery(RealmQuery<T> query) {
        return query;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setSortOrder(Sort sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** The text filtered on while the search field is empty ("" or null: no filter). */
    public void setBasePredicate(String basePredicate) {
        this.basePredicate = basePredicate;
    }

    public void filter(String input) {
        String text = TextUtils.isEmpty(input) || input.trim().isEmpty() ? basePredicate : input.trim();
        RealmQuery<T> query = buildQuery(realm.where(clazz));
        if (!TextUtils.isEmpty(text)) query = query.contains(filterKey, text, Case.INSENSITIVE);
        if (!TextUtils.isEmpty(sortKey)) query = query.sort(sortKey, sortOrder == null ? Sort.ASCENDING : sortOrder);
        results = query.findAll();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return results.get(position);
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }
}
