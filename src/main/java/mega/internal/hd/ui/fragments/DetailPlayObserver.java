/*
 * Handles a TaskPlay reply for either detail screen. Both screens pass their own showPlayerDialog
 * as the consumer, which receives the checkAPI result of the reply.
 */
package mega.internal.hd.ui.fragments;

import com.facebook.ads.model.ContentPlayer;

import java.util.function.Consumer;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.base.BasePlayerFragment;
import mega.internal.hd.network.request.RequestPlay;
import mega.internal.hd.network.response.ResponsePlay;
import mega.internal.hd.network.task.TaskPlay;

import retrofit2.Response;

/**
 * Hands the sources of a play reply to a detail screen's player dialog; the progress dialog is hidden
 * on every outcome.
 */
class DetailPlayObserver extends BaseNetwork<RequestPlay, Response, ResponsePlay>.SimpleObserver {

    private final BasePlayerFragment owner;
    private final Consumer<ContentPlayer> showPlayers;

    DetailPlayObserver(BasePlayerFragment owner, TaskPlay task, Consumer<ContentPlayer> showPlayers) {
        // Bound to the task, so getResponseObject reads that task's parsed reply.
        task.super();
        this.owner = owner;
        this.showPlayers = showPlayers;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);
        // The reply can outlive the fragment; the isAlive check keeps a destroyed screen's dialog
        // untouched.
        if (owner.isAlive) {
            owner.dialogProgress.hide();
        }
    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);
        if (owner.isAlive) {
            owner.dialogProgress.hide();
            // A failed HTTP reply, a missing body or a missing result hides the dialog and shows
            // no player.
            if (response.isSuccessful() && getResponseObject() != null && getResponseObject().getResult() != null) {
                showPlayers.accept(getResponseObject().getResult().checkAPI());
            }
        }
    }
}
