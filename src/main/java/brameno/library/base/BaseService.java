/*
 * Gives a service a context set in onCreate and a CompositeDisposable that subclasses fill through
 * getCompositeDisposable; onDestroy disposes it.
 */
package brameno.library.base;

import android.app.Service;
import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Service base owning a CompositeDisposable that is disposed with the service.
 */
public abstract class BaseService extends Service {
    protected Context context;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onDestroy() {
        // Disposing before the platform teardown cancels running subscriptions, so their callbacks
        // stop reaching a destroyed service.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }
}
