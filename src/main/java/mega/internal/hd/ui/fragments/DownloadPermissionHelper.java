/*
 * Gates loading of downloads on the storage permissions, using the same flow as the detail screen
 * but with no stored request. A granted result calls loadDownloads directly, so there is nothing
 * to clear afterwards. Request code 2 must match across requestPermissions, the rationale's
 * proceed path and onPermissionResult, which the fragment has to call with the system's answer;
 * other codes are ignored.
 */
package mega.internal.hd.ui.fragments;

import android.Manifest;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DownloadPermissionHelper {

    private static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void checkAndLoad(@NonNull DownloadFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), storagePermissions)) {
            fragment.loadDownloads();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
            // The request object goes straight to the rationale: its proceed asks the system with
            // code 2, and its cancel reports denial.
            fragment.onShowRationaleStorage(new DownloadPermissionRequest(fragment));
        } else {
            fragment.requestPermissions(storagePermissions, 2);
        }
    }

	static void onPermissionResult(@NonNull DownloadFragment fragment, int requestCode, int[] grantResults) {
		if (requestCode == 2) {
			if (PermissionUtils.verifyPermissions(grantResults)) {
				fragment.loadDownloads();
			} else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
				fragment.onNeverAskAgainStorage();
			} else {
				fragment.onPermissionDeniedStorage();
			}
		}
	}

    private static final class DownloadPermissionRequest implements PermissionRequest {
        private final WeakReference<DownloadFragment> fragmentRef;

        private DownloadPermissionRequest(@NonNull DownloadFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            DownloadFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(storagePermissions, 2);
        }

        @Override
        public void cancel() {
            DownloadFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.onPermissionDeniedStorage();
        }
    }
}
