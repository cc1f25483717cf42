/*
 * Removes one movie from the favourites through "movie/favorite/remove"; DetailV5Fragment picks it
 * when the movie is already a favourite.
 */
package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import brameno.library.network.response.BaseResponse;

import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.request.RequestMovieFavorite;

import retrofit2.Response;

/**
 * Removes a movie from the user's favourites.
 */
public class TaskMovieRemoveFavorite extends BaseNetwork<BaseParam, Response, BaseResponse> {

    public TaskMovieRemoveFavorite(String movixId) {
        // This is the same RequestMovieFavorite body as the add task; only the path tells the
        // server which way to go.
        super(new RequestMovieFavorite(movixId));
    }

    @Override
    protected String getPath() {
        return "movie/favorite/remove";
    }
}
