/*
 * Offers a cancelable yes/no dialog asking the user to grant storage permission, with the app name
 * filled into the message. Choosing yes opens the system permission screen through
 * ApplicationUtil.
 */
package mega.internal.hd.ui.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caci.hd.movies.R;

import brameno.library.base.dialog.BaseMaterialDialogBuilder;
import brameno.library.utils.ApplicationUtil;

public class DialogAskProvideStorage {
    /**
     * Only the context is used; the dialog and action arguments just match the button callback
     * signature.
     */
    private static void onProvideStorageConfirmed(Context context, MaterialDialog dialog, DialogAction which) {
        ApplicationUtil.openSystemPermission(context);
    }

    public static void show(Context context) {
        // No negative callback is set, so the no button runs no code of its own.
        BaseMaterialDialogBuilder.newInstance(context)
                .iconRes(R.mipmap.ic_launcher_round)
                .title(brameno.library.R.string.required_permission)
                .content(context.getString(brameno.library.R.string.ask_to_provide_storage_permission,
                        context.getString(com.hzn.lib.R.string.app_name)))
                .cancelable(true)
                .positiveText(R.string.yes)
                .onPositive((dialog, which) -> onProvideStorageConfirmed(context, dialog, which))
                .negativeText(R.string.no).show();
    }
}
