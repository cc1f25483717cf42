/*
 * Shows a horizontal list of trailers built from a movie's videos and merges repeated loads into
 * one TrailerAdapter without duplicates by id. setupUI must run before addMoreTrailer, because the
 * merge reads the adapter, which is null until then. The view starts GONE and becomes visible once
 * the adapter holds at least one trailer.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.studio.movies.debug.databinding.LayoutTrailerBinding;
import com.uwetrottmann.tmdb2.entities.Movie;
import com.uwetrottmann.tmdb2.entities.Videos;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.Trailer;
import mega.internal.hd.ui.adapter.TrailerAdapter;

public class TrailerViewV5 extends FrameLayout {
    private LayoutTrailerBinding binding = null;
    private TrailerAdapter adapter = null;

    public TrailerViewV5(@NonNull Context context) {
        super(context);
        initView();
    }

    public TrailerViewV5(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrailerViewV5(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        binding = LayoutTrailerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        if (!isInEditMode()) {
            setVisibility(GONE);
        }
    }

    /**
     * Each incoming trailer is compared by id against every trailer already in the adapter and
     * added only when no id matches. For example, with A and B held and B and C arriving, only C
     * is added and the count becomes 3.
     */
    private void addNewTrailers(List<Trailer> newTrailers) {
        for (Trailer newTrailer : newTrailers) {
            boolean exists = false;
            for (Trailer trailer : adapter.getObjects()) {
                if (trailer.getId().equals(newTrailer.getId())) {
                    exists = true;
                }
            }
            if (!exists) {
                adapter.addItem(newTrailer);
            }
        }
        // One full refresh after the whole batch, rather than one per added item.
        adapter.notifyDataSetChanged();
        // An empty adapter, for example after a movie whose results list was empty, keeps the view
        // hidden.
        setVisibility(adapter.getItemCount() ==0?GONE:VISIBLE);
    }

    public void addMoreTrailer(Movie movie) {
        // When the movie has no videos or no results, nothing changes: no refresh and no
        // visibility update.
        if (movie.videos != null && movie.videos.results != null){
            List<Trailer> newTrailers = new ArrayList<>();
            for (Videos.Video video : movie.videos.results) {
                newTrailers.add(new Trailer(video));
            }
            addNewTrailers(newTrailers);
        }
    }

    /**
     * Creates a fresh adapter each call, so calling it again drops the trailers already shown.
     */
    public void setupUI(@Nonnull BaseFragment fragment) {
        adapter = new TrailerAdapter(fragment);

        // Horizontal and not reversed, so the first trailer sits at the left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }
}
