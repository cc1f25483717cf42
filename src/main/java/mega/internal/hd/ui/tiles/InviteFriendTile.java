/*
 * Drawer tile that shares the app through Config.shareAppToSocial on each tap, then logs an
 * analytics event named for the left menu.
 */
package mega.internal.hd.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

import mega.internal.hd.network.model.Config;

public class InviteFriendTile extends QuickTile {

    public InviteFriendTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.invite_friends;
        summaryRes = R.string.invite_friends_desc;
        iconRes = R.drawable.ic_people_white_24dp;
        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout relativeLayout) {
                super.onBindActionView(relativeLayout);
                relativeLayout.setVisibility(View.GONE);

            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                // Nothing is returned to check, so the event below is logged after every tap,
                // whatever the share call does.
                Config.getInstance().shareAppToSocial(getContext());

                CustomEvent customEvent = new CustomEvent("Click Invite Friends Menu Left");
                Answers.getInstance().logCustom(customEvent);
            }
        };
    }
}
