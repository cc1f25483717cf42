/*
 * Shows a SearchFragment for a query carried in the launch intent, with a bottom banner ad.
 * startWithQuery stores the query under "QueryMovix", and onCreate reads it back on first creation
 * only.
 */
package mega.internal.hd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ActivitySingleBinding;

import brameno.library.base.BaseEventBusActivity;
import brameno.library.firebase.FirebaseAnalyticsUtil;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.dao.model.QueryMovix;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.ui.fragments.SearchFragment;

public class MoreActivity extends BaseEventBusActivity<ActivitySingleBinding> {

    @Override
    public void loadAds() {
        AdPlaceBilling.loadBottomAd(this, binding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_single;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity context, and NO_ANIMATION
     * suppresses the transition. onCreate reads the query back as a Serializable.
     */
    static void startWithQuery(Context context, @NonNull QueryMovix queryMovix) {
        Intent myIntent = new Intent(context, MoreActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        myIntent.putExtra("QueryMovix", queryMovix);
        context.startActivity(myIntent);
    }

    @Override
    public void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(this, "More");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so no second one is
        // added.
        if (savedInstanceState == null) {
            // If the extra is absent, the cast yields null and null is passed to
            // SearchFragment.newInstance.
            QueryMovix queryMovix = (QueryMovix) getIntent().getSerializableExtra("QueryMovix");

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentFragment, SearchFragment.newInstance(queryMovix), "");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }
}
