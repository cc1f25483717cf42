/*
 * Favourites tile that builds no query and leaves the action area visible; a tap passes only the
 * view's context to ActivityHelper.openMyFavorite.
 */
package mega.internal.hd.ui.tiles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

import mega.internal.hd.ui.activities.ActivityHelper;

public class MyFavoriteV5Tile extends QuickTile {
    public MyFavoriteV5Tile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.my_favorites;
        iconRes = R.drawable.ic_favorite_white_24dp;
        tileView = new QuickTileView(context, this) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                ActivityHelper.openMyFavorite(getContext());
            }
        };
    }
}
