/*
 * Network task that sends a RequestConfigPage to the config path through BaseNetwork and yields a
 * ResponseConfig.
 */
package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.RequestConfigPage;
import mega.internal.hd.network.response.ResponseConfig;

import retrofit2.Response;

/**
 * Gets the app configuration.
 */
public class TaskConfig extends BaseNetwork<RequestConfigPage, Response, ResponseConfig> {

    /**
     * Builds a new request for each task, so the BaseParam fields are read when the task is
     * created.
     */
    public TaskConfig() {
        super(new RequestConfigPage());
    }

    @Override
    protected String getPath() {
        return "config";
    }
}
