/*
 * Drawer tile that opens the generic movie list for recently watched titles. A tap builds a
 * QueryMovix that filters on the recent field, sorts descending by it, and passes it to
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

public class RecentWatchTile extends QuickTile {
  public RecentWatchTile(@NonNull Context context, TileListener tileListener) {
    super(context, tileListener);
    titleRes = R.string.recent_watch;
    iconRes = brameno.library.R.drawable.ic_baseline_history_24;
    tileView = new QuickTileView(context, this) {
      @Override
      public void onClick(View view) {
        super.onClick(view);
        List<RealmFieldNameAndValue> realmFieldNameAndValues = new ArrayList<>();
        // ">0" is passed as text, so how it becomes a comparison is up to the query code.
        realmFieldNameAndValues.add(new RealmFieldNameAndValue("recent", ">0"));
        QueryMovix queryMovix = new QueryMovix();
        queryMovix.setSearchType("SEARCH_RECENT_WATCH");
        queryMovix.setSortKey("recent");
        // Sorting descending on recent puts the largest value first; for example, 30, 10 and 20
        // list as 30, 20, 10. Unlike the favourites query, no base predicate is set here.
        queryMovix.setSort(Sort.DESCENDING);
        queryMovix.setRealmFieldNameAndValues(realmFieldNameAndValues);

        ActivityHelper.moreMovies(getContext(), queryMovix);
      }
    };
  }
}
