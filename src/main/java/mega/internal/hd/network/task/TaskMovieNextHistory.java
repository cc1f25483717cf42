package mega.internal.hd.network.task;

import mega.internal.hd.network.request.RequestMovieNextPage;

/**
 * Gets a later page of the user's watch history.
 */
public class TaskMovieNextHistory extends TaskMovieNextPage {

    public TaskMovieNextHistory(RequestMovieNextPage request) {
        // The path is the request's next-page link, taken from TaskMovieNextPage.
        super(request);
    }
}
