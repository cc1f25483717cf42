/*
 * Receives the response to a next-page search request, appends its items to SearchAnimeFragment's
 * adapter and moves the fragment's nextPage cursor forward. An error is only logged, and nextPage
 * is kept, so the next scroll retries the same page.
 */
package com.facebook.tv.ui.fragments;

import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.response.ResponseTvSeriesGroupDetail;
import com.facebook.tv.network.task.TaskTvSeriesNextPage;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

class SearchNextPageObserver extends BaseNetwork<BaseParam, Response, ResponseTvSeriesGroupDetail>.SimpleObserver {

    final SearchAnimeFragment owner;

    SearchNextPageObserver(SearchAnimeFragment fragment, TaskTvSeriesNextPage task) {
        // The task is the enclosing BaseNetwork instance, so getResponseObject returns the body
        // parsed by that next-page task.
        task.super();
        owner = fragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);
        if (owner.isAlive) {
            if (result.isSuccessful()) {
                ResponseTvSeriesGroupDetail wrapper = getResponseObject();
                TvSeriesGroupDetail item = wrapper.getResult();
                Log.i(item);
                // With no result, the list and nextPage stay as they were.
                if (item == null) {
                    return;
                }
                // A null or empty next value from the last page makes loadNextResults send no
                // further request.
                owner.nextPage = item.getNext();
                owner.adapter.addMore(item.getData());
                owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
