/*
 * Shows a warning dialog about data use that touching outside does not close; its action button
 * dismisses it. Building the dialog also sets and saves the watch-first-time setting.
 */
package mega.internal.hd.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.DialogBurnUserDataBinding;

import brameno.library.base.MyApplication;
import brameno.library.base.dialog.BaseMaterialDialogBindView;

public class DialogWarningDataCost extends BaseMaterialDialogBindView<DialogBurnUserDataBinding> {

    public DialogWarningDataCost(@NonNull Context context) {
        super(context);
        initUI();
    }

    private void onActionClicked(View view) {
        dismiss();
    }

    @Override
    protected void initBuilder() {
        // The action button is the only control wired here, and it just dismisses the dialog.
        mBinding.action.setOnClickListener(this::onActionClicked);
        // The flag is stored as soon as the dialog is built, before the user taps anything.
        MyApplication.getSettingApp().setClickedWatchFirstTime(true);
        MyApplication.getSettingApp().saveToCache(context);
    }

    @Override
    public void initUI() {
        builder.canceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_burn_user_data;
    }
}
