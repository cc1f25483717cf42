/*
 * Binds one MovixSearchRealm search result by passing its Movix to the embedded item view at the
 * small height. Tapping the card opens the detail screen. The rendering is done by the bind
 * overload that also takes a position.
 */
package mega.internal.hd.ui.adapter.holder;

import android.view.View;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ItemMovixSearchBinding;

import brameno.library.base.BaseRealmSearchViewHolder;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.ui.activities.ActivityHelper;
import mega.internal.hd.ui.adapter.SearchAdapter;

public class SearchHolder extends BaseRealmSearchViewHolder<BaseFragment, ItemMovixSearchBinding, MovixSearchRealm> {

    private SearchAdapter adapter;

    public SearchHolder(BaseFragment fragment, SearchAdapter adapter, ItemMovixSearchBinding binding) {
        super(fragment, binding);
        setAdapter(adapter);
    }

    private void openDetail(MovixSearchRealm item, View view) {
        ActivityHelper.openDetail(mContext, item.getMovix());
    }

    public void setAdapter(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind(MovixSearchRealm item, final int position) {

        mBinding.itemMovix.bind(
                fragment.getChildFragmentManager(),
                item.getMovix(),
                R.dimen.movix_height_small);

        // The listener is set on the card view, not the root, so only taps on the card open the
        // detail screen.
        mBinding.card.setOnClickListener(v -> openDetail(item, v));
    }

    @Override
    public void bind(MovixSearchRealm item) {

    }
}
