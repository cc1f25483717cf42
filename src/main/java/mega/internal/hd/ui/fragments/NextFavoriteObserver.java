/*
 * Appends the next page of favorites to FavoriteMovieFragment's adapter and stores the token for
 * the page after it, so each successful reply moves loadMoreFavorites one page on. An error, an
 * unsuccessful reply or a reply after the fragment is gone changes nothing.
 */
package mega.internal.hd.ui.fragments;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.response.ResponseMovieGroupDetail;
import mega.internal.hd.network.task.TaskMovieNextFavorite;

import retrofit2.Response;

class NextFavoriteObserver extends BaseNetwork<BaseParam, Response, ResponseMovieGroupDetail>.SimpleObserver {

    final FavoriteMovieFragment owner;

    NextFavoriteObserver(FavoriteMovieFragment owner, TaskMovieNextFavorite taskMovieNextFavorite) {
        // The qualified super call ties this inner observer to the given task instance.
        taskMovieNextFavorite.super();
        this.owner = owner;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);


    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);

        if (!owner.isAlive) return;

        if (!response.isSuccessful()) return;

        ResponseMovieGroupDetail responseMovie = getResponseObject();
        MovieGroupDetail movieGroupDetail = responseMovie.getResult();
        Log.i(movieGroupDetail);

        owner.nextPage = movieGroupDetail.getNext();
        owner.adapter.addMore(movieGroupDetail.getData());
        owner.adapter.notifyDataSetChanged();
    }
}
