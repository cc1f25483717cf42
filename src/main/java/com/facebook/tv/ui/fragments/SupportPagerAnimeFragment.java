package com.facebook.tv.ui.fragments;

import androidx.fragment.app.Fragment;

import com.caci.hd.movies.R;
import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.model.TvSeriesHome;
import com.facebook.tv.ui.activities.SupportAnimeFragment;
import com.google.android.material.tabs.TabLayoutMediator;
import com.studio.movies.debug.databinding.FragmentAnimeSupportBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brameno.library.base.BaseViewPagerFragment;
import brameno.library.network.model.Promote;
import brameno.library.ui.adapter.ViewPager2Adapter;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.Config;

/**
 * The page behind the home's btn1, as tabs: the library, settings and support tiles; the user's own
 * lists from the home (the groups without a search filter: favourites, recent watch) as grids; the
 * promoted apps. The pages are this fragment's children, so Back takes them away with it.
 */
public class SupportPagerAnimeFragment extends BaseFragment<FragmentAnimeSupportBinding> {
    private final List<Fragment> pageFragments = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_support;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    public void setupUI() {
        // Cleared first, so a second run of setupUI does not repeat the pages.
        pageFragments.clear();
        pageFragments.add(new SupportAnimeFragment());
        // Read from the saved home. When none was saved, only the tiles and the promote tab
        // appear.
        TvSeriesHome home = TvSeriesHome.getCache();
        // The block order, then the group order inside each block, gives the tab order.
        for (List<TvSeriesGroupDetail> block : Arrays.asList(home.getBlock_1(), home.getBlock_2(), home.getBlock_3(), home.getBlock_4())) {
            for (TvSeriesGroupDetail group : block) {
                // Groups with a filter are search lists and get no tab here.
                if (group.getFilter() == null) pageFragments.add(PagerListAnimeFragment.newInstance(group, group.getLabel()));
            }
        }
        Promote promote = Config.getInstance().getPromote();
        // The promote tab is added only when there are banners to show.
        if (promote != null && promote.getBanners() != null && !promote.getBanners().isEmpty()) {
            pageFragments.add(PagerSupportAnimeFragment.newInstance(promote.getLabel()));
        }

        // Keeps every page alive, so switching tabs does not reload the lists. The memory cost
        // grows with the number of groups.
        mBinding.viewPager.setOffscreenPageLimit(pageFragments.size());
        mBinding.viewPager.setAdapter(new ViewPager2Adapter(this, pageFragments));
        // The tiles page is no pager page of its own and carries no title argument.
        new TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager, (tab, position) -> {
            Fragment page = pageFragments.get(position);
            tab.setText(page instanceof BaseViewPagerFragment ? ((BaseViewPagerFragment) page).getTitle() : getString(brameno.library.R.string.support));
        }).attach();
    }

    @Override
    public void loadAds() {
    }
}
