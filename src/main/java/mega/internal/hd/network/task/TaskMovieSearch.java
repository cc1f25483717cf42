/*
 * Runs a movie search from a caller-built RequestMovieSearch on "movie/search", and parses the
 * reply as ResponseMovieSearchResult.
 */
package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.request.RequestMovieSearch;
import mega.internal.hd.network.response.ResponseMovieSearchResult;

import retrofit2.Response;

/**
 * Searches movies by filter: the first page and the total.
 */
public class TaskMovieSearch extends BaseNetwork<BaseParam, Response, ResponseMovieSearchResult> {

    public TaskMovieSearch(RequestMovieSearch request) {
        // Later pages of the same search go through TaskMovieNextPage, whose reply is
        // ResponseMovieGroupDetail, not this type.
        super(request);
    }

    @Override
    protected String getPath() {
        return "movie/search";
    }
}
