/*
 * Groups dashboard tiles under an optional title; DashboardFragment reads titleRes and tiles when
 * it builds its rows.
 */
package brameno.library.tiles.view;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of dashboard tiles.
 */
public class Category {

    @StringRes
    public int titleRes;
    final List<QuickTile> tiles = new ArrayList<>();

    public void addTile(QuickTile tile) {
        tiles.add(tile);
    }
}
