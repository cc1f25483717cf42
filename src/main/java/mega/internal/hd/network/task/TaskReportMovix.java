/*
 * Posts a caller-built RequestReportMovix to "movie/report"; only the generic BaseResponse is
 * expected back.
 */
package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import brameno.library.network.response.BaseResponse;

import mega.internal.hd.network.request.RequestReportMovix;

import retrofit2.Response;

/**
 * Sends a problem report.
 */
public class TaskReportMovix extends BaseNetwork<RequestReportMovix, Response, BaseResponse> {

    public TaskReportMovix(RequestReportMovix request) {
        super(request);
    }

    @Override
    protected String getPath() {
        return "movie/report";
    }
}
