/*
 * Receives the server's playback reply for a downloaded movie and tells DownloadFragment how to
 * play it. A successful reply goes to playOnline with the content returned by checkAPI. An error
 * or an unsuccessful reply falls back to playOffline with only the local file. The progress dialog
 * shown before the request is dismissed in both callbacks.
 */
package mega.internal.hd.ui.fragments;

import com.facebook.ads.model.ContentPlayer;
import com.facebook.ads.model.FilePlayer;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.request.RequestPlay;
import mega.internal.hd.network.response.ResponsePlay;
import mega.internal.hd.network.task.TaskPlay;

import retrofit2.Response;

class PlayOnlineObserver extends BaseNetwork<RequestPlay, Response, ResponsePlay>.SimpleObserver {

    final DownloadFragment owner;
    final Movix movix;
    final FilePlayer player;

    PlayOnlineObserver(DownloadFragment owner, TaskPlay taskPlay, Movix movix, FilePlayer player) {
        taskPlay.super();
        this.owner = owner;
        this.movix = movix;
        this.player = player;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);

        owner.playOffline(movix, player);
        owner.dialogProgress.dismiss();
    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);

        if (!response.isSuccessful()) {
            owner.playOffline(movix, player);
        } else {
            ResponsePlay responsePlay = getResponseObject();

            ContentPlayer contentPlayer = responsePlay.getResult().checkAPI();

            owner.playOnline(movix, player, contentPlayer);
        }
        owner.dialogProgress.dismiss();
    }
}
