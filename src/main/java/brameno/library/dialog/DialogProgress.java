/*
 * A dialog holding only a progress spinner on a transparent window, which blocks the screen while
 * work runs.
 */
package brameno.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

/**
 * Modal loading spinner; cancelling it (when cancelable) calls the listener.
 */
public class DialogProgress extends Dialog {

    public DialogProgress(Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // This has to come before setContentView, because the platform throws when a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside never cancel it; only the back key does, and only when cancelable is
        // true.
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
