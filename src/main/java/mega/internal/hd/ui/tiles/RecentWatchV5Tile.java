/*
 * Recent-watch tile that builds no query and leaves the action area visible; a tap passes only the
 * view's context to ActivityHelper.openRecentWatch.
 */
package mega.internal.hd.ui.tiles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

import mega.internal.hd.ui.activities.ActivityHelper;

public class RecentWatchV5Tile extends QuickTile {
    public RecentWatchV5Tile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.recent_watch;
        iconRes = brameno.library.R.drawable.ic_baseline_history_24;
        tileView = new QuickTileView(context, this) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                ActivityHelper.openRecentWatch(getContext());
            }
        };
    }
}
