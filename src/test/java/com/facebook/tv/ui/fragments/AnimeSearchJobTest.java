package com.facebook.tv.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;
import com.facebook.tv.AnimeRun;
import com.facebook.tv.eventbus.AnimeFilterEventBus;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.network.model.TvSeriesFilter;
import com.facebook.tv.ui.activities.ActivityHelperAnime;
import com.facebook.tv.ui.adapter.AnimeAdapter;
import com.facebook.tv.ui.views.FilterOptionAnimeView;
import com.google.android.material.chip.Chip;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import brameno.library.network.base.BaseNetwork;
import mega.internal.hd.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AnimeSearchJobTest {

    /** Debounced text (one letter does not search), the sort popup, the filter sheet and the next page. */
    @Test
    public void searchTextSortFilterAndNextPage() throws Exception {
        try (AppDriver d = new AppDriver(true)) {
            AnimeRun.home(d).findViewById(R.id.btn0).performClick();
            Activity search = d.follow();
            assertEquals("10 results", text(search, R.id.totalResult));
            assertEquals("Sorted by Most viewed", text(search, R.id.sortBy));

            EditText box = search.findViewById(R.id.search);
            box.setText("r");
            d.settle();
            assertEquals("10 results", text(search, R.id.totalResult));
            box.setText("ra");
            d.settle();
            assertEquals("2 results", text(search, R.id.totalResult));
            box.setText("");
            d.settle();

            search.findViewById(R.id.btnSort).performClick();
            AnimeRun.popupItem("Title");
            d.settle();
            assertEquals("Sorted by Title", text(search, R.id.sortBy));
            assertEquals("Guardians of Hollow Vale", first(search).getTitle());

            SearchAnimeFragment fragment = AnimeRun.fragment(search, SearchAnimeFragment.class);
            RecyclerView list = AnimeRun.list(search.findViewById(R.id.layoutRecyclerView));
            list.scrollBy(0, 5000);
            d.settle();
            assertEquals(10, list.getAdapter().getItemCount());
            assertNull(fragment.nextPage);

            search.findViewById(R.id.filter).performClick();
            d.settle();
            FilterAnimeFragment sheet = AnimeRun.fragment(search, FilterAnimeFragment.class);
            ViewGroup types = ((FilterOptionAnimeView) sheet.getView().findViewById(R.id.type)).getBinding().group;
            for (int i = 0; i < types.getChildCount(); i++) {
                if ("TV".contentEquals(((Chip) types.getChildAt(i)).getText())) types.getChildAt(i).performClick();
            }
            sheet.dismiss();
            d.settle();
            assertEquals("3 results", text(search, R.id.totalResult));
            assertEquals("Sorted by Title", text(search, R.id.sortBy));
        }
    }

    /** A group's list shows its title and its filter's series without the search bar; the filter sheet keeps its studio. */
    @Test
    public void groupListKeepsItsFilter() {
        try (AppDriver d = new AppDriver(true)) {
            ActivityHelperAnime.clickOnStudio(AnimeRun.home(d), "Studio Lumen");
            Activity group = d.follow();
            assertEquals("Studios : Studio Lumen", text(group, R.id.title));
            assertEquals(View.GONE, group.findViewById(R.id.groupSearch).getVisibility());
            assertEquals(View.GONE, group.findViewById(R.id.groupSort).getVisibility());
            assertEquals("3 results", text(group, R.id.totalResult));
            group.findViewById(R.id.filter).performClick();
            d.settle();
            AnimeRun.fragment(group, FilterAnimeFragment.class).dismiss();
            d.settle();
            assertEquals("3 results", text(group, R.id.totalResult));
        }
    }

    /** A new filter drops the next page of the query shown: the end reached before its answer leaves the new search to land. */
    @Test
    public void endReachedBeforeTheFilteredSearchAnswers() throws Exception {
        try (AppDriver d = new AppDriver(true)) {
            AnimeRun.home(d).findViewById(R.id.btn0).performClick();
            Activity search = d.follow();
            SearchAnimeFragment fragment = AnimeRun.fragment(search, SearchAnimeFragment.class);
            fragment.nextPage = "anime/search/page?q=%7B%7D&page=2"; // the query shown had a further page
            TvSeriesFilter tv = TvSeriesFilter.buildWithDefaultSort();
            tv.getTypes().add("TV");
            EventBus.getDefault().post(new AnimeFilterEventBus(tv));
            AnimeRun.end(fragment, "loadNextResults");
            d.settle();
            assertEquals("3 results", text(search, R.id.totalResult));
            assertEquals(View.GONE, search.findViewById(R.id.progressBar).getVisibility());
        }
    }

    /** A search and a later page answered with success and no result leave the results as they are. */
    @Test
    public void answersWithoutResultKeepTheResults() throws Exception {
        HttpServer empty = AnimeRun.noResult();
        try (AppDriver d = new AppDriver(true)) {
            AnimeRun.home(d).findViewById(R.id.btn0).performClick();
            Activity search = d.follow();
            SearchAnimeFragment fragment = AnimeRun.fragment(search, SearchAnimeFragment.class);
            List<Throwable> crashes = AnimeRun.crashes();
            BaseNetwork.setBaseUrl("http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            ((EditText) search.findViewById(R.id.search)).setText("ra");
            d.settle();
            fragment.nextPage = "anime/search/page?page=2";
            AnimeRun.end(fragment, "loadNextResults");
            d.settle();
            assertEquals("10 results", text(search, R.id.totalResult));
            assertEquals(10, fragment.adapter.getItemCount());
            assertEquals("[]", crashes.toString());
        } finally {
            empty.stop(0);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static TvSeriesDetail first(Activity activity) {
        AnimeAdapter adapter = (AnimeAdapter) AnimeRun.list(activity.findViewById(R.id.layoutRecyclerView)).getAdapter();
        return adapter.getObjects().get(0);
    }
}
