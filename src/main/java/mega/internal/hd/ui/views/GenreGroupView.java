/*
 * Shows one chip per genre from the shared Config and stays hidden until they load. Outside the
 * layout editor, each constructor inflates the layout, hides the view, clears the chip group and
 * posts genreLoader with a three-second delay. The loader reads Config once and either keeps the
 * view hidden or adds the chips and reveals it. Tapping a chip builds a QueryMovix for that genre,
 * opens the movie list through ActivityHelper and logs an analytics event.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.google.android.material.chip.Chip;
import com.studio.movies.debug.databinding.LayoutGenreGroupBinding;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import brameno.library.databinding.ChipActionOutlineBinding;
import brameno.library.model.RealmFieldNameAndValue;

import mega.internal.hd.dao.model.QueryMovix;
import mega.internal.hd.dao.realm.tabledef.TableMovix;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.ui.activities.ActivityHelper;

public class GenreGroupView extends FrameLayout implements TableMovix {
    private LayoutGenreGroupBinding binding;
    private Handler handler = new Handler();

    public GenreGroupView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        //  Inflate Binding
        binding = LayoutGenreGroupBinding.inflate(LayoutInflater.from(getContext()), this, true);

        //  Check Edit Mode
        if (isInEditMode()) return;

        //  Hide Default
        setVisibility(GONE);

        //  Remove All Children
        binding.genreChipGroup.removeAllViews();

        // Removing a pending run before posting keeps at most one load queued for this view.
        handler.removeCallbacks(genreLoader);
        // If Config still has no genres when the delay ends, the view stays hidden and nothing
        // reschedules the load.
        handler.postDelayed(genreLoader, 3000);
    }

    private Runnable genreLoader = new Runnable() {
        @Override
        public void run() {
            final Config config = Config.getInstance();

            //  Check Config Not Null
            if (config == null || config.getGenres() == null || config.getGenres().size() <= 0) {
                setVisibility(GONE);
                return;
            }

            for (final String genre : config.getGenres()) {
                //  Inflate Chip
                final Chip chip = (Chip) ChipActionOutlineBinding.inflate(LayoutInflater.from(getContext())).getRoot();

                //  Setup UI
                chip.setText(genre);
                chip.setOnClickListener(view -> {
                    final List<RealmFieldNameAndValue> fieldNameAndValues = new ArrayList<>();
                    // A single filter pairs the genres field with this chip's genre, so each
                    // chip's query targets only its own genre.
                    fieldNameAndValues.add(new RealmFieldNameAndValue("genres", genre, true));
                    // The query is tagged SEARCH_BY_GENRE, sorted by title in ascending order, and
                    // carries the genre as its last argument.
                    final QueryMovix queryMovix = new QueryMovix("SEARCH_BY_GENRE", "title", Sort.ASCENDING, fieldNameAndValues, genre);
                    ActivityHelper.moreMovies(getContext(), queryMovix);
                    Answers.getInstance().logCustom(new CustomEvent("Click On Genre")
                            .putCustomAttribute("Genre", genre));
                });

                //  Add Chip To Genre Chip Group
                binding.genreChipGroup.addView(chip);
            }
            setVisibility(VISIBLE);
        }
    };

    public void onDestroy() {
        // Cancels a load still waiting out its delay; chips that were already added stay in place.
        handler.removeCallbacks(genreLoader);
    }

    public GenreGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GenreGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
