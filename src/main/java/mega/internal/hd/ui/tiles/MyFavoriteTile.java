/*
 * Drawer tile that opens the generic movie list filtered to favourites. A tap builds a QueryMovix
 * with one field filter, a search type and a descending sort key, then passes it to
 * ActivityHelper.moreMovies.
 */
package mega.internal.hd.ui.tiles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import brameno.library.model.RealmFieldNameAndValue;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

import mega.internal.hd.dao.model.QueryMovix;
import mega.internal.hd.ui.activities.ActivityHelper;

public class MyFavoriteTile extends QuickTile {
    public MyFavoriteTile(@NonNull Context context, TileListener tileListener) {
        super(context, tileListener);
        titleRes = R.string.my_favorites;
        iconRes = R.drawable.ic_favorite_white_24dp;
        tileView = new QuickTileView(context, this) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                List<RealmFieldNameAndValue> realmFieldNameAndValues = new ArrayList<>();
                // Both the field name and the value are strings, so "true" is passed as text and
                // how it is matched is up to the query code.
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("favorite", "true"));
                QueryMovix queryMovix = new QueryMovix();
                queryMovix.setSearchType("SEARCH_FAVORITE");
                queryMovix.setSortKey("order");
                // Sorting descending on the order field puts the highest value first; for example,
                // orders 3, 7 and 5 list as 7, 5, 3.
                queryMovix.setSort(Sort.DESCENDING);
                queryMovix.setRealmFieldNameAndValues(realmFieldNameAndValues);
                queryMovix.setBasePredicate("");

                ActivityHelper.moreMovies(getContext(), queryMovix);
            }
        };
    }
}
