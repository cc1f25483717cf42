package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.request.RequestMovieNextPage;
import mega.internal.hd.network.response.ResponseMovieGroupDetail;

import retrofit2.Response;

/**
 * Gets a later page of a list (search, favourites, history) from the "next" link of the page before.
 */
public class TaskMovieNextPage extends BaseNetwork<BaseParam, Response, ResponseMovieGroupDetail> {

    public TaskMovieNextPage(RequestMovieNextPage request) {
        super(request);
    }

    @Override
    protected String getPath() {
        // The constructor only takes a RequestMovieNextPage, so this cast holds; the previous
        // page's link is the whole path.
        return ((RequestMovieNextPage) request).getNextPage();
    }
}
