/*
 * Prompts the user to install another app named by a config entry, and opens its store page when
 * they agree. Nothing is shown when the entry is null, has no package name, names this app itself,
 * or the package is already installed.
 */
package brameno.library.dialog;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import brameno.library.R;
import brameno.library.base.dialog.BaseMaterialDialogBuilder;
import brameno.library.dialog.model.InstallNewApp;
import brameno.library.ui.helper.StoreHelper;

/**
 * Asks the user to install the app the config names, while it is not installed.
 */
public class DialogInstallNewApp {

    public static void checkInstallNewApp(Activity activity, @Nullable InstallNewApp installNewApp) {
        if (installNewApp == null) return;
        String packageName = installNewApp.getPackageName();
        if (TextUtils.isEmpty(packageName) || packageName.equals(activity.getPackageName())
                || StoreHelper.isInstalled(activity, packageName)) {
            return;
        }
        // A null message becomes an empty string so HtmlCompat gets non-null input, and the HTML
        // is rendered as styled text.
        MaterialDialog.Builder builder = BaseMaterialDialogBuilder.newInstance(activity)
                .content(HtmlCompat.fromHtml(installNewApp.getMessage() == null ? "" : installNewApp.getMessage(), HtmlCompat.FROM_HTML_MODE_LEGACY))
                .positiveText(R.string.brameno_install)
                .negativeText(R.string.dismiss)
                .onPositive((dialog, which) -> StoreHelper.open(activity, installNewApp.getUrl(), packageName));
        // The title is optional; an empty one leaves the dialog without a title.
        if (!TextUtils.isEmpty(installNewApp.getTitle())) builder.title(installNewApp.getTitle());
        builder.show();
    }
}
