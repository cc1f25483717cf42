/*
 * Shows the splash screen and moves on to the next screen once app config has loaded. When saved
 * settings mark the splash as ready, onCreate hides the bottom controls, starts the config
 * service, schedules goToNextScreen after splashDelay and records any deep link. Otherwise the
 * user must tap Start, which starts the same service. The service's ConfigDataEventBus result is
 * handled on the main thread and either reschedules navigation or shows a maintenance or error
 * message.
 */
package mega.internal.hd.ui.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.facebook.tv.ui.activities.ActivityHelperAnime;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.studio.movies.debug.databinding.ActivitySplashscreenBinding;

import brameno.library.R;
import brameno.library.base.BaseEventBusActivity;
import brameno.library.firebase.FirebaseAnalyticsUtil;
import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.InternetUtil;
import brameno.library.utils.Log;

import mega.internal.hd.base.MyApplication;
import mega.internal.hd.billing.MyBillingProcessor;
import mega.internal.hd.eventbus.ConfigDataEventBus;
import mega.internal.hd.eventbus.MovixByDeepLinkEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.services.TaskConfigIntentService;
import mega.internal.hd.work.DownloadWork;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashScreenActivity extends BaseEventBusActivity<ActivitySplashscreenBinding> {
  private Snackbar snackbar = null;
  private MyBillingProcessor billingProcessor = null;
  private int splashDelay = 1000;

  /**
   * A single runnable instance lets removeCallbacks cancel exactly the pending navigation.
   */
  private Runnable finishRunnable = this::goToNextScreen;
  private Handler handler = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    android.util.Log.w(getClass().getSimpleName(), "ScreenSize : " + getString(R.string.test_screen));

    billingProcessor = new MyBillingProcessor();

    if (!TextUtils.isEmpty(getIntent().getStringExtra("EXTRA_GO_TO_PAGE"))) {
      splashDelay = 1000;
    }

    if (brameno.library.base.MyApplication.getSettingApp().isSplashScreenReady()) {
      binding.groupBottom.setVisibility(View.GONE);
      TaskConfigIntentService.start(mContext);
      // Removing before posting keeps at most one navigation pending.
      handler.removeCallbacks(finishRunnable);
      handler.postDelayed(finishRunnable, splashDelay);

      // A URI in the launching intent takes precedence; Firebase is asked for a dynamic link only
      // when there is none.
      if (!handleDeepLinkIntent()) {
        fetchDynamicLink();
      }
    }

    binding.txtDesc.setText(getString(R.string.term_desc, getString(com.hzn.lib.R.string.app_name)));
    binding.btnTermsService.setPaintFlags(binding.btnTermsService.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    binding.btnTermsService.setOnClickListener(this::openTerms);
    binding.btnStart.setOnClickListener(this::onStartClick);

    DownloadWork.initSchedule(this);

    // Created here but shown only from onStartClick and dismissed by showError; the indefinite
    // length keeps it up until then.
    snackbar = Snackbar
        .make(binding.getRoot(), com.caci.hd.movies.R.string.msg_init_data, BaseTransientBottomBar.LENGTH_INDEFINITE)
        .setAction(R.string.dismiss, SplashScreenActivity::onSnackbarDismiss);
  }

  @Override
  public void loadAds() {

  }

  @Override
  protected int layoutId() {
    return com.caci.hd.movies.R.layout.activity_splashscreen;
  }

  private boolean handleDeepLinkIntent() {
    Intent intent = getIntent();
    Uri deepLink = intent.getData();
    if (deepLink != null) {
      handleDeepLink(deepLink);
      return true;
    }
    return false;
  }

  private void fetchDynamicLink() {
    // The listeners are registered with the activity, so the Tasks API drops them when the
    // activity stops.
    FirebaseDynamicLinks
        .getInstance()
        .getDynamicLink(getIntent())
        .addOnSuccessListener(this, this::onDynamicLinkSuccess)
        .addOnFailureListener(this, SplashScreenActivity::logDynamicLinkFailure);
  }

  private void onDynamicLinkSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
    // The result is null when the intent carried no dynamic link.
    Uri deepLink = pendingDynamicLinkData != null ? pendingDynamicLinkData.getLink() : null;
    if (deepLink != null) {
      handleDeepLink(deepLink);
    }
  }

  private static void logDynamicLinkFailure(Exception e) {
    Log.i("getDynamicLink:onFailure : " + e.toString());
  }

  private void goToNextScreen() {
    // finish runs first; the next activity starts only while isAlive holds.
    finish();
    if (isAlive) {
      if (MyApplication.isAnimeApp()) {
        ActivityHelperAnime.start(this);
      } else {
        ActivityHelper.start(this);
      }
    }
  }

  @Override
  protected void onDestroy() {
    billingProcessor.release();
    super.onDestroy();
    binding.btnStart.dispose();
    // Cancels any pending navigation so it cannot fire after destruction.
    handler.removeCallbacks(finishRunnable);
  }

  @Override
  public void logScreenView() {
    FirebaseAnalyticsUtil.logScreenView(this, "Splash screen");
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHomeDataEventBus(ConfigDataEventBus data) {
    Log.i("LOG >> EvenBus : " + data.getStatus());

    switch (data.getStatus()) {
      case SUCCESS:
        // Navigation goes ahead only on a supported device outside review mode; any other SUCCESS
        // clears the ready flag and saves it, so later checks of isSplashScreenReady take the
        // manual Start path.
        if (ApplicationUtil.isDeviceSupported(this) && !Config.getInstance().getApp().isGoogleReview()) {
          handler.removeCallbacks(finishRunnable);
          handler.postDelayed(finishRunnable, splashDelay);
        } else {
          // Bảo trì
          brameno.library.base.MyApplication.getSettingApp().setSplashScreenReady(false).saveToCache(this);
          showError(R.string.maintenanceDescription);
        }
        break;
      case UNKNOWN:
      case ERROR:
        binding.btnStart.revertAnimation();
        binding.btnTermsService.setEnabled(true);
        // On the automatic path no error is shown, and the navigation scheduled in onCreate still
        // runs.
        if (!brameno.library.base.MyApplication.getSettingApp().isSplashScreenReady()) showError(R.string.request_error);
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMovixByDeepLinkEventBus(MovixByDeepLinkEventBus data) {
    Log.i("LOG >> EvenBus : " + data);
  }


  @Override
  protected void onPause() {
    // The shimmer animates only while the screen is in the foreground.
    binding.shimmerContainer.stopShimmer();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    binding.shimmerContainer.startShimmer();
  }

  private void openTerms(View v) {
    ActivityHelper.openTerm(this, getSupportFragmentManager());
  }

  private void onStartClick(View view) {
    // When offline, only the no-internet message appears and no config request starts.
    if (ApplicationUtil.isOnline(mContext)) {
      snackbar.show();
      binding.btnTermsService.setEnabled(false);
      binding.txtError.setVisibility(View.GONE);
      binding.btnStart.startAnimation();
      TaskConfigIntentService.start(mContext);
      FirebaseAnalyticsUtil.logEvent("Splash screen", "Click", "Click on 'Start'");
    } else InternetUtil.showNoInternet(mContext);
  }

  private static void onSnackbarDismiss(View view) {
    Log.i(view);
  }

  private void handleDeepLink(@NonNull Uri deepLink) {
    // Uses the last path segment as the id, so a path ending in /movie/42 yields "42"; an empty or
    // missing segment stores nothing.
    String movixId = deepLink.getLastPathSegment();
    Log.i("LOG >> deeplink >> " + deepLink);
    Log.i("LOG >> movixId >> " + movixId);

    if (!TextUtils.isEmpty(movixId)) {
      // Written to getIntent(), so later reads of this activity's intent see the target page and
      // id.
      getIntent()
          .putExtra("EXTRA_GO_TO_PAGE", "PAGE_DEEPLINK")
          .putExtra("EXTRA_DEEPLINK", movixId);

      FirebaseAnalyticsUtil.logEvent("Dynamic link", "Click", "Click on dynamic link");
    }
  }

  private void showError(@StringRes int textId) {
    binding.txtError.setVisibility(View.VISIBLE);
    binding.txtError.setText(textId);
    binding.btnStart.revertAnimation();
    binding.btnTermsService.setEnabled(true);
    snackbar.dismiss();
  }

  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
    // Applies the quick fade to every launch routed through this activity's startActivity.
    overridePendingTransition(com.caci.hd.movies.R.anim.fade_in_quick, com.caci.hd.movies.R.anim.fade_out_quick);
  }
}
