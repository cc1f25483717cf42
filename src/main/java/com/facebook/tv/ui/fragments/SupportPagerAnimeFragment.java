package com.facebook.tv.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.model.TvSeriesHome;
import com.facebook.tv.ui.activities.SupportAnimeFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import brameno.library.network.model.Promote;

import mega.internal.hd.network.model.Config;

/**
 * The page behind the home's btn1, as tabs: the library, settings and support tiles; the user's own
 * lists from the home (the groups without a search filter: favourites, recent watch) as grids; the
 * promoted apps.
 */
public class SupportPagerAnimeFragment extends Fragment {
    private final List<Fragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pages.clear();
        titles.clear();
        add(new SupportAnimeFragment(), getString(brameno.library.R.string.support));
        TvSeriesHome home = TvSeriesHome.getCache();
        for (List<TvSeriesGroupDetail> block : List.of(home.getBlock_1(), home.getBlock_2(), home.getBlock_3(), home.getBlock_4())) {
            for (TvSeriesGroupDetail group : block) {
                if (group.getFilter() == null) add(PagerListAnimeFragment.newInstance(group, group.getLabel()), group.getLabel());
            }
        }
        Promote promote = Config.getInstance().getPromote();
        if (promote != null && promote.getBanners() != null && !promote.getBanners().isEmpty()) {
            add(PagerSupportAnimeFragment.newInstance(promote.getLabel()), promote.getLabel());
        }

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(com.caci.hd.movies.R.color.white);
        TabLayout tabs = new TabLayout(inflater.getContext());
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        ViewPager2 pager = new ViewPager2(inflater.getContext());
        root.addView(tabs, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        pager.setOffscreenPageLimit(pages.size());
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return pages.get(position);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(titles.get(position))).attach();
        return root;
    }

    private void add(Fragment page, String title) {
        pages.add(page);
        titles.add(title);
    }
}
