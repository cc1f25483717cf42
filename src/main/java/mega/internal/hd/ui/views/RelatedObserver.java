/*
 * Handles the related-movies response for a RecyclerRelatedMoviesView. It adds one
 * RecyclerMoviesView per returned group and shows the container once the result has at least one
 * group. Unlike HomeObserver, it caches nothing and sets no tags, so each row's more button opens
 * the generic list for its group. Errors are only logged.
 */
package mega.internal.hd.ui.views;

import android.view.View;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.request.RequestDetail;
import mega.internal.hd.network.response.ResponseRelated;
import mega.internal.hd.network.task.TaskRelated;

import retrofit2.Response;

class RelatedObserver extends BaseNetwork<RequestDetail, Response, ResponseRelated>.SimpleObserver {

    final RecyclerRelatedMoviesView container;
    final BaseFragment fragment;

    RelatedObserver(RecyclerRelatedMoviesView container, TaskRelated taskRelated, BaseFragment fragment) {
        // The task is the enclosing instance that the inner SimpleObserver class needs.
        taskRelated.super();
        this.container = container;
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("LOG >> onError >> result : " + e);
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);
        // A failed call, a null body or an empty group list adds nothing and leaves the
        // container's visibility unchanged.
        if (result.isSuccessful() && getResponseObject() != null) {
            ResponseRelated responseRelated = getResponseObject();
            if (responseRelated.getResult() != null && responseRelated.getResult().size() > 0) {
                container.setVisibility(View.VISIBLE);
                for (MovieGroupDetail data : responseRelated.getResult()) {
                    Log.i(data.getLabel());
                    RecyclerMoviesView item = new RecyclerMoviesView(fragment.getContext());
                    container.addView(item);
                    item.showBlock(fragment, data);
                }
            }
        }
    }
}
