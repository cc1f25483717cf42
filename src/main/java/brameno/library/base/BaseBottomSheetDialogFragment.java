package brameno.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brameno.library.eventbus.TargetMessageEventBus;
import brameno.library.utils.Log;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Bottom sheet base: binds layoutId() into binding, then runs setupUI and loadAds; logs the screen
 * view on resume. While started it is subscribed to the default EventBus, unless the subclass turned
 * that off to register itself. enableFullScreen() opens it expanded to the full height.
 */
public abstract class BaseBottomSheetDialogFragment<B extends ViewDataBinding> extends BottomSheetDialogFragment {
    protected B binding;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean enabledDefaultSubscribeEventBus = true;
    /**
     * True only when this class registered, so onStop never undoes a subclass's own registration.
     */
    private boolean subscribedByDefault;

    protected abstract int layoutId();

    public abstract void setupUI();

    public abstract void loadAds();

    protected abstract void logScreenView();

    protected boolean enableFullScreen() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container; the dialog adds the returned view.
        binding = DataBindingUtil.inflate(inflater, layoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupUI runs before loadAds, so the views it prepares exist when the ads load.
        setupUI();
        loadAds();
    }

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart the dialog is shown, so its sheet view exists and can be resized.
        if (enableFullScreen() && getDialog() instanceof BottomSheetDialog) {
            View sheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            // Full height for the sheet. skipCollapsed makes a downward drag close it instead of
            // stopping at the peek height.
            if (sheet != null) sheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            BottomSheetBehavior<?> behavior = ((BottomSheetDialog) getDialog()).getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // EventBus throws when an object registers twice; the check also skips a subclass already
        // registered.
        if (enabledDefaultSubscribeEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            subscribedByDefault = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView();
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop.
        if (subscribedByDefault) {
            EventBus.getDefault().unregister(this);
            subscribedByDefault = false;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // A disposed CompositeDisposable also disposes anything added later.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /** Call with false from onCreate (after super) when the subclass registers on its own. */
    public void setEnabledDefaultSubscribeEventBus(boolean enabled) {
        // Read in onStart, so a change takes effect on the next start.
        enabledDefaultSubscribeEventBus = enabled;
    }

    /** Disposed with the sheet. */
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /** Gives every sheet a subscriber method, which EventBus requires of a registered object. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetMessageEventBus(TargetMessageEventBus event) {
        Log.i(event);
    }
}
