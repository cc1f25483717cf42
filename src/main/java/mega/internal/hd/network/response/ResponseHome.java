package mega.internal.hd.network.response;

import java.util.List;

import mega.internal.hd.network.model.MovieGroupDetail;

import brameno.library.network.response.BaseResponse;

/**
 * One home block: its groups of movies.
 */
public class ResponseHome extends BaseResponse<List<MovieGroupDetail>> {
}
