package brameno.library.base.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A MaterialDialog around a data-bound view. The constructor inflates {@link #getLayoutRes()},
 * makes the builder and calls {@link #initBuilder()}; the dialog is built on the first
 * {@link #show()} and reused after that.
 */
public abstract class BaseMaterialDialogBindView<B extends ViewDataBinding> {

    protected Context context;
    protected B mBinding;
    protected MaterialDialog.Builder builder;
    private MaterialDialog dialog;

    public BaseMaterialDialogBindView(Context context) {
        this.context = context;
        // This is called from the constructor, before subclass field initialisers run, so
        // getLayoutRes must not depend on those fields.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutRes(), null, false);
        builder = BaseMaterialDialogBuilder.newInstance(context).customView(mBinding.getRoot(), false);
        // The same holds here: initBuilder sees the binding but not subclass fields.
        initBuilder();
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract void initBuilder();

    public abstract void initUI();

    public void show() {
        // Builder changes made after the first show do not reach the dialog that is already built.
        if (dialog == null) dialog = builder.build();
        dialog.show();
    }

    public void dismiss() {
        // Before the first show there is no dialog, and this does nothing.
        if (dialog != null) dialog.dismiss();
    }
}
