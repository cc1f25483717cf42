/*
 * Inflates the toolbar layout into itself through view binding in the constructor, and wires the
 * back button to the hosting activity's onBackPressed. The static setTitle writes into the
 * binding's title view, and getBinding exposes the binding for any other changes.
 */
package brameno.library.widget.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import brameno.library.databinding.LayoutToolbarSingleBinding;

/**
 * Toolbar with a back button and a title; the back button acts as Back of the hosting activity.
 */
public class ToolbarSingleHelper extends FrameLayout {

    private final LayoutToolbarSingleBinding binding;

    public ToolbarSingleHelper(Context context) {
        this(context, null);
    }

    public ToolbarSingleHelper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutToolbarSingleBinding.inflate(LayoutInflater.from(context), this, true);
        binding.btnBack.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) activity.onBackPressed();
        });
    }

    /**
     * Called by the generated bindings for the toolbar's title expression.
     */
    public static void setTitle(ToolbarSingleHelper view, String title) {
        view.binding.title.setText(title);
    }

    public LayoutToolbarSingleBinding getBinding() {
        return binding;
    }

    /**
     * Unwraps the context chain, because a view's context can be a wrapper, such as a theme
     * wrapper, around the activity rather than the activity itself. It returns null when the chain
     * reaches a context that is not a wrapper without meeting an Activity, and then the back
     * button does nothing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
