/*
 * Fills an anime detail panel from a series detail: text fields, a justified HTML description, and
 * chip groups for genres and keywords. setupUI is the single entry point. It substitutes "N/A" for
 * empty text values and sets the text. It then attaches click listeners that send studio and
 * status taps to the anime activity helper, and rebuilds both chip groups, whose chips route genre
 * and keyword taps the same way. Each chip group is cleared first, so repeated calls replace chips
 * rather than append them. A group's section is hidden when no chips were added.
 */
package com.facebook.tv.ui.views;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.ui.activities.ActivityHelperAnime;
import com.google.android.material.chip.Chip;
import com.studio.movies.debug.databinding.LayoutDetailAnimeBinding;

import java.util.List;

import brameno.library.databinding.ChipActionOutlineBinding;
import brameno.library.utils.ConvertValueUtil;
import brameno.library.utils.HtmlUtil;

import org.apache.commons.lang3.StringUtils;

public class AnimeDetailView extends FrameLayout {

    private LayoutDetailAnimeBinding binding;

    public AnimeDetailView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    public AnimeDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public AnimeDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void setupGenres(@NonNull TvSeriesDetail detail) {
        // Clearing first keeps repeated setupUI calls from stacking chips left over from an
        // earlier detail.
        binding.genreChipGroup.removeAllViews();
        List<String> genres = detail.getGenres();
        if (genres != null) {
            for (String genre : genres) {
                // Null or empty genre strings are skipped, so a list like ["Action", "", null]
                // yields one chip.
                if (!TextUtils.isEmpty(genre)) {
                    Chip chip = (Chip) ChipActionOutlineBinding.inflate(LayoutInflater.from(getContext())).getRoot();
                    chip.setText(genre);
                    chip.setOnClickListener((v) -> onGenreClicked(genre, v));
                    binding.genreChipGroup.addView(chip);
                }
            }
        }
        binding.genreChipGroup.invalidate();
        // The whole genre section hides when nothing was added. That covers a null list, an empty
        // list and a list of only blank names.
        binding.groupGenre.setVisibility(binding.genreChipGroup.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    private void setupKeywords(@NonNull TvSeriesDetail detail) {
        binding.keywordsChipGroup.removeAllViews();
        List<String> keywords = detail.getKeywords();
        if (keywords != null) {
            for (String keyword : keywords) {
                // Unlike genres, keywords are not filtered, so every entry in the list becomes a
                // chip.
                Chip chip = (Chip) ChipActionOutlineBinding.inflate(LayoutInflater.from(getContext())).getRoot();
                // The display text is capitalized, for example "school life" becomes "School
                // life", but the click still passes the keyword unchanged.
                chip.setText(StringUtils.capitalize(keyword));
                chip.setOnClickListener((v) -> onKeywordClicked(keyword, v));
                binding.keywordsChipGroup.addView(chip);
            }
        }
        binding.keywordsChipGroup.invalidate();
        binding.groupKeywords.setVisibility(binding.keywordsChipGroup.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    private void initBinding() {
        binding = LayoutDetailAnimeBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void onGenreClicked(String genre, View clickedView) {
        ActivityHelperAnime.clickOnGenre(getContext(), genre);
    }

    private void onKeywordClicked(String keyword, View clickedView) {
        ActivityHelperAnime.clickOnKeyword(getContext(), keyword);
    }

    private void onStudioClicked(String studio, View clickedView) {
        ActivityHelperAnime.clickOnStudio(getContext(), studio);
    }

    public void setupUI(@NonNull TvSeriesDetail detail) {
        // Each field falls back to the literal "N/A" when null or empty. The same string is
        // checked below to decide whether studio and status become clickable.
        String dateRelease = (TextUtils.isEmpty(detail.getDateReleased()) ? "N/A" : String.valueOf(detail.getDateReleased()));
        String country = (TextUtils.isEmpty(detail.getCountry()) ? "N/A" : detail.getCountry());
        String premiered = (TextUtils.isEmpty(detail.getPremiered()) ? "N/A" : detail.getPremiered());
        String duration = (TextUtils.isEmpty(detail.getDuration()) ? "N/A" : detail.getDuration());
        String rating = (TextUtils.isEmpty(detail.getRating()) ? "N/A" : detail.getRating());
        String status = (TextUtils.isEmpty(detail.getStatus()) ? "N/A" : detail.getStatus());
        String studio = (TextUtils.isEmpty(detail.getStudios()) ? "N/A" : detail.getStudios());
        // Views are formatted with a grouping pattern rather than taken as text, so this value has
        // no "N/A" fallback.
        String views = ConvertValueUtil.convertNumberFormat("###,###,###", detail.getViews());

        binding.status.setText(status);
        binding.studio.setText(studio);
        binding.country.setText(country);
        binding.premiered.setText(premiered);
        binding.duration.setText(duration);
        binding.dateAired.setText(dateRelease);
        // Scores are set exactly as returned, with no "N/A" substitution.
        binding.scores.setText(detail.getScores());
        binding.rating.setText(rating);
        binding.views.setText(views);
        // Inter-word justification is only available from API 26 (Android O), so older devices
        // keep the default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.description.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        binding.description.setText(HtmlUtil.getSpanned(detail.getDescription()));
        // Only a real studio value gets a click action here; the "N/A" placeholder is not given
        // one.
        if (!studio.equals("N/A")) {
            binding.studio.setOnClickListener((v) -> onStudioClicked(studio, v));
        }
        if (!status.equals("N/A")) {
            binding.status.setOnClickListener((v) -> ActivityHelperAnime.clickOnStatus(getContext(), status));
        }
        // Chips are rebuilt last, after the text fields, and each rebuild sets its own section's
        // visibility.
        setupGenres(detail);
        setupKeywords(detail);
    }

}
