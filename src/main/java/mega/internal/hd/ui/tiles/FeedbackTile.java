/*
 * Drawer tile that, when tapped, reads the feedback contact from the app config and opens it with
 * a dialog showing the feedback icon. With no contact configured, the tap does nothing beyond the
 * base click. Unlike the other tiles, it is built from a Fragment and takes its context from that
 * fragment.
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

import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.FollowLink;

public class FeedbackTile extends QuickTile {
    public FeedbackTile(@NonNull Fragment fragment, TileListener tileListener) {
        // fragment.getContext() is null while the fragment is not attached, so the tile should be
        // built only while it is attached.
        super(fragment.getContext(), tileListener);
        titleRes = R.string.feedback;
        summaryRes = R.string.tell_us_your_suggestions;
        iconRes = R.drawable.ic_feedback_black_24dp;
        tileView = new QuickTileView(getContext(), this) {
            @Override
            protected void onBindActionView(RelativeLayout relativeLayout) {
                super.onBindActionView(relativeLayout);
                relativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                // Read on each tap rather than at construction, so a config loaded after the tile
                // was built still takes effect.
                FollowLink followLink = Config.getInstance().getApp().getFeedbackContact();
                if (followLink != null) {
                    followLink.actionFollowWithDialog(getContext(), brameno.library.R.drawable.ic_baseline_feedback_24);
                }
            }
        };
    }
}
