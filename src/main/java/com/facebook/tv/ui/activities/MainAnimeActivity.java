/*
 * Home screen of the anime app. onCreate registers the push token, subscribes to the default
 * topic, creates the billing processor and places MainAnimeFragment under the tag HOME_FRAGMENT.
 * After 500 ms it handles any launch extras, meaning a go-to-page request (notification or deep
 * link) or an information banner. It also sets up the config-driven new-app view and startup
 * dialogs, while event bus handlers refresh that view, route billing clicks and show
 * interstitials. onStart sends the user back to the splash screen if setup has not finished, and
 * Back either shows the rating dialog or pops the support page.
 */
package com.facebook.tv.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.facebook.tv.ui.fragments.MainAnimeFragment;
import com.studio.movies.debug.databinding.ActivityMainAnimeBinding;

import brameno.library.base.MyApplication;
import brameno.library.dialog.DialogInstallNewApp;
import brameno.library.dialog.DialogRatingAppDefault;
import brameno.library.dialog.DialogWelcome;
import brameno.library.eventbus.ShowInterstitialAdEventBus;
import brameno.library.eventbus.TargetMessageClickEventBus;
import brameno.library.eventbus.TargetMessageEventBus;
import brameno.library.firebase.FirebaseAnalyticsUtil;
import brameno.library.network.model.TargetInformationBanner;
import brameno.library.realm.RealmDAO;
import brameno.library.utils.Log;

