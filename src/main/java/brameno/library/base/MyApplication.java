package brameno.library.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import brameno.library.model.SettingApp;
import brameno.library.utils.FrescoUtil;
import io.realm.Realm;

/**
 * The library's application base: the app context, the settings singleton, the shared Gson, the
 * store and Fresco setup, and the push topic.
 */
public class MyApplication extends Application {
    /** The push topic every install listens to. */
    public static final String DEFAULT_TOPIC = "all";

    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    private static SettingApp settingApp;
    /**
     * One Gson instance can be shared across threads.
     */
    private static final Gson gson = new Gson();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before any ContentProvider and before onCreate, so code started
        // there can already read mContext.
        mContext = this;
        // The next getSettingApp call reloads the settings from the cache.
        settingApp = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before any Realm instance is opened.
        Realm.init(this);
        FrescoUtil.init(this);
    }

    /** Always the same instance, loaded from the cache on first use. */
    public static synchronized SettingApp getSettingApp() {
        // This reads mContext, so it only works once attachBaseContext has run.
        if (settingApp == null) settingApp = SettingApp.getFromCache(mContext);
        return settingApp;
    }

    public static Gson getGson() {
        return gson;
    }

    public static void subscribeDefaultTopicFirebase() {
        FirebaseMessaging.getInstance().subscribeToTopic(DEFAULT_TOPIC);
    }
}
