package mega.internal.hd.network.task;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.RequestPlay;
import mega.internal.hd.network.response.ResponsePlay;

import retrofit2.Response;

/**
 * Gets the playable sources of a movie: players, web players, downloads, subtitles.
 */
public class TaskPlay extends BaseNetwork<RequestPlay, Response, ResponsePlay> {

    public TaskPlay(String movixId) {
        // The detail screens call this with the movie's id, and the reply feeds the player dialog.
        super(new RequestPlay(movixId));
    }

    @Override
    protected String getPath() {
        return "movie/play";
    }
}
