// Stand-in for tmdb-java's Videos entity: a movie's videos (trailers: site "YouTube", key = video id).
package com.uwetrottmann.tmdb2.entities;

import java.io.Serializable;
import java.util.List;

public class Videos implements Serializable {
    public List<Video> results;

    public static class Video implements Serializable {
        public String id;
        public String key;
        public String name;
        public String site;
    }
}
