/*
 * Receives the download-details response requested by DownloadService.prepareDownload and passes a
 * usable result back to the service's queue. Whatever the outcome, the progress dialog shown
 * before the request is dismissed.
 */
package mega.internal.hd.services;

import com.facebook.ads.model.FilePlayer;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.eventbus.DialogProgressEventBus;
import mega.internal.hd.network.request.RequestDownloadMovie;
import mega.internal.hd.network.response.ResponseDownloadMovie;
import mega.internal.hd.network.task.TaskDownloadMovie;

import retrofit2.Response;

class DownloadMovieObserver extends BaseNetwork<RequestDownloadMovie, Response, ResponseDownloadMovie>.SimpleObserver {

    final DownloadService service;

    DownloadMovieObserver(DownloadService service, TaskDownloadMovie taskDownloadMovie) {
        // The qualified super call supplies the task as the enclosing instance of the inner
        // SimpleObserver class.
        taskDownloadMovie.super();
        this.service = service;
    }

    @Override
    public void onError(Throwable result) {
        Log.i("LOG >> onError >> result : " + result);

        //stop loading dialog progress
        DialogProgressEventBus.dismiss();
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);
        if (result.isSuccessful() && getResponseObject() != null) {
            FilePlayer filePlayer = getResponseObject().getResult();
            // Only a non-null result of type "DropEncrypt" is enqueued; any other result ends with
            // the dialog dismissed and nothing queued.
            if (filePlayer != null && filePlayer.getType().equals("DropEncrypt")) {
                service.enqueueDownload(filePlayer);
            }
        }

        //stop loading dialog progress
        DialogProgressEventBus.dismiss();
    }
}
