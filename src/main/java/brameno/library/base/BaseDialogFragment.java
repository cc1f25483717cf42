package brameno.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import brameno.library.R;

/**
 * Dialog fragment base: binds layoutId() into mBinding, then runs initToolbar, setupUI and
 * logScreenView. setEnableFullscreen(true) before onCreate makes it cover the screen.
 */
public abstract class BaseDialogFragment<B extends ViewDataBinding> extends DialogFragment {
    protected B mBinding;
    /**
     * Read only in onCreate; setting it later does not change the style.
     */
    private boolean enableFullscreen;

    protected abstract int layoutId();

    protected abstract void logScreenView();

    public abstract void setupUI();

    protected void initToolbar() {
    }

    /**
     * Call before the fragment's onCreate.
     */
    protected void setEnableFullscreen(boolean enableFullscreen) {
        this.enableFullscreen = enableFullscreen;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app theme is not floating, so the dialog window takes the whole screen.
        if (enableFullscreen) setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container; the dialog adds the returned view.
        mBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the other bases, the screen view is logged once per view creation, not on every
        // resume.
        initToolbar();
        setupUI();
        logScreenView();
    }

    /** Makes the view close the dialog. */
    protected void setButtonBack(View view) {
        view.setOnClickListener(v -> dismiss());
    }

    /** Shows the text in the toolbar's R.id.title view, when the layout has one. */
    protected void setTitle(CharSequence title) {
        // Searches the whole layout, so any view with id R.id.title gets the text.
        TextView titleView = mBinding.getRoot().findViewById(R.id.title);
        if (titleView != null) titleView.setText(title);
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
