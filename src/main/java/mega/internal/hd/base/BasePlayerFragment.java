package mega.internal.hd.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import brameno.library.dialog.DialogClickAdV2;
import brameno.library.dialog.DialogProgress;

/**
 * Fragment base of the screens that start players: a progress dialog for source look-ups and the
 * forced-click ad dialog shown before playback.
 */
public abstract class BasePlayerFragment<B extends ViewDataBinding> extends BaseFragment<B> {

    public DialogProgress dialogProgress;
    public DialogClickAdV2 dialogClickAd;

    public abstract void scrollToTop();

    public FragmentActivity getBaseActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so it is non-null from onCreate through onDestroy. onDestroy dismisses it
        // without a null check.
        dialogProgress = new DialogProgress(requireContext(), true, null);
    }

    @Override
    public void onDestroy() {
        dialogProgress.dismiss();
        // dialogClickAd is only set when a subclass shows it, so it may still be null here.
        if (dialogClickAd != null && dialogClickAd.isShowing()) {
            dialogClickAd.dismiss();
        }
        super.onDestroy();
    }
}
