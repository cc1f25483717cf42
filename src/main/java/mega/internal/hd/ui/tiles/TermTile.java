/*
 * Builds a privacy-policy tile with no visible action area. Tapping it lets the base tile handle
 * the click, then passes the hosting activity's support fragment manager to ActivityHelper to show
 * the terms.
 */
package mega.internal.hd.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import brameno.library.R;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

import mega.internal.hd.ui.activities.ActivityHelper;

public class TermTile extends QuickTile {
    public TermTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.privacy_policy;
        iconRes = com.caci.hd.movies.R.drawable.ic_chrome_reader_mode_black_24dp;
        tileView = new QuickTileView(context, this) {

            @Override
            protected void onBindActionView(RelativeLayout actionView) {
                super.onBindActionView(actionView);
                // Hidden after the base binding, so no trailing control appears on this tile.
                actionView.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The cast requires the tile's Context to be a FragmentActivity; any other Context
                // throws ClassCastException when the tile is tapped.
                final FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                ActivityHelper.openTerm(context, fragmentManager);
            }
        };
    }
}
