/*
 * Builds a tile row entirely in code: a 24 dp icon, a bold title over a summary that takes the
 * remaining width, and an action area on the right. The dashboard links a tile with setTile when
 * needed and calls bind, which copies the tile's fields into the views and then hands the action
 * area to onBindActionView. Clicks on the row reach onClick, which forwards them to the tile's
 * listener when both exist.
 */
package brameno.library.tiles.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row view of a {@link QuickTile}: icon, title and summary, and an action area on the right that
 * subclasses fill in {@link #onBindActionView}. A click on the row tells the tile's listener.
 */
public class QuickTileView extends LinearLayout implements View.OnClickListener {

    private QuickTile tile;
    private final ImageView icon;
    private final TextView title;
    private final TextView summary;
    private final RelativeLayout actionView;

    public QuickTileView(Context context) {
        this(context, null);
    }

    /**
     * The tile may be null here; the dashboard sets it through setTile before it calls bind.
     */
    public QuickTileView(Context context, QuickTile tile) {
        super(context);
        this.tile = tile;
        int pad = dp(16);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad / 2, pad, pad / 2);
        setMinimumHeight(dp(56));
        TypedValue background = new TypedValue();
        // The selectable background is applied only when the theme resolves the attribute;
        // otherwise the row keeps no background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            setBackgroundResource(background.resourceId);
        }
        setOnClickListener(this);

        icon = new ImageView(context);
        addView(icon, new LayoutParams(dp(24), dp(24)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        summary = new TextView(context);
        texts.addView(title);
        texts.addView(summary);
        // Width 0 with weight 1 lets the text column take whatever space the icon and the action
        // area leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        actionView = new RelativeLayout(context);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels with rounding: at density 2.75, 16 dp gives 44 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public QuickTile getTile() {
        return tile;
    }

    void setTile(QuickTile tile) {
        this.tile = tile;
    }

    /**
     * Shows the tile's current icon and texts; the dashboard calls it each time it adds the row.
     */
    void bind() {
        // With iconRes 0 the icon is gone, so the texts move left to the row's padding.
        if (tile.iconRes != 0) icon.setImageResource(tile.iconRes);
        icon.setVisibility(tile.iconRes != 0 ? VISIBLE : GONE);
        if (tile.titleRes != 0) title.setText(tile.titleRes);
        // A non-empty summary text wins over summaryRes; if neither is set the text is null and
        // the summary line is hidden.
        CharSequence text = !TextUtils.isEmpty(tile.summary) ? tile.summary
                : tile.summaryRes != 0 ? getContext().getText(tile.summaryRes) : null;
        summary.setText(text);
        summary.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        onBindActionView(actionView);
    }

    protected void onBindActionView(RelativeLayout actionView) {
    }

    @Override
    public void onClick(View v) {
        // Without a tile or a listener the click does nothing.
        if (tile != null && tile.listener != null) tile.listener.onTileClick(tile);
    }
}
