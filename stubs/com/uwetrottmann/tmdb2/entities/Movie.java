// Stand-in for tmdb-java's Movie entity (TMDB JSON field names), with the appended images and videos.
package com.uwetrottmann.tmdb2.entities;

import java.io.Serializable;

public class Movie implements Serializable {
    public String imdb_id;
    public Images images;
    public Videos videos;
}
