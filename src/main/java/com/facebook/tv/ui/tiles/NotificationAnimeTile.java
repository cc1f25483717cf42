/*
 * Defines a quick tile for notifications: the title comes from the tile library's strings and the
 * icon from the app's drawables. Its view hides the action area, and a click runs the base
 * handling and then opens the anime notification screen.
 */
package com.facebook.tv.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.tv.ui.activities.ActivityHelperAnime;

import brameno.library.R;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

public class NotificationAnimeTile extends QuickTile {

    public NotificationAnimeTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        this.titleRes = R.string.notification;
        this.iconRes = com.caci.hd.movies.R.drawable.ic_notifications_black_24dp;
        this.tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout actionView) {
                super.onBindActionView(actionView);
                // This runs after the base binding, so setting GONE here overrides any visibility
                // the base gave the action view and leaves the tile without an action area.
                actionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Uses the constructor's context, captured by the anonymous view, rather than the
                // view's own context.
                ActivityHelperAnime.openNotification(context);
            }
        };
    }

}
