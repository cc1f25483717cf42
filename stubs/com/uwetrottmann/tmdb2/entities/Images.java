// Stand-in for tmdb-java's Images entity: a movie's posters and backdrops.
package com.uwetrottmann.tmdb2.entities;

import java.io.Serializable;
import java.util.List;

public class Images implements Serializable {
    public List<Image> backdrops;
    public List<Image> posters;
}
