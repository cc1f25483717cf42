/*
 * Receives the response to a first-page history request and replaces RecentWatchAnimeFragment's
 * list with it. It also stores the page's next-page cursor for later loads. The progress bar that
 * loadHistory showed is hidden again on error, and on any response that arrives while the fragment
 * is alive.
 */
package com.facebook.tv.ui.fragments;

import android.view.View;

import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.response.ResponseTvSeriesGroupDetail;
import com.facebook.tv.network.task.TaskTvSeriesGetHistory;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

class RecentWatchHistoryObserver extends BaseNetwork<BaseParam, Response, ResponseTvSeriesGroupDetail>.SimpleObserver {

    final RecentWatchAnimeFragment owner;

    RecentWatchHistoryObserver(RecentWatchAnimeFragment fragment, TaskTvSeriesGetHistory task) {
        // SimpleObserver is an inner class of BaseNetwork, so the task becomes the enclosing
        // instance. getResponseObject then reads that task's parsed body.
        task.super();
        owner = fragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);
        owner.mBinding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);
        // When the fragment is no longer alive, the response is ignored and no views or list state
        // are touched.
        if (owner.isAlive) {
            owner.mBinding.progressBar.setVisibility(View.GONE);
            if (result.isSuccessful()) {
                ResponseTvSeriesGroupDetail wrapper = getResponseObject();
                TvSeriesGroupDetail item = wrapper.getResult();
                // A successful response with no result leaves the current list unchanged, and
                // nextPage null as loadHistory left it.
                if (item != null) {
                    // Load-more state is reset before the list is replaced, so scrolling the new
                    // first page can trigger page loads again.
                    owner.mBinding.layoutRecyclerView.resetStateLoadMore();
                    owner.nextPage = item.getNext();
                    owner.adapter.clear();
                    owner.adapter.addItems(item.getData());
                    owner.adapter.notifyDataSetChanged();
                    owner.mBinding.layoutRecyclerView.checkList();
                }
            }
        }
    }
}
