/*
 * Callback for one load-more request. On a successful reply it stores the server's next page token
 * on the owning search fragment and appends that page to its adapter, keeping the rows already
 * shown. Errors are only logged, so nextPage keeps its old value and the same token is requested
 * again on the next load-more.
 */
package mega.internal.hd.ui.fragments;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.response.ResponseMovieGroupDetail;
import mega.internal.hd.network.task.TaskMovieNextPage;

import retrofit2.Response;

/**
 * Appends one further page of movie search results and keeps the next page token.
 */
class MovieNextPageObserver extends BaseNetwork<BaseParam, Response, ResponseMovieGroupDetail>.SimpleObserver {

    final SearchV5Fragment owner;

    MovieNextPageObserver(SearchV5Fragment owner, TaskMovieNextPage task) {
        // SimpleObserver is an inner class of BaseNetwork, so this qualified super call binds the
        // observer to the task that will feed it.
        task.super();
        this.owner = owner;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);
        // The owner's isAlive flag gates every write, so a late reply changes nothing unless the
        // owner still reports itself alive.
        if (owner.isAlive && result.isSuccessful() && getResponseObject() != null) {
            MovieGroupDetail item = getResponseObject().getResult();
            // A null or empty token ends paging for this query.
            owner.nextPage = item.getNext();
            owner.adapter.addMore(item.getData());
            owner.adapter.notifyDataSetChanged();
        }
    }
}
