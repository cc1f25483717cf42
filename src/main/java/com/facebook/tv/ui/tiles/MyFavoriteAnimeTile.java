/*
 * Defines a quick tile that shows the favorites title and heart icon. Clicking it runs the base
 * tile click handling and then opens the anime favorites screen through the anime activity helper.
 */
package com.facebook.tv.ui.tiles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.facebook.tv.ui.activities.ActivityHelperAnime;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

public class MyFavoriteAnimeTile extends QuickTile {

    public MyFavoriteAnimeTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        this.titleRes = R.string.my_favorites;
        this.iconRes = R.drawable.ic_favorite_white_24dp;
        this.tileView = new QuickTileView(context, this) {
            @Override
            public void onClick(View v) {
                // The base click handling runs first, before the favorites screen is opened.
                super.onClick(v);
                ActivityHelperAnime.openMyFavorite(getContext());
            }
        };
    }

}
