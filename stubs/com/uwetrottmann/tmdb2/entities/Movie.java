// Stand-in for tmdb-java's Movie entity (TMDB JSON field names), with the appended images and videos.
package com.uwetrottmann.tmdb2.entities;

import java.io.Serializable;

public class Movie implements Serializable {
    public Integer id;
    public String imdb_id;
    public String title;
    public String original_title;
    public String overview;
    public String poster_path;
    public String backdrop_path;
    public String release_date;
    public Images images;
    public Videos videos;
}
