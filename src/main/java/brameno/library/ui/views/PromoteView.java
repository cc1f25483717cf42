/*
 * Vertical layout holding a bold label above a horizontal RecyclerView of promotion banners. It
 * stays hidden from construction until setupUI receives a promotion with at least one banner. Each
 * such setupUI call creates a fresh PromoteAdapter in card mode for the given fragment and fills
 * it with the banners.
 */
package brameno.library.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brameno.library.network.model.Promote;
import brameno.library.ui.adapter.PromoteAdapter;

/**
 * Home row of promotion banners with the promotion's label; hidden when there is none.
 */
public class PromoteView extends LinearLayout {

    private final TextView label;
    private final RecyclerView list;

    public PromoteView(Context context) {
        this(context, null);
    }

    public PromoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This is 8dp in pixels, used as the label's left, top and right padding; the bottom has
        // none, so the label sits close to the list.
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        label = new TextView(context);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setPadding(pad, pad, pad, 0);
        addView(label);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Hidden at first, so the row takes no space before setupUI brings data.
        setVisibility(GONE);
    }

    public void setupUI(Fragment fragment, @Nullable Promote promote) {
        if (promote == null || promote.getBanners() == null || promote.getBanners().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        label.setText(promote.getLabel());
        // An empty label is hidden, so the banners sit at the top without a blank line above them.
        label.setVisibility(TextUtils.isEmpty(promote.getLabel()) ? GONE : VISIBLE);
        PromoteAdapter adapter = new PromoteAdapter(fragment, PromoteAdapter.TYPE_CARD);
        list.setAdapter(adapter);
        adapter.refresh(promote.getBanners());
        setVisibility(VISIBLE);
    }
}
