package com.facebook.tv.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.network.model.TvSeriesEpisode;
import com.facebook.tv.network.model.TvSeriesEpisodeGroup;
import com.facebook.tv.ui.adapter.EpisodeAdapter;

import java.util.List;

/**
 * Grid of the episodes of a series (its plain videos) or of one episode group, with the watch
 * progress of each. A tap posts ClickedEpisodeEventBus through the EpisodeHolder.
 */
public class EpisodePagerView extends FrameLayout {

    private static final int SPAN_COUNT = 4;

    private RecyclerView recyclerView;
    private EpisodeAdapter adapter = null;

    public EpisodePagerView(@NonNull Context context) {
        super(context);
        // Every constructor calls initView, so recyclerView is set before any setupUI.
        initView();
    }

    public EpisodePagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EpisodePagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        recyclerView = new RecyclerView(getContext());
        // Four episode cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the series' own episodes; a series without plain videos shows an empty grid.
     */
    public void setupUI(@NonNull Fragment fragment, @NonNull TvSeriesDetail detail) {
        setupUI(fragment, detail, detail.getVideos());
    }

    public void setupUI(@NonNull Fragment fragment, @NonNull TvSeriesDetail detail, @Nullable TvSeriesEpisodeGroup group) {
        // A null group gives a null list, which the adapter treats as empty.
        List<TvSeriesEpisode> episodes = group == null ? null : group.getEpisodes();
        // A new adapter on each call. The history it gets is the detail's own, so later positions
        // show on notifyDataSetChanged.
        adapter = new EpisodeAdapter(fragment, detail.getHistory(), episodes);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebinds every cell so the progress bars follow the history.
     */
    public void notifyDataSetChanged() {
        // Does nothing until setupUI has set an adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
