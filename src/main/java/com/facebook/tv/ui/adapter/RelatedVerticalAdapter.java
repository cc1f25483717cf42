/*
 * Vertical adapter for the related blocks of a series: each row inflates
 * ItemAnimeHorizontalViewBinding and hands its TvSeriesGroupDetail to the row's recyclerAnimeView,
 * which builds the horizontal list.
 */
package com.facebook.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.studio.movies.debug.databinding.ItemAnimeHorizontalViewBinding;

import java.util.List;

import brameno.library.base.BaseRecyclerView;

/**
 * One row per related group: its label, a horizontal row of series and a "more" button.
 */
public class RelatedVerticalAdapter extends BaseRecyclerView<Fragment, RelatedVerticalAdapter.GroupHolder, TvSeriesGroupDetail> {

    public RelatedVerticalAdapter(@NonNull Fragment fragment, List<TvSeriesGroupDetail> items) {
        super(fragment);
        // A null list skips setObjects rather than passing null on.
        if (items != null) setObjects(items);
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(ItemAnimeHorizontalViewBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        // Runs again whenever a recycled row is bound to another position, so showListHorizontal
        // must rebuild the row for the new group each time.
        holder.binding.recyclerAnimeView.showListHorizontal(fragment, objects.get(position));
    }

    /**
     * Keeps the binding so each bind reaches the row's views without lookups.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        final ItemAnimeHorizontalViewBinding binding;

        GroupHolder(ItemAnimeHorizontalViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
