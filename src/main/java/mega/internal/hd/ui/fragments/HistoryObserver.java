/*
 * Receives the first page of the watch history for RecentWatchMovieFragment and replaces that
 * fragment's list with it. The fragment builds one per loadHistory call around the
 * TaskMovieGetHistory it starts. The observer writes straight into the fragment's package-visible
 * adapter, nextPage and binding fields, and it stores the token that NextHistoryObserver later
 * pages from.
 */
package mega.internal.hd.ui.fragments;

import android.view.View;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.response.ResponseMovieGroupDetail;
import mega.internal.hd.network.task.TaskMovieGetHistory;

import retrofit2.Response;

class HistoryObserver extends BaseNetwork<BaseParam, Response, ResponseMovieGroupDetail>.SimpleObserver {
    final RecentWatchMovieFragment owner;

    HistoryObserver(RecentWatchMovieFragment recentWatchMovieFragment, TaskMovieGetHistory taskHistory) {
        // Qualified superclass constructor call: SimpleObserver is an inner class of BaseNetwork,
        // so it must be bound to the task whose parsed body getResponseObject returns.
        taskHistory.super();
        this.owner = recentWatchMovieFragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);
        // On failure only the spinner is hidden; the current list and nextPage are left as they
        // were.
        owner.mBinding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);
        // When isAlive is false the views are gone, so nothing below may touch them.
        if (!owner.isAlive) {
            return;
        }

        owner.mBinding.progressBar.setVisibility(View.GONE);

        // A non-2xx HTTP reply keeps the old list; the spinner is already hidden above.
        if (!result.isSuccessful()) {
            return;
        }

        ResponseMovieGroupDetail response = getResponseObject();
        MovieGroupDetail movieGroupDetail = response.getResult();
        if (movieGroupDetail == null) {
            return;
        }
        // Because this is a full reload, the load-more state is reset and the list is cleared
        // rather than appended to; checkList runs last so it sees the new item count.
        owner.mBinding.layoutRecyclerView.resetStateLoadMore();
        owner.nextPage = movieGroupDetail.getNext();
        owner.adapter.clear();
        owner.adapter.addItems(movieGroupDetail.getData());
        owner.adapter.notifyDataSetChanged();
        owner.mBinding.layoutRecyclerView.checkList();
    }
}
