/*
 * Builds a vertical scrolling list in code and fills it with categories that a subclass supplies.
 * onCreateView makes the container and onViewCreated triggers the first buildUI. onDestroyView
 * drops the container, so later buildUI calls do nothing until a new view exists. Each rebuild
 * asks the subclass for its categories again and re-adds each tile's existing view, so tile views
 * are reused across rebuilds rather than created anew.
 */
package brameno.library.tiles.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling settings-style list of tile categories. Subclasses add categories in
 * {@link #onCreateDashCategories}; {@link #buildUI()} rebuilds the list. It does not register on
 * the EventBus: subclasses do that themselves.
 */
public class DashboardFragment extends Fragment {

    private LinearLayout container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        container = new LinearLayout(inflater.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buildUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        container = null;
    }

    protected void onCreateDashCategories(List<Category> categories) {
    }

    /**
     * Replaces the content with a header per category followed by its tiles' rows.
     */
    public void buildUI() {
        // A call made before the view exists, or after it has been destroyed, skips the rebuild.
        if (container == null) return;
        container.removeAllViews();
        List<Category> categories = new ArrayList<>();
        onCreateDashCategories(categories);
        // 16 dp converted to pixels; at density 2.0 this is 32 px, so a header gets 32 px on three
        // sides and 16 px below.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        for (Category category : categories) {
            if (category.titleRes != 0) {
                TextView header = new TextView(getContext());
                header.setText(category.titleRes);
                header.setTypeface(Typeface.DEFAULT_BOLD);
                header.setPadding(pad, pad, pad, pad / 2);
                container.addView(header);
            }
            for (QuickTile tile : category.tiles) {
                QuickTileView tileView = tile.tileView;
                // A tile without a view is left out of the list.
                if (tileView == null) continue;
                // A view built without a tile is linked to this one; a view that already holds a
                // tile keeps it.
                if (tileView.getTile() == null) tileView.setTile(tile);
                // A view has only one parent and addView throws if it still has one, so a view
                // reused from another container is detached first.
                if (tileView.getParent() != null) ((ViewGroup) tileView.getParent()).removeView(tileView);
                tileView.bind();
                container.addView(tileView);
            }
        }
    }
}
