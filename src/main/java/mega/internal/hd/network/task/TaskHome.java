/*
 * Requests one home block from the "movie/home" path: the constructor wraps the caller's block
 * name in a RequestHome, and the task is typed to parse a ResponseHome.
 */
package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.RequestHome;
import mega.internal.hd.network.response.ResponseHome;

import retrofit2.Response;

/**
 * Gets one home block ("block_1" ... "block_5").
 */
public class TaskHome extends BaseNetwork<RequestHome, Response, ResponseHome> {

    public TaskHome(String block) {
        super(new RequestHome(block));
    }

    @Override
    protected String getPath() {
        return "movie/home";
    }
}
