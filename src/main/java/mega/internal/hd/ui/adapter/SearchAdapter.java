/*
 * Shows local MovixSearchRealm rows for one QueryMovix, matching the typed text against the
 * "title" field and ordering by the query's sort key and order. buildQuery limits each search to
 * the ids that pass the query's field-value filters, found through MovixSearchRealm.find. For
 * every search type but genre, the query's base predicate is set as well. The adapter opens a
 * default Realm in its constructor and closes it once it is detached from its RecyclerView.
 */
package mega.internal.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.studio.movies.debug.databinding.ItemMovixSearchBinding;

import java.util.List;

import co.moonmonkeylabs.realmsearchview.RealmSearchAdapter;
import io.realm.Realm;
import io.realm.RealmQuery;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.dao.model.QueryMovix;
import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.ui.adapter.holder.SearchHolder;

/**
 * The local movie list of one QueryMovix (its filters and sort), narrowed to the titles containing
 * the typed text.
 */
public class SearchAdapter extends RealmSearchAdapter<MovixSearchRealm, SearchHolder> {
    private final BaseFragment fragment;
    private final QueryMovix query;

    public SearchAdapter(BaseFragment fragment, QueryMovix query) {
        // The Realm from getDefaultInstance is held by the base adapter as realm and closed in
        // onDetachedFromRecyclerView; each getDefaultInstance call needs its own close.
        super(fragment.requireContext(), Realm.getDefaultInstance(), MovixSearchRealm.class, "title");
        this.fragment = fragment;
        this.query = query;
        setSortKey(query.getSortKey());
        setSortOrder(query.getSort());
        // A genre list's base predicate names the genre, which its filters already match.
        if (!"SEARCH_BY_GENRE".equals(query.getSearchType())) {
            setBasePredicate(query.getBasePredicate());
        }
    }

    /** Only the rows that meet the query's filters. */
    @Override
    protected RealmQuery<MovixSearchRealm> buildQuery(RealmQuery<MovixSearchRealm> realmQuery) {
        // Only the search type and the field-value filters are copied into the new QueryMovix; its
        // other arguments stay null or empty.
        QueryMovix filtersOnly = new QueryMovix(query.getSearchType(), null, null, query.getRealmFieldNameAndValues(), "");
        List<MovixSearchRealm> rows = MovixSearchRealm.find(filtersOnly, null);
        String[] ids = new String[rows.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = rows.get(i).getId();
        // Example: if the filters match the rows with ids "a" and "b", the typed text then narrows
        // within those two rows only.
        return realmQuery.in("id", ids);
    }

    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHolder(fragment, this, ItemMovixSearchBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Closed after the base class detaches, matching the getDefaultInstance call in the
        // constructor.
        realm.close();
    }
}
