/*
 * Single-fragment screen that hosts a DownloadFragment and loads no ads. start opens it, and
 * onCreate adds the fragment on first creation only. Screen views are logged to Firebase as
 * "Downloading".
 */
package mega.internal.hd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ActivitySingleNoAdBinding;

import brameno.library.firebase.FirebaseAnalyticsUtil;

import mega.internal.hd.base.BasePlayerActivity;
import mega.internal.hd.ui.fragments.DownloadFragment;

public class DownloadActivity extends BasePlayerActivity<ActivitySingleNoAdBinding> {

    static void start(Context context) {
        Intent intent = new Intent(context, DownloadActivity.class);
        // NEW_TASK lets a non-activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_single_no_ad;
    }

    @Override
    public void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(this, "Downloading");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is restored, the fragment manager brings back the existing fragment,
        // so a second one is not added.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.contentFragment, DownloadFragment.newInstance(), "");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void loadAds() {
    }
}
