/*
 * Fills the movie detail section: country, runtime, release year, IMDb rating, vote count, an
 * HTML-rendered description and a row of genre chips. setupUI substitutes N/A for missing text
 * fields and for a year of -1, then rebuilds the chips from the comma-separated genre string.
 * Tapping a chip sends its genre to ActivityHelper and logs an analytics event.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.google.android.material.chip.Chip;
import com.studio.movies.debug.databinding.LayoutDetailBinding;

import brameno.library.databinding.ChipActionOutlineBinding;
import brameno.library.utils.HtmlUtil;

import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.activities.ActivityHelper;

public class MovixDetailView extends FrameLayout {
    private LayoutDetailBinding binding;

    public MovixDetailView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Clears existing chips first, so repeated setupUI calls do not pile them up. An empty or null
     * genre string leaves the group empty.
     */
    private void updateGenres(@NonNull Movix movix) {
        //  Clear Views
        binding.genreGroup.removeAllViews();

        //  Skip If Genres Empty
        String genres = movix.getGenres();
        if (!TextUtils.isEmpty(genres)) {
            // Splits on bare commas with no trimming; for example, "Action, Drama" gives the chips
            // "Action" and " Drama" with a leading space.
            String[] values = genres.split(",");

            //  Check Exist Length
            if (values.length > 0) {

                for (String value : values) {
                    //  Check Empty
                    if (TextUtils.isEmpty(value)) continue;

                    //  Inflate Chip
                    final Chip chip = (Chip) ChipActionOutlineBinding.inflate(LayoutInflater.from(getContext())).getRoot();

                    //  Setup UI
                    chip.setText(value);
                    chip.setOnClickListener(view -> onGenreClicked(value, view));

                    //  Add Chip To Genre Chip Group
                    binding.genreGroup.addView(chip);
                }
            } else {
                //  Inflate Chip
                final Chip chip = (Chip) ChipActionOutlineBinding.inflate(LayoutInflater.from(getContext())).getRoot();

                //  Setup UI
                chip.setText("N/A");

                //  Add Chip To Genre Chip Group
                binding.genreGroup.addView(chip);
            }
        }

        //  Invalidate
        binding.genreGroup.invalidate();
    }

    private void initView() {
        //  Inflate Binding
        binding = LayoutDetailBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void onGenreClicked(String genre, View view) {
        ActivityHelper.clickOnGenre(getContext(), genre);
        Answers.getInstance().logCustom(new CustomEvent("Click On Genre in Detail Screen")
                .putCustomAttribute("Genre", genre));
    }

    public void setupUI(@NonNull Movix movix) {
        // A year of -1 shows as N/A; any other value is printed as is.
        String release = movix.getYear() == -1 ? "N/A" : String.valueOf(movix.getYear());
        String country = TextUtils.isEmpty(movix.getCountry()) ? "N/A" : movix.getCountry();
        String duration = TextUtils.isEmpty(movix.getRuntime()) ? "N/A" : movix.getRuntime();
        String imdb = TextUtils.isEmpty(movix.getRating()) ? "N/A" : movix.getRating();
        // Votes are shown as formatted by Movix, with no N/A fallback.
        String votes = movix.getVotesByFormat();

        binding.country.setText(country);
        binding.duration.setText(duration);
        binding.release.setText(release);
        binding.votes.setText(votes);
        binding.imdb.setText(imdb);
        binding.description.setText(HtmlUtil.getSpanned(movix.getContent()));

        updateGenres(movix);
    }

    public MovixDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MovixDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
