package brameno.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brameno.library.eventbus.TargetMessageEventBus;
import brameno.library.utils.Log;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Page base: binds layoutId() into mBinding, then runs initToolbar, setupUI and loadAds; logs the
 * screen view on resume. While started it is subscribed to the default EventBus, unless the
 * subclass turned that off to register itself.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    /** Kept after the view and the fragment are destroyed; check isAlive before using its views. */
    public B mBinding;
    /** True from view creation until the view is destroyed. */
    public boolean isAlive;
    /**
     * Subscriptions added here end when the fragment is destroyed, not when its view is.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean enabledDefaultSubscribeEventBus = true;
    /**
     * True only when this class registered, so onStop never undoes a subclass's own registration.
     */
    private boolean subscribedByDefault;

    protected abstract int layoutId();

    protected abstract void initToolbar();

    public abstract void setupUI();

    public abstract void loadAds();

    public abstract void logScreenView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container; the fragment manager adds the returned view.
        mBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the setup calls, so they may test isAlive.
        isAlive = true;
        initToolbar();
        setupUI();
        loadAds();
    }

    @Override
    public void onStart() {
        super.onStart();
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
        // Unregistered before super.onStop, so no event is delivered to a stopped page.
        if (subscribedByDefault) {
            EventBus.getDefault().unregister(this);
            subscribedByDefault = false;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // mBinding is kept, but its views are no longer shown after this.
        isAlive = false;
        super.onDestroyView();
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

    /** Disposed with the fragment. */
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public AppCompatActivity getBaseFragmentActivity() {
        // Throws ClassCastException if the host is not an AppCompatActivity; null when detached.
        return (AppCompatActivity) getActivity();
    }

    /** Gives every page a subscriber method, which EventBus requires of a registered object. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetMessageEventBus(TargetMessageEventBus event) {
        Log.i(event);
    }
}
