/*
 * Defines a quick tile for recently watched anime, with an app string as its title and a library
 * history icon. Clicking it runs the base tile click handling and then opens the recent watch
 * screen through the anime activity helper.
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

public class RecentWatchAnimeTile extends QuickTile {

    public RecentWatchAnimeTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        this.titleRes = R.string.recent_watch;
        this.iconRes = brameno.library.R.drawable.ic_baseline_history_24;
        this.tileView = new QuickTileView(context, this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The context here is the tile view's own context, not the constructor argument.
                ActivityHelperAnime.openRecentWatch(getContext());
            }
        };
    }

}
