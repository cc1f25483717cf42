/*
 * Builds a tile showing the settings title, summary and icon; when tapped, it lets the base tile
 * handle the click and then opens the app's settings screen through ActivityHelper.
 */
package mega.internal.hd.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import brameno.library.R;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

import mega.internal.hd.ui.activities.ActivityHelper;

public class SettingTile extends QuickTile {

    public SettingTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.settings;
        summaryRes = R.string.manage_app_setting;
        iconRes = com.caci.hd.movies.R.drawable.ic_settings_black_24dp;
        tileView = new QuickTileView(context, this) {

            @Override
            protected void onBindActionView(RelativeLayout actionView) {
                super.onBindActionView(actionView);
                // Hidden after the base class binds it, so the tile shows no trailing control.
                actionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Runs after the base click handling, so any listener notification happens before
                // navigation.
                ActivityHelper.openSetting(context);
            }
        };
    }
}
