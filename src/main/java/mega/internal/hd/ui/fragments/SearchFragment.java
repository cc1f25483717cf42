/*
 * Lists movies from the local store for the QueryMovix passed in its arguments. setupUI reads the
 * query back, picks the toolbar title from it and hands the query to a SearchAdapter, which does
 * the lookup. The fragment must be created through newInstance, because setupUI relies on the
 * argument bundle being present.
 */
package mega.internal.hd.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.FragmentSearchBinding;

import brameno.library.widget.helper.ToolbarSingleHelper;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.dao.model.QueryMovix;
import mega.internal.hd.ui.adapter.SearchAdapter;

/**
 * A list over the local movie store for one QueryMovix (a genre, the favourites, the recent ones or
 * free text), filtered further by typing in the search view.
 */
public class SearchFragment extends BaseFragment<FragmentSearchBinding> {

    public static SearchFragment newInstance(@NonNull QueryMovix queryMovix) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        // This key must match the one setupUI reads back.
        bundle.putSerializable("QueryMovix", queryMovix);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The checks run in order: the favourite and recent search types win over a base predicate, so
     * a favourites query that also has a predicate still gets the favourites title. A query with
     * none of these gets the plain search title.
     */
    private String getTitle(QueryMovix query) {
        if ("SEARCH_FAVORITE".equals(query.getSearchType())) {
            return getString(R.string.my_favorites);
        }
        if ("SEARCH_RECENT_WATCH".equals(query.getSearchType())) {
            return getString(R.string.recent_watch);
        }
        // A non-empty base predicate is shown as a genre. For example, the predicate Action gives
        // the genre label followed by " : Action".
        if (!TextUtils.isEmpty(query.getBasePredicate())) {
            return getString(R.string.genre) + " : " + query.getBasePredicate();
        }
        return getString(R.string.search);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void setupUI() {
        // The cast matches the type newInstance stored under the same key.
        QueryMovix query = (QueryMovix) getArguments().getSerializable("QueryMovix");
        ToolbarSingleHelper.setTitle(mBinding.appBar, getTitle(query));
        mBinding.recyclerView.setAdapter(new SearchAdapter(this, query));
    }

    @Override
    public void loadAds() {

    }

    @Override
    public void logScreenView() {

    }
}
