/*
 * Receives the response to a first-page search and replaces SearchAnimeFragment's list with the
 * returned group's items. It also stores the next-page cursor and updates the total-count and sort
 * labels from the response and the fragment's current filter. The progress bar that performSearch
 * showed is hidden on error, and on any response that arrives while the fragment is alive.
 */
package com.facebook.tv.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.model.TvSeriesSearchResult;
import com.facebook.tv.network.response.ResponseTvSeriesSearchResult;
import com.facebook.tv.network.task.TaskTvSeriesSearch;

import brameno.library.R;
import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

class SearchResultObserver extends BaseNetwork<BaseParam, Response, ResponseTvSeriesSearchResult>.SimpleObserver {

    final SearchAnimeFragment owner;

    SearchResultObserver(SearchAnimeFragment fragment, TaskTvSeriesSearch task) {
        // The task is the enclosing BaseNetwork instance, so getResponseObject returns the search
        // body parsed by that task.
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
        if (owner.isAlive) {
            owner.mBinding.progressBar.setVisibility(View.GONE);
            if (result.isSuccessful()) {
                ResponseTvSeriesSearchResult wrapper = getResponseObject();
                TvSeriesSearchResult itemResult = wrapper.getResult();
                // The check is null-safe at both levels, so a missing result or a result without a
                // group both leave item null.
                TvSeriesGroupDetail item = itemResult != null ? itemResult.getItem() : null;
                Log.i(itemResult);
                // If a search returns no result or no group item, the previous results and count
                // stay on screen.
                if (item != null) {
                    // Load-more state is reset before the list is replaced, so scrolling the new
                    // results can trigger page loads again.
                    owner.mBinding.layoutRecyclerView.resetStateLoadMore();
                    owner.nextPage = item.getNext();
                    owner.adapter.clear();
                    owner.adapter.addItems(item.getData());
                    owner.adapter.notifyDataSetChanged();
                    owner.mBinding.layoutRecyclerView.checkList();
                    // The count comes from the search result, not the page size. For example, a
                    // total of 42 shows "42 " followed by the result string.
                    String totalResult = itemResult.getTotal() + " " + owner.getString(R.string.result);
                    owner.mBinding.totalResult.setText(totalResult);
                    // The sort label follows the fragment's filter at the time the response
                    // arrives, and it is hidden when the filter has no order key.
                    if (!TextUtils.isEmpty(owner.filter.getOrderByKey())) {
                        String sortBy = owner.getString(R.string.sorted_by) + " " + owner.filter.getOrderByKey();
                        owner.mBinding.sortBy.setText(sortBy);
                        owner.mBinding.groupSort.setVisibility(View.VISIBLE);
                    } else {
                        owner.mBinding.groupSort.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
