package brameno.library.tiles.view;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One row of the dashboard: icon, title, summary (a resource or a text) and its view.
 */
public class QuickTile {

    @StringRes
    public int titleRes;
    @StringRes
    public int summaryRes;
    /** Used instead of {@link #summaryRes} when set. */
    public CharSequence summary;
    @DrawableRes
    public int iconRes;
    /**
     * Set by the caller. A tile left without a view is not shown on the dashboard.
     */
    public QuickTileView tileView;

    private final Context context;
    /**
     * May be null. Row clicks are then ignored.
     */
    final TileListener listener;

    public QuickTile(Context context, TileListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
