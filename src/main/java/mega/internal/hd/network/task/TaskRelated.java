/*
 * Requests the movie groups related to a movie from "movie/related", reusing a RequestDetail the
 * caller builds, and parses the reply as ResponseRelated.
 */
package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.RequestDetail;
import mega.internal.hd.network.response.ResponseRelated;

import retrofit2.Response;

/**
 * Gets the groups of movies related to a movie.
 */
public class TaskRelated extends BaseNetwork<RequestDetail, Response, ResponseRelated> {

    public TaskRelated(RequestDetail request) {
        super(request);
    }

    @Override
    protected String getPath() {
        return "movie/related";
    }
}
