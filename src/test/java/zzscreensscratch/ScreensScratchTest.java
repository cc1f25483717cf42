package zzscreensscratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.facebook.tv.network.model.*;
import com.facebook.tv.network.request.RequestTvSeriesSearch;
import com.facebook.tv.network.response.ResponseTvSeriesSearchResult;
import com.facebook.tv.network.task.TaskTvSeriesSearch;
import com.facebook.tv.ui.activities.DetailAnimeActivity;
import com.facebook.tv.ui.views.EpisodePagerView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.*;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.model.*;
import mega.internal.hd.network.request.RequestMovieSearch;
import mega.internal.hd.network.response.*;
import mega.internal.hd.network.task.*;
import mega.internal.hd.ui.activities.*;
import mega.internal.hd.ui.fragments.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import retrofit2.Response;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreensScratchTest {
    static BackendServer server;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        if (server == null) { System.setProperty("user.dir", "/work/main"); server = new BackendServer(0); server.start(); }
        BaseNetwork.setBaseUrl("http://127.0.0.1:" + server.getPort() + "/");
        TaskConfig t = new TaskConfig();
        t.start(t.new SimpleObserver() {
            @Override public void onNext(Response r) { Config.saveToCache(getResponseObject().getResult()); }
            @Override public void onError(Throwable e) { throw new RuntimeException(e); }
        });
        assertNotNull(Config.getInstance());
    }

    static Movix firstMovie() {
        Movix[] out = new Movix[1];
        TaskMovieSearch t = new TaskMovieSearch(new RequestMovieSearch(MovieFilter.buildWithDefaultSort()));
        t.start(t.new SimpleObserver() {
            @Override public void onNext(Response r) { out[0] = getResponseObject().getResult().getItem().getData().get(0); }
            @Override public void onError(Throwable e) { throw new RuntimeException(e); }
        });
        return out[0];
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); }

    @Test
    public void movieDetail() {
        Movix movix = firstMovie();
        System.out.println("MOVIX " + movix);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        i.putExtra("EXTRA_Movix", movix);
        ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class, i).setup();
        idle();
        DetailV5Fragment f = (DetailV5Fragment) c.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(f.isAlive);
        boolean[] called = {false};
        boolean fav = movix.isFavorite();
        f.checkAddOrDeleteFavorite(m -> called[0] = true);
        idle();
        System.out.println("FAV called=" + called[0]);
        f.play(movix);
        idle();
        System.out.println("DIALOG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        c.pause().stop().destroy();
    }

    @Test
    public void searchV5() {
        ActivityController<MoreV5Activity> c = Robolectric.buildActivity(MoreV5Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreV5Activity.class)).setup();
        idle();
        SearchV5Fragment f = (SearchV5Fragment) c.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = find(f.getView(), RecyclerView.class);
        System.out.println("SEARCHV5 items=" + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()));
        assertTrue(rv.getAdapter().getItemCount() > 0);
    }

    @Test
    public void settings() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup();
        idle();
        Fragment f = c.get().getSupportFragmentManager().getFragments().get(0);
        System.out.println("SETTING children=" + count(f.getView()));
    }

    @Test
    public void animeDetail() {
        TvSeriesDetail[] out = new TvSeriesDetail[1];
        TaskTvSeriesSearch t = new TaskTvSeriesSearch(new RequestTvSeriesSearch(new TvSeriesFilter()));
        t.start(t.new SimpleObserver() {
            @Override public void onNext(Response r) { out[0] = getResponseObject().getResult().getItem().getData().get(0); }
            @Override public void onError(Throwable e) { throw new RuntimeException(e); }
        });
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailAnimeActivity.class);
        i.putExtra("TvSeriesDetail", out[0]);
        ActivityController<DetailAnimeActivity> c = Robolectric.buildActivity(DetailAnimeActivity.class, i).setup();
        idle();
        EpisodePagerView v = find(c.get().getWindow().getDecorView(), EpisodePagerView.class);
        System.out.println("EPISODES view=" + v);
    }

    static int count(View v) {
        if (!(v instanceof ViewGroup)) return 1;
        int n = 1;
        for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) n += count(((ViewGroup) v).getChildAt(k));
        return n;
    }

    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
            T t = find(((ViewGroup) v).getChildAt(k), c);
            if (t != null) return t;
        }
        return null;
    }
}
