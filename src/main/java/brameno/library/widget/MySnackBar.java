/*
 * Makes short snackbars through a builder: builder(view) captures the view, setText stores a
 * string resource, and success() creates the Snackbar with a fixed green background and white
 * text. success() returns the snackbar without showing it, so the caller must still call show().
 * setText must come first, because otherwise textRes stays 0, which names no resource.
 */
package brameno.library.widget;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short styled snackbars: {@code MySnackBar.builder(view).setText(res).success().show()}.
 */
public final class MySnackBar {

    private static final int COLOR_SUCCESS = Color.rgb(0x2E, 0x7D, 0x32);

    private MySnackBar() {
    }

    public static Builder builder(@NonNull View view) {
        return new Builder(view);
    }

    public static class Builder {
        private final View view;
        @StringRes
        private int textRes;

        private Builder(View view) {
            this.view = view;
        }

        public Builder setText(@StringRes int textRes) {
            this.textRes = textRes;
            return this;
        }

        /**
         * A green snackbar with white text.
         */
        public Snackbar success() {
            Snackbar snackbar = Snackbar.make(view, textRes, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(COLOR_SUCCESS);
            snackbar.setTextColor(Color.WHITE);
            return snackbar;
        }
    }
}
