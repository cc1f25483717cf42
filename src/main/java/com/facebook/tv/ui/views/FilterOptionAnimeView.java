/*
 * Shows one filter group as a set of checkable chips and reports taps to a callback from the
 * caller. Outside the layout editor the view starts hidden. updateUI rebuilds the chips from a
 * group's data, pre-checks the items given and shows the view only when the group has data.
 * getItemsChecked reads the chosen items back from the chip tags, and clearCheck unchecks them
 * all.
 */
package com.facebook.tv.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.tv.network.model.TvSeriesGroupGenre;
import com.google.android.material.chip.Chip;
import com.studio.movies.debug.databinding.ChipChoiceFilterNormalBinding;
import com.studio.movies.debug.databinding.ChipChoiceFilterSmallBinding;
import com.studio.movies.debug.databinding.LayoutFilterOptionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brameno.library.utils.Log;

public class FilterOptionAnimeView extends FrameLayout {

    private LayoutFilterOptionBinding binding;

    public FilterOptionAnimeView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    public FilterOptionAnimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public FilterOptionAnimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {
        binding = LayoutFilterOptionBinding.inflate(LayoutInflater.from(getContext()), this, true);
        if (!isInEditMode()) {
            // The view stays hidden until updateUI finds data; the editor preview keeps it
            // visible.
            setVisibility(View.GONE);
        }
    }

    private static void notifyItemClicked(Callback callback, String item, View clickedView) {
        // A null callback is ignored. Only the item text is passed on, not the clicked view.
        if (callback != null) {
            callback.onItemClicked(item);
        }
    }

    public void clearCheck() {
        binding.group.clearCheck();
    }

    public LayoutFilterOptionBinding getBinding() {
        return binding;
    }

    public List<String> getItemsChecked() {
        List<String> items = new ArrayList<>();
        for (Integer id : binding.group.getCheckedChipIds()) {
            View chip = binding.group.findViewById(id);
            // updateUI set each chip's tag to its item text, so this returns item strings in the
            // order the group reports checked ids.
            items.add(chip.getTag().toString());
        }
        return items;
    }

    public void updateUI(TvSeriesGroupGenre group, List<String> itemsChecked, @NonNull Callback callback) {
        Log.i(group);
        binding.group.removeAllViews();
        // A null group, null data or empty data hides the view, after the old chips have already
        // been removed.
        if (group == null || group.getData() == null || group.getData().size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        // The label is set only while it is empty, so the first group's label stays through later
        // updates.
        if (TextUtils.isEmpty(binding.label.getText())) {
            binding.label.setText(group.getLabel());
        }
        // This map serves as a set for lookups. itemsChecked must not be null, since it is
        // iterated here, and duplicate entries collapse to one.
        Map<String, String> checkedItems = new HashMap<>();
        for (String item : itemsChecked) {
            checkedItems.put(item, item);
        }
        for (String item : group.getData()) {
            // Chip size depends on group size: a group of 14 items gets normal chips, and a group
            // of 15 or more gets small ones.
            ViewBinding viewBinding = (group.getData().size() < 15)
                    ? ChipChoiceFilterNormalBinding.inflate(LayoutInflater.from(getContext()))
                    : ChipChoiceFilterSmallBinding.inflate(LayoutInflater.from(getContext()));
                Chip chip = (Chip) viewBinding.getRoot();
            chip.setText(item);
            chip.setTag(item);
            chip.setOnClickListener((v) -> notifyItemClicked(callback, item, v));
            // A chip is checked when its item text appears in itemsChecked, matched by exact
            // string equality.
            chip.setChecked(checkedItems.get(item) != null);
            binding.group.addView(chip);
        }
        setVisibility(View.VISIBLE);
    }

    public interface Callback {
        void onItemClicked(Object tag);
    }

}
