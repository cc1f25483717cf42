package brameno.library.base;

import android.app.IntentService;
import android.content.Context;

/**
 * IntentService base exposing itself as a Context to its observers.
 */
public abstract class BaseIntentService extends IntentService {
    /**
     * Same object as this.
     */
    public Context mContext = this;

    public BaseIntentService(String name) {
        super(name);
    }
}
