// Stand-in for realm-searchview's adapter: holds the RealmResults of a store query filtered by the typed text
// on one field (contains or begins-with), re-queried on every filter() call, optionally sorted.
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
    private boolean useContains = true;
    private Case casing = Case.INSENSITIVE;
    private String sortKey;
    private Sort sortOrder = Sort.ASCENDING;
    private String basePredicate;
    private String lastInput = "";
    protected RealmResults<T> results;

    /** Rows of {@code clazz} whose {@code filterKey} field matches the typed text; all rows while it is empty. */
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

    public void setUseContains(boolean useContains) {
        this.useContains = useContains;
    }

    public void setCasing(Case casing) {
        this.casing = casing;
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

    public String getBasePredicate() {
        return basePredicate;
    }

    public void filter(String input) {
        lastInput = input == null ? "" : input.trim();
        String text = lastInput.isEmpty() ? basePredicate : lastInput;
        RealmQuery<T> query = buildQuery(realm.where(clazz));
        if (!TextUtils.isEmpty(text)) {
            query = useContains ? query.contains(filterKey, text, casing) : query.beginsWith(filterKey, text, casing);
        }
        if (sortKey != null) query = query.sort(sortKey, sortOrder == null ? Sort.ASCENDING : sortOrder);
        results = query.findAll();
        notifyDataSetChanged();
    }

    /** Runs the last filter again, e.g. after the store changed. */
    public void refresh() {
        filter(lastInput);
    }

    public RealmResults<T> getResults() {
        return results;
    }

    public T getItem(int position) {
        return results.get(position);
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }
}
