package brameno.library.ui.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brameno.library.utils.Log;

/**
 * Vertical list layout manager that survives the "inconsistency detected" crash a list replaced
 * under a running layout can cause.
 */
public class LayoutManagerHelper extends LinearLayoutManager {

    public LayoutManagerHelper(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught. It is logged and this layout pass is left
        // unfinished; any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(e);
        }
    }
}
