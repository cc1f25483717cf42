/*
 * Sends a movie's id, last position and duration to the "movie/history/add" path.
 */
package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import brameno.library.network.response.BaseResponse;

import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.request.RequestMovieAddHistory;

import retrofit2.Response;

/**
 * Records the watch position of a movie in the user's history.
 */
public class TaskMovieAddHistory extends BaseNetwork<BaseParam, Response, BaseResponse> {

    public TaskMovieAddHistory(String movixId, long lastPosition, long duration) {
        // Both longs pass through unchanged; DetailV5Fragment supplies the player event's last
        // position and total when playback returns, and only logs the reply.
        super(new RequestMovieAddHistory(movixId, lastPosition, duration));
    }

    @Override
    protected String getPath() {
        return "movie/history/add";
    }
}
