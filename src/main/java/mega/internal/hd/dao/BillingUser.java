package mega.internal.hd.dao;

import android.content.Context;
import android.content.SharedPreferences;

import brameno.library.base.MyApplication;

/**
 * The purchases of this user on this device, kept in preferences. Only a completed purchase
 * (MyBillingProcessor) turns a product on.
 */
public class BillingUser {
    private static final String PREFS = "billing_user";
    private static final String KEY_DISABLED_AD = "disabledAd";
    private static BillingUser instance;

    private final SharedPreferences prefs;

    private BillingUser(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Lazy singleton built on the application context, so it is not tied to any activity.
     */
    public static synchronized BillingUser getInstance() {
        if (instance == null) {
            instance = new BillingUser(MyApplication.mContext);
        }
        return instance;
    }

    /** The user bought ad removal. */
    public boolean isDisabledAd() {
        // False until a purchase or a restore sets it.
        return prefs.getBoolean(KEY_DISABLED_AD, false);
    }

    public void setDisabledAd(boolean disabledAd) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putBoolean(KEY_DISABLED_AD, disabledAd).apply();
    }
}
