/*
 * Handles the reply to the first-page favorites request and writes straight into
 * FavoriteMovieFragment's binding, adapter and nextPage. A successful reply with a result replaces
 * the whole list and stores the token that loadMoreFavorites sends next. An error or an
 * unsuccessful reply only hides the progress bar.
 */
package mega.internal.hd.ui.fragments;

import android.view.View;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.response.ResponseMovieGroupDetail;
import mega.internal.hd.network.task.TaskMovieGetFavorite;

import retrofit2.Response;

class FavoriteLoadObserver extends BaseNetwork<BaseParam, Response, ResponseMovieGroupDetail>.SimpleObserver {

    final FavoriteMovieFragment owner;

    FavoriteLoadObserver(FavoriteMovieFragment owner, TaskMovieGetFavorite taskMovieGetFavorite) {
        // SimpleObserver is an inner class of BaseNetwork, so this qualified super call ties the
        // observer to the given task instance.
        taskMovieGetFavorite.super();
        this.owner = owner;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);

        owner.mBinding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);

        // A reply that arrives after the fragment is gone is dropped, and the progress bar and
        // list are left untouched.
        if (!owner.isAlive) return;

        owner.mBinding.progressBar.setVisibility(View.GONE);

        if (!response.isSuccessful()) return;

        ResponseMovieGroupDetail responseMovie = getResponseObject();

        MovieGroupDetail movieGroupDetail = responseMovie.getResult();

        // A null result keeps the current list.
        if (null == movieGroupDetail) return;
        owner.mBinding.layoutRecyclerView.resetStateLoadMore();
        owner.nextPage = movieGroupDetail.getNext();
        owner.adapter.clear();
        owner.adapter.addItems(movieGroupDetail.getData());
        owner.adapter.notifyDataSetChanged();

        owner.mBinding.layoutRecyclerView.checkList();
    }
}
