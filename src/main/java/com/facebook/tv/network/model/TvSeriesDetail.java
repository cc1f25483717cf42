/*
 * Holds a series as parsed from JSON, with accessors generated by Lombok, plus helpers that read
 * the watch history and share the series link. The history is created on demand, so
 * getLastPosition can read it without a null check.
 */
package com.facebook.tv.network.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import brameno.library.network.model.BaseGson;
import brameno.library.utils.ShareApp;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One series: a list item, or the full detail with its episodes and the user's favourite state and
 * watch history.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesDetail extends BaseGson {
    public static final String EXTRA = "TvSeriesDetail";

    private String id;
    private String title;
    private String image;
    private String type;
    private String quality;
    private String linkShare;
    /** HTML */
    private String description;
    private String dateReleased;
    private String country;
    private String premiered;
    private String duration;
    private String rating;
    private String status;
    private String studios;
    private int views;
    private String scores;
    private List<String> genres = new ArrayList<>();
    private List<String> keywords = new ArrayList<>();
    private boolean favorite;
    private TvSeriesEpisodeGroup videos;
    private TvSeriesEpisodeGroupSection videoGroup;
    private TvSeriesHistory history = new TvSeriesHistory();

    /**
     * A null history, as a JSON null or setHistory(null) would leave it, is replaced with an empty
     * one, so this getter never returns null.
     */
    public TvSeriesHistory getHistory() {
        if (history == null) {
            history = new TvSeriesHistory();
        }
        return history;
    }

    /**
     * The saved position (ms) of the episode, 0 when none.
     */
    public int getLastPosition(TvSeriesEpisode episode) {
        // Metadata maps an episode id to a string whose part before the first "/" is the position.
        // For example, "125000/1400000" gives 125000, while a missing entry or a non-numeric part
        // gives 0.
        String value = getHistory().getMetadata().get(episode.getId());
        try {
            return value == null ? 0 : Integer.parseInt(value.split("/")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void shareAnime(Context context) {
        ShareApp.shareGlobal(context, title, linkShare);
    }
}
