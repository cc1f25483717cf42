/*
 * Tile offering ad removal, which DrawerTilesFragment adds only when billing is configured and ads
 * are still on. It sets its text and icon resources, hides the action area of its view, and opens
 * the billing screen for removing ads when clicked.
 */
package mega.internal.hd.ui.tiles;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.caci.hd.movies.R;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

import mega.internal.hd.ui.activities.ActivityHelper;

/** The "remove ads" offer: starts its purchase. */
public class DisabledAdTile extends QuickTile {
    public DisabledAdTile(@NonNull Fragment fragment, TileListener tileListener) {
        // The context comes from the fragment, so the fragment must be attached when the tile is
        // built.
        super(fragment.getContext(), tileListener);
        titleRes = R.string.mega_remove_ads;
        summaryRes = R.string.mega_remove_ads_summary;
        iconRes = R.drawable.ic_star_black_24dp;
        tileView = new QuickTileView(getContext(), this) {
            @Override
            protected void onBindActionView(RelativeLayout relativeLayout) {
                super.onBindActionView(relativeLayout);
                // The action area that the base binds is hidden, leaving a plain row.
                relativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                // The base click handling runs first, and only then does the billing screen open.
                super.onClick(view);
                ActivityHelper.openBillingDisabledAd();
            }
        };
    }
}
