/*
 * Drawer tile whose tap reads the request-movie link from Config and, when one is set, opens it
 * with a dialog showing the chat icon.
 */
package mega.internal.hd.ui.tiles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.FollowLink;

public class RequestMoviesTile extends QuickTile {
    public RequestMoviesTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.request_movies;
        iconRes = R.drawable.ic_baseline_local_movies_24;
        tileView = new QuickTileView(context, this) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // Read on each tap rather than at construction, so a config loaded after the tile
                // was built still takes effect; a null link leaves the tap with no effect beyond
                // the base click.
                FollowLink followLink = Config.getInstance().getRequestMovie();
                if (followLink != null) {
                    followLink.actionFollowWithDialog(context, brameno.library.R.drawable.ic_baseline_chat_24);
                }
            }
        };
    }
}
