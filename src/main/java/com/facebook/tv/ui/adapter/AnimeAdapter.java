package com.facebook.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.ui.adapter.holder.AnimeSmallHolder;
import com.studio.movies.debug.databinding.ItemAnimeSmallBinding;

import java.util.List;

import brameno.library.base.BaseRecyclerView;

/**
 * Poster cards of series. Items are matched by id, because events carry other instances of the
 * same series with changed fields.
 */
public class AnimeAdapter extends BaseRecyclerView<Fragment, AnimeSmallHolder, TvSeriesDetail> {

    public AnimeAdapter(@NonNull Fragment fragment, List<TvSeriesDetail> items) {
        super(fragment);
        // A null list leaves the adapter empty.
        if (items != null) setObjects(items);
    }

    /**
     * Does not notify; the caller refreshes the view.
     */
    public void addFirstItem(TvSeriesDetail item) {
        // Inserts even when the id is already listed, unlike addMore.
        objects.add(0, item);
    }

    /**
     * Skips items whose id is already listed, including repeats inside the incoming list.
     */
    public void addMore(List<TvSeriesDetail> list) {
        if (list == null) return;
        for (TvSeriesDetail item : list) {
            // Each item is checked against those added earlier in this loop, so repeats inside the
            // list are dropped too.
            if (indexOf(item) < 0) addItem(item);
        }
    }

    public void removeItem(TvSeriesDetail item) {
        int index = indexOf(item);
        // An item that is not listed is ignored. Like addFirstItem, this does not notify.
        if (index >= 0) objects.remove(index);
    }

    private int indexOf(TvSeriesDetail item) {
        for (int i = 0; i < objects.size(); i++) {
            // A linear scan by id. A given item with a null id throws here.
            if (item.getId().equals(objects.get(i).getId())) return i;
        }
        return -1;
    }

    @NonNull
    @Override
    public AnimeSmallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnimeSmallHolder(fragment, ItemAnimeSmallBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnimeSmallHolder holder, int position) {
        holder.bind(objects.get(position));
    }
}
