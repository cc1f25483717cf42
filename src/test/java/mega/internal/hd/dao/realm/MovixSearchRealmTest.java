package mega.internal.hd.dao.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import brameno.library.model.RealmFieldNameAndValue;
import brameno.library.realm.RealmDAO;
import io.realm.Sort;
import mega.internal.hd.base.MyApplication;
import mega.internal.hd.dao.model.QueryMovix;
import mega.internal.hd.network.model.Movix;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MovixSearchRealmTest {

    private static void save(String id, String title, String genres, int year, long votes, boolean favorite, long order, long recent) {
        String json = String.format("{\"id\":\"%s\",\"title\":\"%s\",\"genres\":\"%s\",\"year\":%d,\"votes\":%d}", id, title, genres, year, votes);
        MovixSearchRealm row = new MovixSearchRealm(new Gson().fromJson(json, Movix.class));
        row.setFavorite(favorite);
        row.setOrder(order);
        row.setRecent(recent);
        RealmDAO<MovixSearchRealm> dao = new RealmDAO<>(MovixSearchRealm.class);
        dao.saveOrUpdate(row);
        dao.close();
    }

    private static List<String> ids(List<Movix> movies) {
        List<String> ids = new ArrayList<>();
        for (Movix m : movies) ids.add(m.getId());
        return ids;
    }

    @Before
    public void setUp() {
        save("1", "Alpha", "Action, Drama", 2019, 50, true, 10, 0);
        save("2", "Beta", "Comedy", 2018, 500, false, 0, 300);
        save("3", "Gamma", "Horror,Action", 2017, 5, true, 30, 100);
        save("4", "Delta", "Animation", 2016, 70, false, 0, 0);
    }

    @Test
    public void favouritesAndRecentAreFilteredAndNewestFirst() {
        List<RealmFieldNameAndValue> favorites = Collections.singletonList(new RealmFieldNameAndValue("favorite", "true"));
        assertEquals(Arrays.asList("3", "1"), ids(MovixSearchRealm.getMovixWithLimit(favorites, Sort.DESCENDING, "order", 10)));

        List<RealmFieldNameAndValue> recent = Collections.singletonList(new RealmFieldNameAndValue("recent", ">0"));
        assertEquals(Arrays.asList("2", "3"), ids(MovixSearchRealm.getMovixWithLimit(recent, Sort.DESCENDING, "recent", 10)));
        assertEquals(Collections.singletonList("2"), ids(MovixSearchRealm.getMovixWithLimit(recent, Sort.DESCENDING, "recent", 1)));
    }

    @Test
    public void orConditionsMatchAnyGenreOrYearAndSortAscending() {
        List<RealmFieldNameAndValue> filters = Arrays.asList(
                new RealmFieldNameAndValue("genres", "action", true),
                new RealmFieldNameAndValue("year", "2016", true));
        assertEquals(Arrays.asList("1", "4", "3"), ids(MovixSearchRealm.getMovixWithLimit(filters, Sort.ASCENDING, "title", 10)));

        // A plain condition must hold besides the alternatives.
        List<RealmFieldNameAndValue> both = new ArrayList<>(filters);
        both.add(new RealmFieldNameAndValue("favorite", "true"));
        assertEquals(Arrays.asList("1", "3"), ids(MovixSearchRealm.getMovixWithLimit(both, Sort.DESCENDING, "votes", 10)));

        QueryMovix genre = new QueryMovix("SEARCH_BY_GENRE", "title", Sort.ASCENDING, filters, "Action");
        List<Movix> random = MovixSearchRealm.getRandomMovix(genre, 2);
        assertEquals(2, random.size());
        assertTrue(Arrays.asList("1", "3", "4").containsAll(ids(random)));
    }

    @Test
    public void queryTextNarrowsTitlesAndKeepsTheSort() {
        QueryMovix all = new QueryMovix("SEARCH", "votes", Sort.DESCENDING, new ArrayList<>(), "");
        List<String> titles = new ArrayList<>();
        for (MovixSearchRealm row : MovixSearchRealm.find(all, "ta")) titles.add(row.getTitle());
        assertEquals(Arrays.asList("Beta", "Delta"), titles);

        QueryMovix base = new QueryMovix("SEARCH", "votes", Sort.DESCENDING, new ArrayList<>(), "gam");
        assertEquals("3", MovixSearchRealm.find(base, "").get(0).getMovix().getId());
        assertEquals(1, MovixSearchRealm.find(base, "").size());
    }
}
