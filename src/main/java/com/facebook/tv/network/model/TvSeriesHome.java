package com.facebook.tv.network.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import brameno.library.base.MyApplication;
import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The anime home: four blocks of series and the options of the search filter. The last one
 * received is kept, so the home and the filter work offline.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesHome extends BaseGson {
    private static final String PREFS = "TvSeriesHome";
    private static final String KEY = "home";
    /**
     * The process-wide copy. It is set only by a successful read or by saveCache.
     */
    private static TvSeriesHome cache;

    private List<TvSeriesGroupDetail> block_1 = new ArrayList<>();
    private List<TvSeriesGroupDetail> block_2 = new ArrayList<>();
    private List<TvSeriesGroupDetail> block_3 = new ArrayList<>();
    private List<TvSeriesGroupDetail> block_4 = new ArrayList<>();
    private TvSeriesGroupGenre genres = new TvSeriesGroupGenre();
    private TvSeriesGroupGenre seasons = new TvSeriesGroupGenre();
    private TvSeriesGroupGenre types = new TvSeriesGroupGenre();
    private TvSeriesGroupGenre countries = new TvSeriesGroupGenre();
    private TvSeriesGroupGenre languages = new TvSeriesGroupGenre();
    private TvSeriesGroupGenre status = new TvSeriesGroupGenre();
    /** Sort label to server value, in menu order. */
    private LinkedHashMap<String, String> sorts = new LinkedHashMap<>();

    /**
     * The last saved home, or an empty one; never null.
     */
    public static synchronized TvSeriesHome getCache() {
        if (cache == null) {
            String json = prefs().getString(KEY, null);
            cache = json == null ? null : new Gson().fromJson(json, TvSeriesHome.class);
            // The empty home is returned but not stored, so every call reads the prefs again until
            // something is saved.
            if (cache == null) {
                return new TvSeriesHome();
            }
        }
        return cache;
    }

    public synchronized void saveCache() {
        // Set before the write, so getCache returns this home at once. apply() writes to disk in
        // the background.
        cache = this;
        prefs().edit().putString(KEY, toJson()).apply();
    }

    private static SharedPreferences prefs() {
        // Needs MyApplication.mContext to be set before the first call.
        return MyApplication.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
