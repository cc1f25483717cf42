/*
 * Opens a search screen. It reads an optional search value from the launch intent and builds a
 * QueryMovix sorted by "votes" in descending order with no field/value pairs. A SearchFragment for
 * that query then fills the single-pane layout, with a bottom banner ad and a "More" screen-view
 * event.
 */
package mega.internal.hd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ActivitySingleBinding;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import brameno.library.base.BaseEventBusActivity;
import brameno.library.firebase.FirebaseAnalyticsUtil;
import brameno.library.model.RealmFieldNameAndValue;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.dao.model.QueryMovix;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.ui.fragments.SearchFragment;

public class SearchActivity extends BaseEventBusActivity<ActivitySingleBinding> {

    /**
     * The search value may be null. It travels under the "SEARCH_TYPE_EXTRA" literal, which
     * onCreate reads back, so both places must keep the same key.
     */
    static void start(Context context, @Nullable String searchValue) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        starter.putExtra("SEARCH_TYPE_EXTRA", searchValue);
        context.startActivity(starter);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_single;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment and its query are built only on a fresh start; after recreation the
        // restored SearchFragment keeps the query it had.
        if (savedInstanceState == null) {
            String search = getIntent().getStringExtra("SEARCH_TYPE_EXTRA");
            // Stays empty, so the query gets no extra field/value conditions.
            List<RealmFieldNameAndValue> realmFieldNameAndValues = new ArrayList<>();
            QueryMovix queryBuilder = new QueryMovix(search, "votes", Sort.DESCENDING, realmFieldNameAndValues,"");
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.contentFragment, SearchFragment.newInstance(queryBuilder), "");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }

    @Override
    public void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(this, "More");
    }

    @Override
    public void loadAds() { AdPlaceBilling.loadBottomAd(this, binding.adBannerViewBottom, Config.getAdPlacesInstance()); }
}
