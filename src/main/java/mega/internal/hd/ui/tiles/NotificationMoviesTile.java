/*
 * Switch tile that keeps the saved notification setting in step with what the system allows. At
 * construction it looks up the app's channel on Android O and later, and turns the saved setting
 * off if notifications are blocked. Binding shows the saved value on the switch. Turning the
 * switch on while notifications are blocked shows a dialog to enable them and flips the switch
 * back off; otherwise the choice is saved and logged as an analytics event.
 */
package mega.internal.hd.ui.tiles;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;

import brameno.library.R;
import brameno.library.base.MyApplication;
import brameno.library.dialog.DialogAskPermissionNotificationToEnable;
import brameno.library.model.SettingApp;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.SwitchTileView;
import brameno.library.tiles.view.TileListener;
import brameno.library.utils.Log;
import brameno.library.utils.NotificationUtil;

import mega.internal.hd.helper.NotificationChannelHelper;

public class NotificationMoviesTile extends QuickTile {
  private SettingApp settingApp;
  /**
   * Stays null below Android O, and is passed as null to both the enabled check and the dialog.
   */
  private NotificationChannel notificationChannel = null;

  public NotificationMoviesTile(@NonNull Context context, TileListener tileListener) {
    super(context, tileListener);
    settingApp = MyApplication.getSettingApp();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationChannel = NotificationChannelHelper.getNotificationChannelMovix(getContext());
    }

    // Runs each time the tile is built, so a block made in the system settings shows as off the
    // next time the tile is created.
    if (!NotificationUtil.isNotificationEnabled(getContext(), notificationChannel)) {
      settingApp.setEnabledNotification(false);
      settingApp.saveToCache(context);
    }

    titleRes = brameno.library.R.string.notification;
    summaryRes = brameno.library.R.string.enable_disable_notification;
    iconRes = com.caci.hd.movies.R.drawable.ic_notifications_black_24dp;
    tileView = new SwitchTileView(context) {
      @Override
      protected void onBindActionView(RelativeLayout relativeLayout) {
        super.onBindActionView(relativeLayout);
        Log.i("onBindActionView");
        // Only the first child is checked, and only when it is a SwitchCompat; any other layout
        // leaves the switch state unset.
        View view = relativeLayout.getChildAt(0);
        if (view instanceof SwitchCompat) {
          ((SwitchCompat) view).setChecked(settingApp.isEnabledNotification());
        }
      }

      @Override
      protected void onCheckChanged(boolean isChecked) {
        super.onCheckChanged(isChecked);
        if (isChecked &&
            !NotificationUtil.isNotificationEnabled(getContext(), notificationChannel)) {
          DialogAskPermissionNotificationToEnable.showDialog(getContext(), notificationChannel);
          setChecked(false);
          // Returning before the save keeps the stored setting unchanged while the system still
          // blocks notifications.
          return;
        }

        settingApp.setEnabledNotification(isChecked);
        settingApp.saveToCache(context);

        // For example, switching on with notifications allowed saves true and logs Notification =
        // ON under the Setting event.
        String switchStatus = isChecked ? "ON" : "OFF";
        CustomEvent customEvent = new CustomEvent("Setting")
            .putCustomAttribute("Notification", switchStatus);
        Answers.getInstance().logCustom(customEvent);
      }
    };
  }
}
