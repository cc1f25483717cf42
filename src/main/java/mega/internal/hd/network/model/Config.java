package mega.internal.hd.network.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.facebook.tv.network.model.TvSeriesGroupGenre;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import brameno.library.ad.model.AdConfigure;
import brameno.library.ad.model.AdPlaces;
import brameno.library.base.MyApplication;
import brameno.library.dialog.model.InstallNewApp;
import brameno.library.dialog.model.Welcome;
import brameno.library.model.Billing;
import brameno.library.model.Donation;
import brameno.library.model.RealmFieldNameAndValue;
import brameno.library.network.model.BaseGson;
import brameno.library.network.model.Promote;
import brameno.library.network.model.ScriptWebView;
import brameno.library.network.model.TargetMessage;
import brameno.library.ui.model.NewApp;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The server-driven app configuration: fetched at the splash screen, kept in the settings and
 * read everywhere through {@link #getInstance()}.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class Config extends BaseGson {
    private static final String PREFS = "Config";
    private static final String KEY = "config";
    private static Config instance;

    private App app;
    private AdConfigure adConfigure;
    private AdPlaces adPlaces;
    private TargetMessage targetMessage;
    private Promote promote;
    private List<NewApp> newApps = new ArrayList<>();
    private InstallNewApp installNewApp;
    private Welcome welcome;
    private List<Donation> donations = new ArrayList<>();
    private Billing billing;
    private ScriptWebView script;
    private MovixUrlConfig movixUrlConfig;
    /** Sort label to server value, in menu order; the first is the default. */
    private LinkedHashMap<String, String> sorts = new LinkedHashMap<>();
    private List<RealmFieldNameAndValue> mostWanted = new ArrayList<>();
    private List<String> genres = new ArrayList<>();
    private List<String> reports = new ArrayList<>();
    private FollowLink requestMovie;
    private SearchFilter searchFilter = new SearchFilter();

    /**
     * Options of the movie search filter.
     */
    @Data
    @EqualsAndHashCode(callSuper = false)
    public static class SearchFilter extends BaseGson {
        private TvSeriesGroupGenre genres = new TvSeriesGroupGenre();
        private TvSeriesGroupGenre years = new TvSeriesGroupGenre();
        private TvSeriesGroupGenre countries = new TvSeriesGroupGenre();
    }

    /**
     * The config in use: the last saved one; null before the first fetch.
     */
    public static synchronized Config getInstance() {
        if (instance == null) {
            reload();
        }
        return instance;
    }

    /**
     * Reads the config saved by {@link #saveToCache(Config)} again; null when none is saved.
     */
    public static synchronized Config reload() {
        String json = prefs().getString(KEY, null);
        if (json != null) {
            instance = new Gson().fromJson(json, Config.class);
        }
        return instance;
    }

    public static synchronized void saveToCache(Config config) {
        instance = config;
        prefs().edit().putString(KEY, config.toJson()).apply();
    }

    private static SharedPreferences prefs() {
        return MyApplication.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The ad slots of the config; empty slots (no ads) before the first fetch.
     */
    public static AdPlaces getAdPlacesInstance() {
        Config config = getInstance();
        return config == null || config.adPlaces == null ? new AdPlaces() : config.adPlaces;
    }

    /**
     * Opens the app's Facebook page (in the Facebook app when installed).
     */
    public static void likePage(Context context) {
        Config config = getInstance();
        if (config != null && config.app != null && config.app.getFacebookPage() != null) {
            config.app.getFacebookPage().actionFollow(context);
        }
    }

    /**
     * The first sort (label to value), or null when the server sent none.
     */
    public Map.Entry<String, String> getDefaultSort() {
        return sorts == null || sorts.isEmpty() ? null : sorts.entrySet().iterator().next();
    }

    /**
     * Shares the app's store link through the share sheet.
     */
    public void shareAppToSocial(Context context) {
        String url = app != null && !TextUtils.isEmpty(app.getShareUrl()) ? app.getShareUrl()
                : "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        String text = app != null && !TextUtils.isEmpty(app.getShareText()) ? app.getShareText() + " " + url : url;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
