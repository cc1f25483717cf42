// Stand-in for TranslucentBar: sets the status bar of the activity's window transparent (content drawn under
// it) or to a colour.
package com.kelin.translucentbar.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class TranslucentBarManager {
    public TranslucentBarManager(Activity activity) {
    }

    public TranslucentBarManager(Fragment fragment) {
    }

    /** Transparent status bar with the activity's content laid out under it. */
    public void transparent(Activity activity) {
        Window window = statusBarWindow(activity);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** The status bar takes the given colour while the fragment's activity shows it. */
    public void transparent(Fragment fragment, View root, @ColorRes int colorRes) {
        Activity activity = fragment.getActivity();
        if (activity == null) return;
        statusBarWindow(activity).setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    private static Window statusBarWindow(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }
}
