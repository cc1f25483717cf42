/*
 * Handles the reply to a next-page request. A successful reply with a result appends its items to
 * the fragment's list and advances nextPageUrl. A null next link therefore ends paging, because
 * loadNextPage then returns early. Errors are only logged.
 */
package com.facebook.tv.ui.fragments;

import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.response.ResponseTvSeriesGroupDetail;
import com.facebook.tv.network.task.TaskTvSeriesNextFavorite;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

class FavoriteNextPageObserver extends BaseNetwork<BaseParam, Response, ResponseTvSeriesGroupDetail>.SimpleObserver {
    final FavoriteAnimeFragment owner;

    FavoriteNextPageObserver(FavoriteAnimeFragment fragment, TaskTvSeriesNextFavorite task) {
        // Binds the task as the enclosing BaseNetwork instance that the inner SimpleObserver class
        // requires.
        task.super();
        owner  = fragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);
    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);
        if (!owner.isAlive) {
            return;
        }

        if (response.isSuccessful()) {
            TvSeriesGroupDetail result = getResponseObject().getResult();

            Log.i(result);
            // As in the first-page observer, a reply without a result changes nothing.
            if (result == null) {
                return;
            }
            // The link is advanced before the items are added, so the next load-more asks for the
            // page after this one.
            owner.nextPageUrl = result.getNext();
            owner.animeAdapter.addMore(result.getData());
            owner.animeAdapter.notifyDataSetChanged();
        }
    }
}
