/*
 * Handles the reply to a favourite add or remove started by DetailV5Fragment: it hides the
 * progress dialog and, on a successful HTTP reply, toggles the movie's favourite flag, refreshes
 * the action button through the callback and posts a MovieFavoriteEventBus. It reads and writes
 * the fragment's movix and dialogProgress directly.
 */
package mega.internal.hd.ui.fragments;

import brameno.library.network.base.BaseNetwork;
import brameno.library.network.response.BaseResponse;
import brameno.library.utils.Log;

import mega.internal.hd.eventbus.MovieFavoriteEventBus;
import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.ui.views.MovixDetailActionButtonsV5View;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Confirms a favourite add or remove; the movie's flag flips only when the server reports success.
 */
class DetailFavoriteObserver extends BaseNetwork<BaseParam, Response, BaseResponse>.SimpleObserver {

    private final DetailV5Fragment owner;
    private final MovixDetailActionButtonsV5View.Callback callback;

    DetailFavoriteObserver(DetailV5Fragment owner, BaseNetwork<BaseParam, Response, BaseResponse> task, MovixDetailActionButtonsV5View.Callback callback) {
        // The observer is an inner class of the task, so it is created against the task instance
        // it will watch.
        task.super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);
        // The reply can arrive after the screen is gone; the isAlive check leaves a dead
        // fragment's dialog and arguments untouched.
        if (owner.isAlive) {
            owner.dialogProgress.hide();
        }
    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);
        if (owner.isAlive) {
            owner.dialogProgress.hide();
            if (response.isSuccessful()) {
                // The flag is toggled rather than set, because the request sent was the opposite
                // of it: false sends an add, and a success turns it to true.
                owner.movix.setFavorite(!owner.movix.isFavorite());
                // Written back so a recreated screen shows the new state.
                owner.getArguments().putSerializable("Movix", owner.movix);
                callback.updateButton(owner.movix);
                EventBus.getDefault().post(new MovieFavoriteEventBus(owner.movix));
            }
        }
    }
}
