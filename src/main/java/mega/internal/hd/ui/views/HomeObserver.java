/*
 * Receives the home-screen response for a RecyclerBlockMoviesView, caches it and builds that
 * screen's movie rows. onReceiveResult writes the parsed response as JSON to the cache file that
 * RecyclerBlockMoviesView.setup reads when offline. onNext shows the container and adds one tagged
 * RecyclerMoviesView per movie group. Both callbacks read the parsed body through
 * getResponseObject, and errors are only logged.
 */
package mega.internal.hd.ui.views;

import android.view.View;

import androidx.annotation.NonNull;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.FileManager;
import brameno.library.utils.Log;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.request.RequestHome;
import mega.internal.hd.network.response.ResponseHome;
import mega.internal.hd.network.task.TaskHome;

import retrofit2.Response;

class HomeObserver extends BaseNetwork<RequestHome, Response, ResponseHome>.SimpleObserver {

    final RecyclerBlockMoviesView container;
    final String cacheFileName;
    final BaseFragment fragment;

    HomeObserver(RecyclerBlockMoviesView container, TaskHome taskHome, BaseFragment fragment, String cacheFileName) {
        // SimpleObserver is an inner class of BaseNetwork, so the task must be passed as its
        // enclosing instance.
        taskHome.super();
        this.container = container;
        this.fragment = fragment;
        this.cacheFileName = cacheFileName;
    }

    @Override
    public void onReceiveResult(@NonNull RequestHome requestData, @NonNull Response result) throws Exception {
        super.onReceiveResult(requestData, result);
        ResponseHome responseHome = getResponseObject();
        // The cache is written only for a successful call with at least one group, so an empty
        // reply never replaces earlier cached data.
        if (result.isSuccessful() && responseHome != null && responseHome.getResult() != null && responseHome.getResult().size() > 0) {
            FileManager.writeTextToFileInContext(fragment.getContext(), cacheFileName, responseHome.toJson());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("LOG >> onError >> result : " + e);
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);
        if (result.isSuccessful() && getResponseObject() != null) {
            ResponseHome responseHome = getResponseObject();
            if (responseHome.getResult() != null && responseHome.getResult().size() > 0) {
                // Rows are appended after any already present; setup removes old rows before it
                // starts the task.
                container.setVisibility(View.VISIBLE);
                for (MovieGroupDetail data : responseHome.getResult()) {
                    Log.i(data.getLabel());
                    RecyclerMoviesView item = new RecyclerMoviesView(fragment.getContext());
                    container.addView(item);
                    // The group key tag lets the container's addItemByKey and removeItemByKey find
                    // this row later.
                    item.setTag(data.getKey());
                    item.showBlock(fragment, data);
                }
            }
        }
    }
}
