/*
 * Hosts the home screen. It wires both navigation drawers, starts RegisterTokenIntentService,
 * subscribes to the default Firebase topic and creates the billing processor, which onDestroy
 * releases. On first creation it places MainV5Fragment in the content container. Half a second
 * after creation a handler task reads the launch intent. That task either opens the page named in
 * EXTRA_GO_TO_PAGE, logging it to two analytics services, or passes a serialized information
 * banner to the target-message handler. Main-thread event-bus subscribers handle config data,
 * billing ad clicks, interstitial requests and target messages, while back presses go through a
 * rating dialog until the "later" count passes 20.
 */
package mega.internal.hd.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.studio.movies.debug.databinding.ActivityMainBinding;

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
import mega.internal.hd.ui.fragments.MainV5Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Posts goToPageTask and is returned by getHandler; onDestroy removes the pending task from
     * it.
     */
    private Handler handler = new Handler();
    /**
     * Created in onCreate and used by onActivityResult and the billing-ad event, so neither may
     * run before onCreate; released in onDestroy.
     */
    private MyBillingProcessor billingProcessor;

    @Override
    protected boolean enableInterstitialController() {
        return false;
    }

    @Override
    public void loadAds() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    /**
     * Runs from goToPageTask, 500 ms after onCreate. For example, "PAGE_DOWNLOADING" is logged
     * under its Label name and opens the download screen.
     */
    private void openRequestedPage() {
        String goToPage = getIntent().getStringExtra("EXTRA_GO_TO_PAGE");
        Log.i("LOG >> goToPage : " + goToPage);
        // A missing or empty extra falls through to the information-banner branch, so a page
        // request and a banner are never both handled.
        if (!TextUtils.isEmpty(goToPage)) {
            String goToPageName = Label.goToPageName(goToPage);

            FirebaseAnalyticsUtil.logEvent("Go to page", "Open", goToPageName);

            Answers.getInstance().logCustom(new CustomEvent("Go to page")
                    .putCustomAttribute("Go to page", goToPageName));

            // A value with no matching case is still logged to both analytics services but opens
            // nothing.
            switch (goToPage) {
                case "PAGE_NOTIFICATION":
                    ActivityHelper.openNotification(this);
                    break;
                case "PAGE_DOWNLOADING":
                    ActivityHelper.openDownload(this);
                    break;
                case "PAGE_DEEPLINK":
                    String id = getIntent().getStringExtra("EXTRA_DEEPLINK");
                    if (!TextUtils.isEmpty(id)) {
                        Log.i("Deeplink >> Open Detail screen");
                        // The id is looked up in the local Realm store; if no record matches, no
                        // detail screen opens.
                        RealmDAO<MovixSearchRealm> realmDAO = null;
                        try {
                            realmDAO = new RealmDAO<>(MovixSearchRealm.class);
                            MovixSearchRealm searchRealm = realmDAO.findById(id);
                            if (searchRealm != null) {
                                ActivityHelper.openDetail(this, searchRealm.getMovix());
                            }
                            realmDAO.close();
                        } catch (Throwable e) {
                            Log.e(e);
                        }
                    }
                    break;
            }

            // Clear the request so the page is not opened again
            getIntent().putExtra("EXTRA_GO_TO_PAGE", "");
        } else {
            TargetInformationBanner bannerInformation = (TargetInformationBanner) getIntent().getSerializableExtra("InformationBanner");
            if (bannerInformation != null) {
                // Calls the subscriber method directly instead of posting to the bus, so it runs
                // on the handler's thread at that moment.
                onTargetMessageClickEventBus(new TargetMessageClickEventBus(bannerInformation));
            }
        }
    }

    private void closeActivity() {
        this.finish();
    }

    @Override
    public void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(this, "Home");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first; if it consumes it, the base class never
        // receives it.
        if (billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With a count of 21 back closes at once; with 20 or less the rating dialog appears, and
        // closeActivity is its callback.
        if (MyApplication.getSettingApp().getRatingApp().getCountClickedLater() > 20) {
            super.onBackPressed();
        } else {
            // Before the config arrives the prompt shows its default message.
            Config config = Config.getInstance();
            new DialogRatingAppDefault(this, config == null ? null : config.getApp().getMsgRating(), () -> {
                closeActivity();
            }).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickedOnBillingDisabledAdEventBus(ClickedOnBillingDisabledAdEventBus event) {
        billingProcessor.onClickedBillingProduct(this, event.getProduct());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two drawers of activity_main, opened by a swipe from either edge.
        binding.navViewLeft.setUp(this, binding.drawerLayout);
        binding.navViewLeft.setupUI();
        binding.navViewRight.setUp(this, binding.drawerLayout);
        binding.navViewRight.setupUI();

        RegisterTokenIntentService.start(mContext);

        MyApplication.subscribeDefaultTopicFirebase();

        billingProcessor = new MyBillingProcessor();

        // After recreation the fragment manager restores the fragment tagged HOME_FRAGMENT, so a
        // second one is not added.
        if (savedInstanceState == null) {
            currentFragment = MainV5Fragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentFragment, currentFragment, "HOME_FRAGMENT");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }

        // Deferred by 500 ms; onDestroy removes the callback so it cannot run on a destroyed
        // activity.
        handler.postDelayed(goToPageTask, 500);

        // Config can still be null here; then the new-app view and both dialogs are skipped, and
        // onHomeDataEventBus fills the view once config data arrives.
        Config config = Config.getInstance();
        if (config != null) {
            binding.newAppView.setupUI(this, config.getNewApps());
            DialogInstallNewApp.checkInstallNewApp(this, config.getInstallNewApp());
            DialogWelcome.checkToShow(this, config.getWelcome());
        }

        // Uses the same threshold as onBackPressed: the rating check runs here only when back
        // presses no longer show the dialog.
        if (config != null && MyApplication.getSettingApp().getRatingApp().getCountClickedLater() > 20) {
            DialogRatingAppDefault.checkRating(this, config.getApp().getMsgRating(), null);
        }
    }

    @Override
    protected void onDestroy() {
        billingProcessor.release();
        super.onDestroy();
        handler.removeCallbacks(goToPageTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDataEventBus(ConfigDataEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        // Reads the config singleton rather than the event, and does nothing while it is null.
        Config config = Config.getInstance();
        if (config != null) {
            binding.newAppView.onHomeDataEventBus(event, config.getNewApps());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowInterstitialAdEventBus(ShowInterstitialAdEventBus event) {
        ShowInterstitialAdEventBus.checkToShowAd(this, getInterstitialController());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Until the splash screen reports ready, the home screen is replaced by
        // SplashScreenActivity and this activity finishes.
        if (!MyApplication.getSettingApp().isSplashScreenReady()) {
            startActivity(new Intent(this, SplashScreenActivity.class));
            finish();
        }
    }

    /**
     * Held in a field so that postDelayed and removeCallbacks use the same Runnable instance;
     * removal only matches that instance.
     */
    private final Runnable goToPageTask = () -> openRequestedPage();

    public Handler getHandler() {
        return handler;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetMessageClickEventBus(TargetMessageClickEventBus event) {
        // Delegates to the base class; openRequestedPage also calls this for a banner from the
        // launch intent.
        superOnTargetMessageClickEventBus(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetMessageEventBus(TargetMessageEventBus event) {
        // Only logs the event.
        Log.i("LOG >> EvenBus : " + event);
    }

}
