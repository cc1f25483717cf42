/*
 * Gates playback on the two storage permissions. checkAndPlay opens the player at once when both
 * are held. Otherwise it parks a PlayerPermissionRequest in a static field and either shows the
 * fragment's rationale or asks the system directly. The fragment must pass the system's answer to
 * onPermissionResult, which grants the parked request or reports never-ask-again or plain denial,
 * then clears the field. Request code 1 links the request to its result, and the rationale's
 * proceed path asks again with that same code.
 */
package mega.internal.hd.ui.fragments;

import android.Manifest;

import androidx.annotation.NonNull;

import com.facebook.ads.model.FilePlayer;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class DetailV5PermissionHelper {

    private static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Kept until the permission result arrives, then cleared
    private static GrantableRequest pendingRequest;

    static void checkAndPlay(@NonNull DetailV5Fragment fragment, FilePlayer player) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), storagePermissions)) {
            fragment.openPlayer(player);
        } else {
            // Parked before either branch so both the rationale's proceed path and the later
            // result reach the same player.
            pendingRequest = new PlayerPermissionRequest(fragment, player);
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                fragment.onShowRationaleStorage(pendingRequest);
            } else {
                fragment.requestPermissions(storagePermissions, 1);
            }
        }
    }

	static void onPermissionResult(@NonNull DetailV5Fragment fragment, int requestCode, int[] grantResults) {
		if (requestCode == 1) {
			// True only when every entry in grantResults is granted, so refusing either permission
			// counts as a denial.
			if (PermissionUtils.verifyPermissions(grantResults)) {
				if (pendingRequest != null) {
					pendingRequest.grant();
				}
			} else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
				fragment.onNeverAskAgainStorage();
			} else {
				fragment.onPermissionDeniedStorage();
			}
			// Cleared for every code-1 result, granted or not, so a stale request can never open a
			// player on a later grant.
			pendingRequest = null;
		}
	}

    private static final class PlayerPermissionRequest implements GrantableRequest {
        /**
         * Weak so a parked request does not keep a destroyed fragment alive; each callback below
         * does nothing once the fragment has been collected.
         */
        private final WeakReference<DetailV5Fragment> fragmentRef;
        private final FilePlayer player;

        private PlayerPermissionRequest(@NonNull DetailV5Fragment fragment, FilePlayer player) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.player = player;
        }

        @Override
        public void grant() {
            DetailV5Fragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.openPlayer(player);
        }

        @Override
        public void cancel() {
            DetailV5Fragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.onPermissionDeniedStorage();
        }

        @Override
        public void proceed() {
            DetailV5Fragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(storagePermissions, 1);
        }
    }
}
