/*
 * Holds the lists of a title's sources as parsed from the server, and through checkAPI normalises
 * them so callers can iterate without null checks. addFilePlayer creates the players list on first
 * use.
 */
package com.facebook.ads.model;

import java.util.ArrayList;
import java.util.List;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** All sources of one title: file/stream players, subtitles, web players and downloads. */
@Data
@EqualsAndHashCode(callSuper = false)
public class ContentPlayer extends BaseGson {
    private List<FilePlayer> players;
    private List<Subtitle> subtitles;
    private List<WebPlayer> webPlayers;
    private List<FilePlayer> downloads;

    public void addFilePlayer(FilePlayer filePlayer) {
        if (players == null) players = new ArrayList<>();
        players.add(filePlayer);
    }

    /** Normalises a server answer: every list present and mutable, every player typed. */
    public ContentPlayer checkAPI() {
        players = checkPlayers(players);
        downloads = checkPlayers(downloads);
        // Copying into new ArrayLists makes the lists mutable even when the parsed ones are not,
        // and turns a missing list into an empty one.
        subtitles = subtitles == null ? new ArrayList<>() : new ArrayList<>(subtitles);
        webPlayers = webPlayers == null ? new ArrayList<>() : new ArrayList<>(webPlayers);
        return this;
    }

    /**
     * Builds a new list without the null entries, so [p1, null, p2] becomes [p1, p2]; the player
     * objects themselves are kept, not copied.
     */
    private static List<FilePlayer> checkPlayers(List<FilePlayer> list) {
        List<FilePlayer> result = new ArrayList<>();
        if (list != null) {
            for (FilePlayer p : list) {
                if (p == null) continue;
                if (p.getType() == null) p.setType("Normal");
                result.add(p);
            }
        }
        return result;
    }
}
