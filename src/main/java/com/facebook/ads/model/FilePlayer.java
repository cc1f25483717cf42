package com.facebook.ads.model;

import com.facebook.ads.banner.DropPlayUtil;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import mega.internal.hd.network.model.Download;
import mega.internal.hd.network.model.Movix;

/**
 * One playable or downloadable file or stream. Type is "Normal", "DropEncrypt" or "DriveEncrypt";
 * an empty "a" on a download means its address must first be asked of the server.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class FilePlayer extends BaseGson {
    private String id;
    private String url;
    /**
     * Default for a parsed answer that has no type.
     */
    private String type = "Normal";
    private String a;
    private String repo;
    private String resolution;
    private String labelResolution;
    private String labelSize;
    private boolean downloadable;
    private String mediaFormat;
    private Movix movix;

    /** Rebuilds the player of a local download from its metadata file. */
    public FilePlayer(Download download) {
        // If the metadata file cannot be read, only resolution and movie are set and the type
        // stays "Normal".
        FilePlayer saved = DropPlayUtil.readFilePlayer(download.getFile());
        if (saved != null) {
            id = saved.id;
            url = saved.url;
            type = saved.type;
            a = saved.a;
            repo = saved.repo;
            labelResolution = saved.labelResolution;
            labelSize = saved.labelSize;
            downloadable = saved.downloadable;
            mediaFormat = saved.mediaFormat;
        }
        // Resolution and movie always come from the download, over what the file holds.
        resolution = download.getResolution();
        movix = download.getMovix();
    }

    public String getType() {
        // Never null, even when a file or answer sets the field to null.
        return type == null ? "Normal" : type;
    }

    public String getLabelResolution() {
        // Falls back to the resolution, then to empty text, so a label never shows null.
        return labelResolution == null ? (resolution == null ? "" : resolution) : labelResolution;
    }
}
