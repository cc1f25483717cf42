// Stand-in for Toasty: plain android Toasts (no styled icon).
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class Toasty {
    public static Toast info(Context context, @StringRes int message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, @StringRes int message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
