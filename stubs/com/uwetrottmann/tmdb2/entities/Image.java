// Stand-in for tmdb-java's Image entity (as the app's modified copy: Serializable, Image(String), getOriginalImage()).
package com.uwetrottmann.tmdb2.entities;

import java.io.Serializable;

public class Image implements Serializable {
    public String file_path;
    public Integer width;
    public Integer height;

    public Image() {
    }

    /** A TMDB file path ("/abc.jpg") or a full image URL. */
    public Image(String path) {
        this.file_path = path;
    }

    /** The full-size image URL: file_path as is when it is already a URL, else on TMDB's "original" base. */
    public String getOriginalImage() {
        if (file_path == null || file_path.startsWith("http://") || file_path.startsWith("https://")) return file_path;
        return "https://image.tmdb.org/t/p/original" + (file_path.startsWith("/") ? "" : "/") + file_path;
    }
}
