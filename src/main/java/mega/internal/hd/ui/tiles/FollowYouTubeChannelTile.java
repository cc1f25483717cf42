/*
 * Drawer tile that opens the channel link from the app config in a web browser and logs an
 * analytics event. When the link is null or empty, the tap does nothing beyond the base click.
 */
package mega.internal.hd.ui.tiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;
import brameno.library.utils.ApplicationUtil;

import mega.internal.hd.network.model.Config;

public class FollowYouTubeChannelTile extends QuickTile {
    public FollowYouTubeChannelTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.follow_youtube_channel;
        summaryRes = R.string.follow_youtube_channel_desc;
        iconRes = R.drawable.ic_youtube_24dp;
        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout relativeLayout) {
                super.onBindActionView(relativeLayout);
                relativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                // TextUtils.isEmpty covers both null and empty, so neither value reaches the
                // browser call or the event log. The link is read at tap time, so a config loaded
                // after the tile was built still applies.
                if (!TextUtils.isEmpty(Config.getInstance().getApp().getYoutubeChannel())) {
                    ApplicationUtil.openWebBrowser(context,
                            Config.getInstance().getApp().getYoutubeChannel());

                    // Logged only after a link was opened, so taps with no link configured are not
                    // counted.
                    CustomEvent customEvent = new CustomEvent("Open YouTube channel");
                    Answers.getInstance().logCustom(customEvent);
                }
            }
        };
    }
}
