package mega.internal.hd.base;

import android.view.View;

import androidx.annotation.StringRes;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

import com.caci.hd.movies.R;

import mega.internal.hd.ui.activities.ActivityHelper;

/**
 * Fragment base of the app's screens. The home screens add the default toolbar
 * (layout_toolbar_main): btn0 opens the search, btn1 the downloads, btn2 is left to the screen.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends brameno.library.base.BaseFragment<B> {

    /**
     * Call only after mBinding is set. Buttons missing from the layout are skipped, so screens
     * without this toolbar can still call it.
     */
    protected void initDefaultToolbar() {
        View root = mBinding.getRoot();
        View search = root.findViewById(R.id.btn0);
        if (search != null) search.setOnClickListener(v -> ActivityHelper.openSearchV5(v.getContext()));
        View downloads = root.findViewById(R.id.btn1);
        if (downloads != null) downloads.setOnClickListener(v -> ActivityHelper.openDownload(v.getContext()));
    }

    /** Screens that log no view of their own (the older home) keep this. */
    @Override
    public void logScreenView() {
    }

    protected void setTitle(@StringRes int title) {
        // Without a toolbarTitle view in the layout, the title is ignored.
        TextView view = mBinding.getRoot().findViewById(R.id.toolbarTitle);
        if (view != null) view.setText(title);
    }
}
