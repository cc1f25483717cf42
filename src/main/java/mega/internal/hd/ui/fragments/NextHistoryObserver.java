/*
 * Appends a further page of watch history to RecentWatchMovieFragment's list. loadNextPage builds
 * one of these around a TaskMovieNextHistory made from the current nextPage token. On success the
 * observer moves nextPage on to the server's next token, so an empty token ends paging.
 */
package mega.internal.hd.ui.fragments;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.response.ResponseMovieGroupDetail;
import mega.internal.hd.network.task.TaskMovieNextHistory;

import retrofit2.Response;

class NextHistoryObserver extends BaseNetwork<BaseParam, Response, ResponseMovieGroupDetail>.SimpleObserver {
    final RecentWatchMovieFragment owner;

    NextHistoryObserver(RecentWatchMovieFragment recentWatchMovieFragment, TaskMovieNextHistory taskHistory) {
        // Binds the inner SimpleObserver to this task, whose parsed body getResponseObject
        // returns.
        taskHistory.super();
        this.owner = recentWatchMovieFragment;
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged; nextPage is unchanged, so a later load-more asks for the same
        // page again.
        Log.i("LOG >> onError >> result : " + e);
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);
        if (!owner.isAlive) {
            return;
        }

        if (!result.isSuccessful()) {
            return;
        }

        ResponseMovieGroupDetail response = getResponseObject();
        MovieGroupDetail movieGroupDetail = response.getResult();
        Log.i(movieGroupDetail);
        // Example: token "p2" loads page 2, whose next is "p3"; once next comes back empty or
        // null, loadNextPage's isEmpty check stops further requests.
        owner.nextPage = movieGroupDetail.getNext();
        // Appends, unlike HistoryObserver, which clears the list first.
        owner.adapter.addMore(movieGroupDetail.getData());
        owner.adapter.notifyDataSetChanged();
    }
}
