// Stand-in for Snacky: builds a Material Snackbar on a view (or an activity's content), tinted by kind.
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

public class Snacky {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private View view;
        private CharSequence text = "";
        private int textRes;
        private int duration = Snackbar.LENGTH_LONG;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setActivity(Activity activity) {
            return setView(activity.findViewById(android.R.id.content));
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setText(@StringRes int textRes) {
            this.textRes = textRes;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Snackbar info() {
            return make(0xFF3F51B5);
        }

        public Snackbar success() {
            return make(0xFF388E3C);
        }

        public Snackbar warning() {
            return make(0xFFFFA000);
        }

        public Snackbar error() {
            return make(0xFFD32F2F);
        }

        private Snackbar make(int color) {
            if (view == null) throw new IllegalStateException("Snacky needs a view or an activity");
            Snackbar snackbar = Snackbar.make(view, textRes != 0 ? view.getResources().getText(textRes) : text, duration);
            snackbar.getView().setBackgroundColor(color);
            snackbar.setActionTextColor(Color.WHITE);
            return snackbar;
        }
    }
}
