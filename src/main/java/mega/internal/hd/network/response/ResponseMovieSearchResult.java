package mega.internal.hd.network.response;

import mega.internal.hd.network.model.MovieSearchResult;

import brameno.library.network.response.BaseResponse;

/**
 * The first page of a search, with the total.
 */
public class ResponseMovieSearchResult extends BaseResponse<MovieSearchResult> {
}
