/*
 * Drawer tile for the about entry. Its summary shows a version label followed by the app's
 * version, its action area is hidden, and a tap opens the about dialog after the base click
 * handling.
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
import brameno.library.utils.ApplicationUtil;

import mega.internal.hd.ui.dialog.DialogAboutApp;

public class AppVersionTile extends QuickTile {
    public AppVersionTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        // Built once, at construction, so a new version shows only in a newly built tile; for
        // example, label L and version 2.1 give the summary "L 2.1".
        String versionName = context.getString(R.string.version) + " " +
                ApplicationUtil.getVersionApp(context);
        titleRes = R.string.about;

        summary = versionName;
        iconRes = R.drawable.ic_info_outline_black_24dp;

        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout relativeLayout) {
                super.onBindActionView(relativeLayout);
                // Hiding the action area leaves only the icon, title and summary on the row.
                relativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                new DialogAboutApp(getContext()).show();
            }
        };
    }
}
