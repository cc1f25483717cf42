package mega.internal.hd.network.response;

import mega.internal.hd.network.model.MovieGroupDetail;

import brameno.library.network.response.BaseResponse;

/**
 * One page of a list of movies (favourites, history, a later search page).
 */
public class ResponseMovieGroupDetail extends BaseResponse<MovieGroupDetail> {
}
