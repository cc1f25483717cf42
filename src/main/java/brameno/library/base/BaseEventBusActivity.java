package brameno.library.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brameno.library.eventbus.TargetMessageEventBus;
import brameno.library.utils.Log;

/**
 * Screen base: binds layoutId(), loads the ads, logs the screen view on resume, and is subscribed
 * to the default EventBus from onCreate to onDestroy.
 */
public abstract class BaseEventBusActivity<B extends ViewDataBinding> extends AppCompatActivity {
    protected B binding;
    protected Context mContext;
    /** True from onCreate until onDestroy, so also between finish() and onDestroy. */
    protected boolean isAlive;

    protected abstract int layoutId();

    public abstract void loadAds();

    public abstract void logScreenView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself.
        mContext = this;
        isAlive = true;
        // The layout is set before register and loadAds, so the ad views in it exist.
        binding = DataBindingUtil.setContentView(this, layoutId());
        // A subclass must not register again; EventBus throws on a second register.
        EventBus.getDefault().register(this);
        loadAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including a return from another screen.
        logScreenView();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy.
        isAlive = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Gives every screen a subscriber method, which EventBus requires of a registered object; screens
     * that act on the refresh override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetMessageEventBus(TargetMessageEventBus event) {
        Log.i(event);
    }
}
