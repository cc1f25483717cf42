/*
 * Callback for a fresh search started by SearchV5Fragment.performSearch. It hides the progress bar
 * on both success and error. On a successful reply that carries an item, it replaces the adapter
 * contents and stores the next page token that MovieNextPageObserver uses later. It then shows the
 * result count and the sort label. Load-more state is reset before the new list goes in, so paging
 * follows the new results rather than the previous query's.
 */
package mega.internal.hd.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import brameno.library.R;
import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.model.MovieSearchResult;
import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.response.ResponseMovieSearchResult;
import mega.internal.hd.network.task.TaskMovieSearch;

import retrofit2.Response;

/**
 * Handles a fresh movie search: replaces the list, resets load-more and shows the total and the
 * sort label.
 */
class MovieSearchObserver extends BaseNetwork<BaseParam, Response, ResponseMovieSearchResult>.SimpleObserver {

    final SearchV5Fragment owner;

    MovieSearchObserver(SearchV5Fragment owner, TaskMovieSearch task) {
        task.super();
        this.owner = owner;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);
        if (owner.isAlive) {
            // This hides the spinner that performSearch showed; without it a failed request would
            // leave the spinner visible.
            owner.mBinding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);
        if (owner.isAlive) {
            owner.mBinding.progressBar.setVisibility(View.GONE);
            if (result.isSuccessful() && getResponseObject() != null) {
                MovieSearchResult searchResult = getResponseObject().getResult();
                MovieGroupDetail item = searchResult.getItem();
                // A reply without an item leaves the previous list, token and labels as they were.
                if (item != null) {
                    owner.mBinding.layoutRecyclerView.resetStateLoadMore();
                    owner.nextPage = item.getNext();
                    // Clearing before addItems replaces the list rather than appending to it,
                    // unlike the next-page path, which uses addMore.
                    owner.adapter.clear();
                    owner.adapter.addItems(item.getData());
                    owner.adapter.notifyDataSetChanged();
                    owner.mBinding.layoutRecyclerView.checkList();
                    owner.mBinding.totalResult.setText(searchResult.getTotalFormat() + " " + owner.getString(R.string.result));
                    // The label is shown only when the filter carries a sort key. A null or empty
                    // key hides the whole sort group.
                    if (!TextUtils.isEmpty(owner.filter.getOrderByKey())) {
                        owner.mBinding.sortBy.setText(owner.getString(R.string.sorted_by) + " " + owner.filter.getOrderByKey());
                        owner.mBinding.groupSort.setVisibility(View.VISIBLE);
                    } else {
                        owner.mBinding.groupSort.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
