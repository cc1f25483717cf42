/*
 * Builds a settings-style tile with the donate title, summary and favorite icon. Its view hides
 * the action area, and a tap runs the base click handling before opening the donation screen for
 * the given fragment.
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

/** Opens the donation sheet with the configured donations. */
public class DonationTile extends QuickTile {
    public DonationTile(@NonNull Fragment fragment, TileListener tileListener) {
        super(fragment.getContext(), tileListener);
        titleRes = R.string.mega_donate;
        summaryRes = R.string.mega_donate_summary;
        iconRes = R.drawable.ic_favorite_white_24dp;
        // The view is an anonymous subclass so that its click handler can reach the fragment
        // captured by the constructor.
        tileView = new QuickTileView(getContext(), this) {
            @Override
            protected void onBindActionView(RelativeLayout relativeLayout) {
                super.onBindActionView(relativeLayout);
                // The whole action container is hidden after the base binding, so the tile shows
                // no trailing control.
                relativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                // The base click handling runs first, then the donation screen opens.
                super.onClick(view);
                ActivityHelper.openDonation(fragment);
            }
        };
    }
}
