/*
 * Shows the storage permission rationale for a PermissionsDispatcher request. Allow calls proceed
 * so the permission request goes ahead, and deny calls cancel so the request's denied path runs.
 */
package mega.internal.hd.ui.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import brameno.library.R;
import brameno.library.base.dialog.BaseMaterialDialogBuilder;

import permissions.dispatcher.PermissionRequest;

public class DialogShowRationaleStorage {

    /**
     * Only the request is used; the other arguments match the button callback signature.
     */
    private static void onRationaleProceed(PermissionRequest request, MaterialDialog dialog, DialogAction which) {
        request.proceed();
    }

    private static void onRationaleCancel(PermissionRequest request, MaterialDialog dialog, DialogAction which) {
        request.cancel();
    }


    /**
     * Each button hands the request to its own handler, which either proceeds with it or cancels
     * it.
     */
    public static void show(Context context, PermissionRequest request) {
        BaseMaterialDialogBuilder.newInstance(context)
                .iconRes(com.caci.hd.movies.R.mipmap.ic_launcher_round)
                .title(brameno.library.R.string.required_permission)
                .content(com.caci.hd.movies.R.string.storage_permission_desc)
                .positiveText(brameno.library.R.string.allow)
                .negativeText(brameno.library.R.string.deny)
                .onPositive((dialog, which) -> onRationaleProceed(request, dialog, which))
                .onNegative((dialog, which) -> onRationaleCancel(request, dialog, which))
                .show();
    }
}
