package mega.internal.hd.network.task;

import mega.internal.hd.network.request.RequestMovieNextPage;

/**
 * Gets a later page of the user's favourites.
 */
public class TaskMovieNextFavorite extends TaskMovieNextPage {

    public TaskMovieNextFavorite(RequestMovieNextPage request) {
        // The path is the request's next-page link, taken from TaskMovieNextPage.
        super(request);
    }
}
