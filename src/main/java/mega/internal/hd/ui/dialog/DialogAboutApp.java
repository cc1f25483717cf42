/*
 * Shows an about dialog with a version line and, when the reloaded configuration has about text
 * for the app, an HTML about section. Building it also sets the watch-first-time setting flag and
 * saves the settings.
 */
package mega.internal.hd.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.studio.movies.debug.databinding.DialogAboutAppBinding;

import brameno.library.R;
import brameno.library.base.MyApplication;
import brameno.library.base.dialog.BaseMaterialDialogBindView;
import brameno.library.utils.ApplicationUtil;

import mega.internal.hd.network.model.App;
import mega.internal.hd.network.model.Config;

public class DialogAboutApp extends BaseMaterialDialogBindView<DialogAboutAppBinding> {

    public DialogAboutApp(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initBuilder() {
        // Joins the localized version label, one space and the version string returned by
        // ApplicationUtil.
        String appName = context.getString(R.string.version) + " " + ApplicationUtil.getVersionApp(context);
        mBinding.version.setText(appName);

        App app = Config.reload().getApp();
        // The section is hidden when there is no App entry or its about text is null or empty.
        if (app != null && !TextUtils.isEmpty(app.getAboutApp())) {
            mBinding.aboutApp.setVisibility(View.VISIBLE);
            mBinding.aboutApp.setTextHtml(app.getAboutApp());
        } else {
            mBinding.aboutApp.setVisibility(View.GONE);
        }

        // The flag is set and then written by saveToCache each time the dialog is built.
        MyApplication.getSettingApp().setClickedWatchFirstTime(true);
        MyApplication.getSettingApp().saveToCache(context);
    }

    @Override
    protected int getLayoutRes() {
        return com.caci.hd.movies.R.layout.dialog_about_app;
    }

    @Override
    public void initUI() {
    }
}
