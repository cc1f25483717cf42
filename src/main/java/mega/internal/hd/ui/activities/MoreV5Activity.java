/*
 * Shows SearchV5Fragment with a bottom banner ad and has two entry points. startMoreV5 sends no
 * extra, and startWithDetail puts a MovieGroupDetail under "MovieGroupDetail". onCreate picks the
 * fragment factory by whether that extra is present, and only on first creation.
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
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.ui.fragments.SearchV5Fragment;

public class MoreV5Activity extends BaseEventBusActivity<ActivitySingleBinding> {

    @Override
    public void loadAds() {
        AdPlaceBilling.loadBottomAd(this, binding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_single;
    }

    /**
     * NEW_TASK allows a non-activity context. With no extra, onCreate uses the argument-free
     * fragment.
     */
    static void startMoreV5(Context context) {
        Intent myIntent = new Intent(context, MoreV5Activity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(myIntent);
    }

    /**
     * The detail is stored under the same key that onCreate reads back as a Serializable.
     */
    static void startWithDetail(Context context, @NonNull MovieGroupDetail detail) {
        Intent myIntent = new Intent(context, MoreV5Activity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        myIntent.putExtra("MovieGroupDetail", detail);
        context.startActivity(myIntent);
    }

    @Override
    public void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(this, "More");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation because the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            MovieGroupDetail detail = (MovieGroupDetail) getIntent().getSerializableExtra("MovieGroupDetail");

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // For example, startMoreV5 leaves detail null and picks
            // SearchV5Fragment.newInstance(), while startWithDetail passes the group to
            // newInstance(detail).
            transaction.replace(R.id.contentFragment,
                    detail == null ? SearchV5Fragment.newInstance() : SearchV5Fragment.newInstance(detail), "");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }
}
