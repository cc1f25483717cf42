/*
 * Checks that a Realm DAO keyed on an @PrimaryKey field inserts new rows and overwrites a row
 * saved again under an existing id. It also checks that findById returns the row or null, and that
 * the data outlasts close, so a second DAO on the same class sees it.
 */
package brameno.library.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import brameno.library.base.MyApplication;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RealmDAOTest {

    /**
     * Realm model used only by this test. The public no-argument constructor sits beside the
     * two-argument one because Realm needs it for model classes.
     */
    public static class Item extends RealmObject {
        @PrimaryKey
        String id;
        String title;

        public Item() {
        }

        Item(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    @Test
    public void savesUpdatesAndFindsByIdAcrossInstances() {
        RealmDAO<Item> dao = new RealmDAO<>(Item.class);
        assertNull(dao.findById("1"));
        dao.saveOrUpdate(new Item("1", "first"));
        dao.saveOrUpdate(new Item("2", "second"));
        // Id "1" saved a second time is an update, so the reopened DAO finds "renamed" and not
        // "first".
        dao.saveOrUpdate(new Item("1", "renamed"));
        dao.close();

        RealmDAO<Item> reopened = new RealmDAO<>(Item.class);
        Item found = reopened.findById("1");
        assertEquals("renamed", found.title);
        assertEquals("second", reopened.findById("2").title);
        assertNull(reopened.findById("3"));

        // The result is a copy: changing it without saving leaves the store as it was.
        found.title = "changed";
        assertEquals("renamed", reopened.findById("1").title);
        reopened.close();
    }
}
