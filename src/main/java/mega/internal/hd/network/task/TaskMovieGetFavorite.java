/*
 * Requests the first page of favourites from "movie/favorite"; the reply type is shared with the
 * later-page task, TaskMovieNextFavorite.
 */
package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.response.ResponseMovieGroupDetail;

import retrofit2.Response;

/**
 * Gets the first page of the user's favourites.
 */
public class TaskMovieGetFavorite extends BaseNetwork<BaseParam, Response, ResponseMovieGroupDetail> {

    public TaskMovieGetFavorite() {
        // A bare BaseParam carries no movie id or page.
        super(new BaseParam());
    }

    @Override
    protected String getPath() {
        return "movie/favorite";
    }
}
