/*
 * Handles the reply to the first-page favorites request. It hides the progress bar, and on a
 * successful reply with a result it replaces the fragment's list with that page and stores the
 * next-page link. A failed reply or a missing result leaves the list as it was.
 */
package com.facebook.tv.ui.fragments;

import android.view.View;

import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.response.ResponseTvSeriesGroupDetail;
import com.facebook.tv.network.task.TaskTvSeriesGetFavorite;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

class FavoriteLoadObserver extends BaseNetwork<BaseParam, Response, ResponseTvSeriesGroupDetail>.SimpleObserver {
    final FavoriteAnimeFragment owner;

    FavoriteLoadObserver(FavoriteAnimeFragment fragment, TaskTvSeriesGetFavorite task) {
        // SimpleObserver is an inner class of BaseNetwork, so its constructor needs an enclosing
        // instance; this makes the given task that instance.
        task.super();
        owner  = fragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);

        // On error only the progress bar is hidden; the list keeps its earlier items.
        owner.mBinding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);
        // Once the fragment is no longer alive, the reply is dropped without touching its views.
        if (!owner.isAlive) {
            return;
        }

        owner.mBinding.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            TvSeriesGroupDetail result = getResponseObject().getResult();
            if (result != null) {
                // Load-more state is reset before the list is replaced, so paging starts again
                // from this first page.
                owner.mBinding.layoutRecyclerView.resetStateLoadMore();
                owner.nextPageUrl = result.getNext();
                owner.animeAdapter.clear();
                owner.animeAdapter.addItems(result.getData());
                owner.animeAdapter.notifyDataSetChanged();

                owner.mBinding.layoutRecyclerView.checkList();
            }
        }
    }
}
