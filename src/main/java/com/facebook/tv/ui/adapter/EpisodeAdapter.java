/*
 * Adapter whose holders get both the shared TvSeriesHistory and the episode at each position, so
 * EpisodeHolder draws that episode's progress from the same map the adapter was given.
 */
package com.facebook.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.tv.network.model.TvSeriesEpisode;
import com.facebook.tv.network.model.TvSeriesHistory;
import com.facebook.tv.ui.adapter.holder.EpisodeHolder;
import com.studio.movies.debug.databinding.ItemEpisodeBinding;

import java.util.List;

import brameno.library.base.BaseRecyclerView;

/**
 * Episode cells with their watch progress, read from the series history on every bind so a
 * notifyDataSetChanged shows new positions.
 */
public class EpisodeAdapter extends BaseRecyclerView<Fragment, EpisodeHolder, TvSeriesEpisode> {

    /**
     * Held by reference, not copied: entries put into this history after construction show on the
     * next bind.
     */
    private final TvSeriesHistory history;

    public EpisodeAdapter(@NonNull Fragment fragment, @NonNull TvSeriesHistory history, List<TvSeriesEpisode> items) {
        super(fragment);
        this.history = history;
        // A null list skips setObjects, leaving the list BaseRecyclerView starts with.
        if (items != null) setObjects(items);
    }

    @NonNull
    @Override
    public EpisodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpisodeHolder(fragment, ItemEpisodeBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeHolder holder, int position) {
        holder.bind(history, objects.get(position));
    }
}
