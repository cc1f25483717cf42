/*
 * Drawer tile whose tap calls ApplicationUtil.openPlaystore and then logs an analytics event. Its
 * summary reuses the library's back-pressed rating prompt text.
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
import brameno.library.utils.ApplicationUtil;

public class RateAppTile extends QuickTile {
    public RateAppTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.rateApp;
        // Here R is the app's class, so the library's summary string needs its qualified name.
        summaryRes = brameno.library.R.string.backPressedAskRate;
        iconRes = R.drawable.ic_star_black_24dp;
        tileView = new QuickTileView(context, this) {
            @Override
            protected void onBindActionView(RelativeLayout relativeLayout) {
                super.onBindActionView(relativeLayout);
                relativeLayout.setVisibility(View.GONE);

            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                ApplicationUtil.openPlaystore(context);

                // Logged after the store call returns, on every tap, whatever that call did.
                CustomEvent customEvent = new CustomEvent("Click Rate App Menu Left");
                Answers.getInstance().logCustom(customEvent);
            }
        };
    }
}
