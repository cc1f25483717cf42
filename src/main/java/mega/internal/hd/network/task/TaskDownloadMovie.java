/*
 * Network task that sends a caller-built RequestDownloadMovie to the movie/download path;
 * BaseNetwork makes the call and yields a ResponseDownloadMovie.
 */
package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.RequestDownloadMovie;
import mega.internal.hd.network.response.ResponseDownloadMovie;

import retrofit2.Response;

/**
 * Gets the download link of one resolution of a movie.
 */
public class TaskDownloadMovie extends BaseNetwork<RequestDownloadMovie, Response, ResponseDownloadMovie> {

    /**
     * The caller fills id and resolution; the request is handed to BaseNetwork unchanged.
     */
    public TaskDownloadMovie(RequestDownloadMovie request) {
        super(request);
    }

    @Override
    protected String getPath() {
        return "movie/download";
    }
}
