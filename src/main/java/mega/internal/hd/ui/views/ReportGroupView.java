/*
 * Builds a group of choice chips, one per report string in the shared Config, and remembers which
 * chip the user last tapped. Construction inflates the layout, hides the view, and shows it again
 * only when the config list has at least one entry. A tap stores the chip before handing it to the
 * callback given to setCallback, so getChipSelected returns the chip the callback last received,
 * or null before any tap.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.studio.movies.debug.databinding.LayoutReportGroupBinding;

import brameno.library.databinding.ChipChoiceBinding;

import mega.internal.hd.network.model.Config;

public class ReportGroupView extends FrameLayout {

    public interface Callback {
        void onChipSelected(Chip chip);
    }

    private Callback callback = null;
    private LayoutReportGroupBinding binding = null;

    private Chip selectedChip = null;

    public ReportGroupView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ReportGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReportGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * In the layout editor preview no chips are built and the visibility is left as inflated.
     */
    private void initView() {
        binding = LayoutReportGroupBinding.inflate(LayoutInflater.from(getContext()), this, true);
        if (!isInEditMode()) {
            setVisibility(GONE);


            // Clears any children the inflated layout already holds, so only config-driven chips
            // remain.
            binding.genreGroup.removeAllViews();
            Config config = Config.getInstance();
            // A missing Config, a null list or an empty list all leave the whole group GONE.
            if (config != null && config.getReports() != null && config.getReports().size() >0){
                for (String report : config.getReports()) {
                    Chip chip = (Chip) ChipChoiceBinding.inflate(LayoutInflater
                            .from(getContext()))
                            .getRoot();

                    chip.setText(report);
                    // The tag carries the same report text as the label, so a caller holding the
                    // selected chip can read the report from either.
                    chip.setTag(report);

                    chip.setOnClickListener(view -> onChipClicked(chip, view));

                    binding.genreGroup.addView(chip);
                }
                setVisibility(VISIBLE);
            }else {
                setVisibility(GONE);
            }
        }
    }

    private void onChipClicked(Chip chip, View view) {
        // The selection is recorded even when no callback has been set, so getChipSelected still
        // works without one.
        selectedChip = chip;
        if (callback != null) {
            callback.onChipSelected(chip);
        }
    }

    public Chip getChipSelected() {
        return selectedChip;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
