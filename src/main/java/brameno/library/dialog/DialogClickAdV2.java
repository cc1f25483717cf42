package brameno.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import brameno.library.R;
import brameno.library.ad.model.AdPlaces;
import brameno.library.ad.view.AdBannerView;

/**
 * The forced-click gate before playback: asks the user to tap the ad it shows. The tap is
 * recorded and posted by the banner ({@code ClickedAdEventBus}); the screen then dismisses this.
 */
public class DialogClickAdV2 extends Dialog {

    public DialogClickAdV2(Context context, @Nullable AdPlaces adPlaces) {
        super(context);
        // This must come before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This turns 16 dp into pixels; for example, density 2.0 gives 32 px.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setText(R.string.brameno_click_ad);
        content.addView(message);
        AdBannerView adBannerView = new AdBannerView(context);
        content.addView(adBannerView);
        setContentView(content);
        // Null ad places pass null to the banner.
        adBannerView.loadAd(adPlaces == null ? null : adPlaces.getClickAd());
        // Every dismiss destroys the banner that was built here.
        setOnDismissListener(dialog -> adBannerView.onDestroy());
    }
}
