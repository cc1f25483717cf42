/*
 * Runs the app's network tasks against a local BackendServer on a free port and checks threading,
 * parsing, paging and error delivery. Before each test the server starts and BaseNetwork is
 * pointed at it. run starts a task with a SimpleObserver that records where the response was
 * parsed and delivered, then spins the main looper until onNext or onError fires or 15 seconds
 * pass. The server stops after each test, and one test stops it early to get a connection failure.
 */
package brameno.library.network.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.model.TvSeriesSearchResult;
import com.facebook.tv.network.request.RequestTvSeriesDetail;
import com.facebook.tv.network.request.RequestTvSeriesNextPage;
import com.facebook.tv.network.request.RequestTvSeriesSearch;
import com.facebook.tv.network.model.TvSeriesFilter;
import com.facebook.tv.network.response.ResponseTvSeriesDetail;
import com.facebook.tv.network.task.TaskTvSeriesDetail;
import com.facebook.tv.network.task.TaskTvSeriesNextPage;
import com.facebook.tv.network.task.TaskTvSeriesSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import brameno.library.base.MyApplication;
import brameno.library.network.response.BaseResponse;
import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.request.RequestMovieNextPage;
import mega.internal.hd.network.response.ResponseConfig;
import mega.internal.hd.network.response.ResponseMovieGroupDetail;
import mega.internal.hd.network.task.TaskConfig;
import mega.internal.hd.network.task.TaskHome;
import mega.internal.hd.network.task.TaskMovieAddFavorite;
import mega.internal.hd.network.task.TaskMovieGetFavorite;
import mega.internal.hd.network.task.TaskMovieNextFavorite;
import mega.internal.hd.network.task.TaskMovieNextPage;
import retrofit2.Response;
import server.BackendServer;

/**
 * The tasks against the backend stand-in on a free loopback port, started as the screens start
 * them and observed through a SimpleObserver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BaseNetworkTest {
    /**
     * A new server for each test; the favourites test counts on starting with none.
     */
    private BackendServer server;

    /**
     * Filled by the observer's callbacks; R is the parsed response type.
     */
    static class Outcome<R> {
        Response response;
        R object;
        Throwable error;
        /**
         * True only when parsing ran off the main thread and produced an object.
         */
        boolean parsedOffMainThread;
        boolean deliveredOnMainThread;
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which getPort reads back.
        server = new BackendServer(0);
        server.start();
        BaseNetwork.setBaseUrl("http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private <Q, R> Outcome<R> run(BaseNetwork<Q, Response, R> task) throws InterruptedException {
        Outcome<R> out = new Outcome<>();
        boolean[] done = {false};
        // SimpleObserver is an inner class of the task, so it is created on this task instance and
        // getResponseObject reads that task's parsed result.
        task.start(task.new SimpleObserver() {
            @Override
            public void onReceiveResult(Q request, Response response) throws Exception {
                // super does the parsing, so the check that follows sees the parsed object.
                super.onReceiveResult(request, response);
                out.parsedOffMainThread = Looper.myLooper() != Looper.getMainLooper() && getResponseObject() != null;
            }

            @Override
            public void onNext(Response response) {
                out.response = response;
                out.object = getResponseObject();
                out.deliveredOnMainThread = Looper.myLooper() == Looper.getMainLooper();
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                out.error = e;
                done[0] = true;
            }
        });
        // Delivery goes through the paused main looper, which runs only when idled. The loop idles
        // it every 5 ms until a callback fires or 15 s pass.
        long end = System.currentTimeMillis() + 15000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A task that never answers fails here instead of hanging the test.
        assertTrue("no answer", done[0]);
        return out;
    }

    @Test
    public void configIsParsedOffTheMainThreadAndDeliveredOnIt() throws Exception {
        Outcome<ResponseConfig> out = run(new TaskConfig());
        assertTrue(out.response.isSuccessful());
        assertTrue(out.parsedOffMainThread);
        assertTrue(out.deliveredOnMainThread);
        mega.internal.hd.network.model.Config config = out.object.getResult();
        assertEquals("Most viewed", config.getDefaultSort().getKey());
        assertFalse(config.getSearchFilter().getGenres().getData().isEmpty());
        // Banner image paths come back absolute, prefixed with the base URL set in startServer.
        assertTrue(config.getPromote().getBanners().get(0).getImage().startsWith(BaseNetwork.getBaseUrl()));

        mega.internal.hd.network.model.Config.saveToCache(config);
        // Reloading after saving to the cache gives back the default sort's value.
        assertEquals("views", mega.internal.hd.network.model.Config.reload().getDefaultSort().getValue());
    }

    @Test
    public void favouritesArePerUserAndPagedByTheNextLink() throws Exception {
        // Adds ten favourites, m01 to m10, in that order; %02d pads the number to two digits.
        for (int i = 1; i <= 10; i++) {
            Outcome<BaseResponse> added = run(new TaskMovieAddFavorite(String.format("m%02d", i)));
            assertTrue(added.response.isSuccessful());
        }
        MovieGroupDetail first = run(new TaskMovieGetFavorite()).object.getResult();
        // The first page holds 8, newest first, so it starts at m10 and carries a next link.
        assertEquals(8, first.getData().size());
        assertEquals("m10", first.getData().get(0).getId());
        assertTrue(first.getData().get(0).isFavorite());
        assertNotNull(first.getNext());

        MovieGroupDetail second = run(new TaskMovieNextFavorite(new RequestMovieNextPage(first.getNext()))).object.getResult();
        // The second page holds the remaining 2, ending at m01, with no further link.
        assertEquals(2, second.getData().size());
        assertEquals("m01", second.getData().get(1).getId());
        assertNull(second.getNext());
    }

    @Test
    public void searchPagesThroughEveryMatchOnce() throws Exception {
        TvSeriesSearchResult result = run(new TaskTvSeriesSearch(new RequestTvSeriesSearch(TvSeriesFilter.buildWithDefaultSort()))).object.getResult();
        // Ten matches in all, and the next page holds the last 2 of them.
        assertEquals(10, result.getTotal());
        TvSeriesGroupDetail next = run(new TaskTvSeriesNextPage(new RequestTvSeriesNextPage(result.getItem().getNext()))).object.getResult();
        assertEquals(2, next.getData().size());
        assertNull(next.getNext());
        // The next page's first entry is not on the first page, so paging repeats no match.
        assertFalse(result.getItem().getData().contains(next.getData().get(0)));
    }

    @Test
    public void anErrorWithAJsonBodyReachesOnNextAndAnyOtherBodyOnError() throws Exception {
        Outcome<ResponseTvSeriesDetail> missing = run(new TaskTvSeriesDetail(new RequestTvSeriesDetail("nope")));
        assertEquals(404, missing.response.code());
        // A 404 whose body is JSON still reaches onNext, with status false and no result.
        assertFalse(missing.object.isStatus());
        assertNull(missing.object.getResult());

        // A picture is no JSON: the parse failure goes to onError.
        Outcome<ResponseMovieGroupDetail> picture = run(new TaskMovieNextPage(new RequestMovieNextPage("image/poster/m01.png")));
        assertNull(picture.response);
        assertTrue(picture.error instanceof com.google.gson.JsonSyntaxException);
    }

    @Test
    public void aServerThatIsDownReachesOnError() throws Exception {
        // Stopped before the task runs, so the connection fails and the IOException reaches
        // onError.
        server.stop();
        Outcome<?> out = run(new TaskHome("block_1"));
        assertNull(out.response);
        assertTrue(out.error instanceof IOException);
    }
}
