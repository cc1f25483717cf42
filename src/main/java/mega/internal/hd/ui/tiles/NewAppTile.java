/*
 * Drawer tile that mixes resources from the library and the app: its title comes from
 * brameno.library.R, its summary and icon from the app's R. A tap calls ActivityHelper.openNewApp
 * with the constructor context.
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

public class NewAppTile extends QuickTile {
  public NewAppTile(@NonNull Context context, TileListener tileListener) {
    super(context, tileListener);
    // The import brings in the library R, so the app's resources need the fully qualified
    // com.caci.hd.movies.R.
    titleRes = brameno.library.R.string.menu_moreApps;
    summaryRes = com.caci.hd.movies.R.string.more_app_desc;
    iconRes = com.caci.hd.movies.R.drawable.ic_android_black_24dp;
    tileView = new QuickTileView(context, this) {
      @Override
      protected void onBindActionView(RelativeLayout relativeLayout) {
        super.onBindActionView(relativeLayout);
        relativeLayout.setVisibility(View.GONE);

      }

      @Override
      public void onClick(View view) {
        super.onClick(view);
        ActivityHelper.openNewApp(context);
      }
    };
  }
}
