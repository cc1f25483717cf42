package mega.internal.hd.network.response;

import java.util.List;

import mega.internal.hd.network.model.MovieGroupDetail;

import brameno.library.network.response.BaseResponse;

/**
 * The groups of movies related to a movie.
 */
public class ResponseRelated extends BaseResponse<List<MovieGroupDetail>> {
}