import mega.internal.hd.analytics.Label;
import mega.internal.hd.base.BaseActivity;
import mega.internal.hd.billing.MyBillingProcessor;
import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.eventbus.ClickedOnBillingDisabledAdEventBus;
import mega.internal.hd.eventbus.ConfigDataEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.services.RegisterTokenIntentService;
import mega.internal.hd.ui.activities.ActivityHelper;
import mega.internal.hd.ui.activities.SplashScreenActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainAnimeActivity extends BaseActivity<ActivityMainAnimeBinding> {
    /**
     * The billing processor is created in onCreate and released in onDestroy. onActivityResult
     * gives it the first chance at every result.
     */
    private MyBillingProcessor billingProcessor;
    /**
     * This Handler is created while the activity is constructed on the main thread, so its delayed
     * task runs on the UI thread. It is exposed through getHandler.
     */
    private Handler handler = new Handler();
    /**
     * The task is posted from onCreate with a 500 ms delay and removed in onDestroy, so it cannot
     * run after the screen is gone.
     */
    private Runnable goToPageTask = () -> handleLaunchExtras();

    private void handleLaunchExtras() {
        // The value comes from the launch intent, which ActivityHelperAnime.start copies from the
        // splash screen's extras.
        String goToPage = getIntent().getStringExtra("EXTRA_GO_TO_PAGE");
        Log.i("LOG >> goToPage : " + goToPage);
        if (!TextUtils.isEmpty(goToPage)) {
            String eventLabel = Label.goToPageName(goToPage);
            FirebaseAnalyticsUtil.logEvent("Go to page", "Open", eventLabel);
            Answers.getInstance().logCustom(new CustomEvent("Go to page")
                    .putCustomAttribute("Go to page", eventLabel));
            // Unknown page names are logged above but otherwise ignored.
            switch (goToPage) {
                case "PAGE_NOTIFICATION":
                    ActivityHelper.openNotification(this);
                    break;
                case "PAGE_DEEPLINK":
                    // The deep link carries an id that is looked up in the local Realm store, and
                    // nothing opens if no record matches.
                    String movixId = getIntent().getStringExtra("EXTRA_DEEPLINK");
                    if (!TextUtils.isEmpty(movixId)) {
                        Log.i("Deeplink >> Open Detail screen");
                        RealmDAO<MovixSearchRealm> dao = null;
                        try {
                            dao = new RealmDAO<>(MovixSearchRealm.class);
                            MovixSearchRealm realm = dao.findById(movixId);
                            if (realm != null) {
                                ActivityHelper.openDetail(this, realm.getMovix());
                            }
                        } catch (Throwable t) {
                            Log.e(t);
                        } finally {
                            // Closed on every path, also when findById or openDetail throws.
                            if (dao != null) {
                                dao.close();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Consume the page request so it is not handled again
            getIntent().putExtra("EXTRA_GO_TO_PAGE", "");
        } else {
            // The banner is considered only when there is no page request, and it goes through the
            // same handler a bus event would use.
            TargetInformationBanner informationBanner = (TargetInformationBanner) getIntent().getSerializableExtra("InformationBanner");
            if (informationBanner != null) {
                onTargetMessageClickEventBus(new TargetMessageClickEventBus(informationBanner));
            }
        }
    }

    private void finishActivity() {
        finish();
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(this, "Home");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results the billing processor does not consume reach the base class.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The rating dialog shows on back while "later" has been clicked at most 20 times; the
        // dialog's callback finishes the screen.
        // Back from a page over the home (the support tiles) returns to the home.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && MyApplication.getSettingApp().getRatingApp().getCountClickedLater() <= 20) {
            // This needs Config.getInstance().getApp() to be non-null, because its rating message
            // is read here.
            new DialogRatingAppDefault(this, mega.internal.hd.network.model.Config.getInstance().getApp().getMsgRating(), () -> finishActivity()).show();
        } else {
            // This runs with a count of 21 or more, or when the support page is on the back stack;
            // the page is popped first, then a later Back closes the home.
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickedOnBillingDisabledAdEventBus(ClickedOnBillingDisabledAdEventBus event) {
        // The product from the disabled-ad click is handed to the billing flow, with this activity
        // as host.
        billingProcessor.onClickedBillingProduct(this, event.getProduct());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Token registration and topic subscription run on every creation, including recreation
        // after a configuration change.
        RegisterTokenIntentService.start(mContext);
        MyApplication.subscribeDefaultTopicFirebase();
        billingProcessor = new MyBillingProcessor();
        // Only the first creation adds the home fragment, because a restored manager already holds
        // it.
        if (savedInstanceState == null) {
            currentFragment = MainAnimeFragment.newInstance();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The tag lets the home be looked up by name, and the support page later replaces it
            // in this same container.
            ft.replace(R.id.contentFragment, currentFragment, "HOME_FRAGMENT");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
        // This is also posted after recreation, so a request still left in the intent would run
        // again; handleLaunchExtras clears it once handled.
        handler.postDelayed(goToPageTask, 500);
        mega.internal.hd.network.model.Config config = mega.internal.hd.network.model.Config.getInstance();
        // Without a loaded config, the new-app view and the startup dialogs are skipped, and so is
        // the rating check below.
        if (config != null) {
            binding.newAppView.setupUI(this, config.getNewApps());
            DialogInstallNewApp.checkInstallNewApp(this, config.getInstallNewApp());
            DialogWelcome.checkToShow(this, config.getWelcome());
        }
        // Above 20 "later" clicks the rating check runs at start instead of on back, once the
        // config is loaded.
        if (config != null && MyApplication.getSettingApp().getRatingApp().getCountClickedLater() > 20) {
            // A null callback is passed here, unlike on Back, where the dialog finishes the
            // screen.
            DialogRatingAppDefault.checkRating(this, config.getApp().getMsgRating(), null);
        }
    }

    @Override
    protected void onDestroy() {
        // Billing is released before the base teardown. The pending launch task is then removed,
        // so it cannot reach a destroyed screen.
        billingProcessor.release();
        super.onDestroy();
        handler.removeCallbacks(goToPageTask);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main_anime;
    }

    @Override
    public void loadAds() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDataEventBus(ConfigDataEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        mega.internal.hd.network.model.Config config = mega.internal.hd.network.model.Config.getInstance();
        if (config != null) {
            // The new-app view is refreshed with the config's current list whenever config data
            // arrives.
            binding.newAppView.onHomeDataEventBus(event, config.getNewApps());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowInterstitialAdEventBus(ShowInterstitialAdEventBus event) {
        // The decision to show an interstitial is left to the event's helper, which receives this
        // screen's controller.
        ShowInterstitialAdEventBus.checkToShowAd(this, getInterstitialController());
    }

    @Override
    public void onStart() {
        super.onStart();
        // If splash setup has not completed, the splash is started and this screen finishes, so
        // the home never runs without it.
        if (!MyApplication.getSettingApp().isSplashScreenReady()) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetMessageClickEventBus(TargetMessageClickEventBus event) {
        // This forwards to the base class handler, and the @Subscribe annotation is what
        // subscribes it here.
        superOnTargetMessageClickEventBus(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetMessageEventBus(TargetMessageEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
    }

    @Override
    protected boolean enableInterstitialController() {
        return false;
    }
}
