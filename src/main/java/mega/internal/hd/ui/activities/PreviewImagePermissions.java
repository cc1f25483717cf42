/*
 * Gates saving a previewed image on the storage read and write permissions, using request code 3
 * both to ask and to recognise the answer. checkStoragePermission saves at once when both
 * permissions are held, offers a rationale when the system suggests one, or asks directly.
 * handlePermissionResult then sends the reply to the activity's save, denied or never-ask-again
 * callback.
 */
package mega.internal.hd.ui.activities;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PreviewImagePermissions {

  private static final String[] permissions = {
      "android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  /**
   * Entry point for saving; the rationale branch hands the activity a request object that it can
   * later proceed with or cancel.
   */
  static void checkStoragePermission(@NonNull PreviewImageActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.saveImage();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
      target.onStorageShowRationale(new WeakPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, permissions, 3);
    }
  }

  static void handlePermissionResult(@NonNull PreviewImageActivity target, int request_code,
                                     int[] grantResults) {
    switch (request_code) {
      case 3:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.saveImage();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
          target.onStorageNeverAskAgain();
        } else {
          target.onStoragePermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale does not keep a destroyed activity alive;
   * both actions do nothing once it has been collected.
   */
  private static final class WeakPermissionRequest implements PermissionRequest {

    private final WeakReference<PreviewImageActivity> weakTarget;

    private WeakPermissionRequest(@NonNull PreviewImageActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PreviewImageActivity target = weakTarget.get();

      if (target == null) {
        return;
      }

      ActivityCompat.requestPermissions(target, permissions, 3);
    }

    @Override
    public void cancel() {
      PreviewImageActivity target = weakTarget.get();

      if (target == null) {
        return;
      }

      target.onStoragePermissionDenied();
    }
  }
}
