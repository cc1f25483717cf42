/*
 * A view-pager page that shows the promotion banners from the app config through a full-size
 * PromoteAdapter. setupUI creates the adapter, attaches it to the recycler view, and then fills it
 * with the banners from Config's promote data.
 */
package com.facebook.tv.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.FragmentAnimePagerSupportBinding;

import brameno.library.base.BaseViewPagerFragment;
import brameno.library.network.model.Promote;
import brameno.library.ui.adapter.PromoteAdapter;

import mega.internal.hd.network.model.Config;

public class PagerSupportAnimeFragment extends BaseViewPagerFragment<FragmentAnimePagerSupportBinding> {

    public static PagerSupportAnimeFragment newInstance(@NonNull String title) {
        final Bundle args = new Bundle();
        PagerSupportAnimeFragment fragment = new PagerSupportAnimeFragment();
        args.putString("extra_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private PromoteAdapter promoteAdapter = null;

    @Override
    public void setupUI() {
        // Config and its promote data are dereferenced without null checks, so the config must be
        // loaded before this page is shown; MainAnimeFragment.setupUI checks the same value for
        // null.
        Promote promote = Config.getInstance().getPromote();

        promoteAdapter = new PromoteAdapter(this, PromoteAdapter.TYPE_FULL);
        mBinding.layoutRecyclerView.setupUI(false);
        mBinding.layoutRecyclerView.setAdapter(promoteAdapter);


        // The banners are pushed last, after the adapter is attached to the recycler view.
        promoteAdapter.refresh(promote.getBanners());
    }

    @Override
    public void logScreenView() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_pager_support;
    }
}
