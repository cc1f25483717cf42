/*
 * Posts a device push token to the "token" path.
 */
package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import brameno.library.network.response.BaseResponse;

import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.request.RequestRegisterToken;

import retrofit2.Response;

/**
 * Registers the device's push token, so pushes can reach it.
 */
public class TaskRegisterToken extends BaseNetwork<BaseParam, Response, BaseResponse> {

    public TaskRegisterToken(String token) {
        // RegisterTokenIntentService.send builds this only after dropping empty tokens, and it
        // only logs the reply code or the error.
        super(new RequestRegisterToken(token));
    }

    @Override
    protected String getPath() {
        return "token";
    }
}
