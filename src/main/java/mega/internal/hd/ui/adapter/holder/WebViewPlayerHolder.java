/*
 * Shows one WebPlayer as a labelled button. A tap hands that player to a
 * DialogWebViewSelectPlayer.Callback.
 */
package mega.internal.hd.ui.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.model.WebPlayer;
import com.studio.movies.debug.databinding.ItemWebviewPlayerBinding;

import brameno.library.base.BaseViewHolder;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.ui.dialog.DialogWebViewSelectPlayer;

public class WebViewPlayerHolder extends BaseViewHolder<BaseFragment, ItemWebviewPlayerBinding, WebPlayer> {
    public WebViewPlayerHolder(FragmentActivity activity, ItemWebviewPlayerBinding binding) {
        // Takes an activity rather than a fragment, unlike the other holders shown here.
        super(activity, binding);
    }

    private static void onPlayerSelected(DialogWebViewSelectPlayer.Callback callback, WebPlayer item, View v) {
        callback.itemSelected(item);
    }

    /**
     * The callback arrives with each bind rather than through the constructor, so every rebind
     * wires the button to the current callback and item.
     */
    public void bind(WebPlayer item, @NonNull DialogWebViewSelectPlayer.Callback callback) {

        mBinding.action.setText(item.getLabel());

        mBinding.action.setOnClickListener(v ->
                onPlayerSelected(callback, item, v));
    }
}
