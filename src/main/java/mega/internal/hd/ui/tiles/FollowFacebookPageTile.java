/*
 * Drawer tile with a hidden action area; a tap hands the constructor context to Config.likePage
 * after the base click handling.
 */
package mega.internal.hd.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

import mega.internal.hd.network.model.Config;

public class FollowFacebookPageTile extends QuickTile {
    public FollowFacebookPageTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.follow_facebook_page;
        summaryRes = R.string.follow_facebook_page_desc;
        iconRes = R.drawable.ic_facebook_24dp;
        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout relativeLayout) {
                super.onBindActionView(relativeLayout);
                relativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                // Uses the context captured from the constructor, so the tile keeps a reference to
                // that context for as long as it lives.
                Config.likePage(context);
            }
        };
    }
}
