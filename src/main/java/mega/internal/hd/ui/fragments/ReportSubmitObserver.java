/*
 * Ends a report submission: whether a response or an error arrives, it calls
 * ReportFragment.onSubmitFinished, so the fragment closes the same way for either outcome and the
 * result is only logged.
 */
package mega.internal.hd.ui.fragments;

import brameno.library.network.base.BaseNetwork;
import brameno.library.network.response.BaseResponse;
import brameno.library.utils.Log;

import mega.internal.hd.network.request.RequestReportMovix;
import mega.internal.hd.network.task.TaskReportMovix;

import retrofit2.Response;

class ReportSubmitObserver extends BaseNetwork<RequestReportMovix, Response, BaseResponse>.SimpleObserver {
    final ReportFragment owner;

    ReportSubmitObserver(ReportFragment reportFragment, TaskReportMovix task) {
        // Binds the inner SimpleObserver to the task whose request it observes.
        task.super();
        this.owner = reportFragment;
    }

    @Override
    public void onError(Throwable e) {
        owner.onSubmitFinished();
        Log.i("LOG >> onError >> result : " + e);
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);
        owner.onSubmitFinished();
    }
}
