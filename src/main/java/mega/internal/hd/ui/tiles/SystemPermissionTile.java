/*
 * Builds a tile with the system-permission title and an Android icon. On tap, it lets the base
 * tile handle the click, opens the app's system permission screen via ApplicationUtil and logs an
 * analytics event.
 */
package mega.internal.hd.ui.tiles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;

import brameno.library.R;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;
import brameno.library.utils.ApplicationUtil;

public class SystemPermissionTile extends QuickTile {
    public SystemPermissionTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.system_permission;
        iconRes = com.caci.hd.movies.R.drawable.ic_android_black_24dp;
        tileView = new QuickTileView(context, this) {

            @Override
            public void onClick(View v) {
                super.onClick(v);
                ApplicationUtil.openSystemPermission(context);
                // Logged after the screen is opened, so one event is recorded per tap of this
                // tile.
                Answers.getInstance().logCustom(new CustomEvent("Open System Permission"));
            }
        };
    }
}
