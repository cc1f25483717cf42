package brameno.library.tiles.view;

import androidx.annotation.NonNull;

/**
 * Told when a dashboard tile is clicked.
 */
public interface TileListener {
    /**
     * Called with the clicked row's tile, never null.
     */
    void onTileClick(@NonNull QuickTile tile);
}
