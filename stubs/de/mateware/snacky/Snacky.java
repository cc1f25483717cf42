// Stand-in for Snacky: builds an "info" (blue) Material Snackbar on a view or an activity's content; the caller
// sets its text, duration and action on the Snackbar.
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class Snacky {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private View view;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setActivity(Activity activity) {
            return setView(activity.findViewById(android.R.id.content));
        }

        public Snackbar info() {
            if (view == null) throw new IllegalStateException("Snacky needs a view or an activity");
            Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(0xFF3F51B5);
            snackbar.setActionTextColor(Color.WHITE);
            return snackbar;
        }
    }
}
