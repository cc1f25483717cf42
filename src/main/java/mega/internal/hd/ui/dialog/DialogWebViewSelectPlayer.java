/*
 * Lists several web players for one movie in a RecyclerView dialog and reports the tapped player
 * through Callback. The constructor stores the activity, list, movie and callback before calling
 * initUI, which reads them to build a WebViewPlayerAdapter. The adapter receives the callback
 * directly. Touching outside does not close the dialog; the close button dismisses it.
 */
package mega.internal.hd.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.caci.hd.movies.R;
import com.facebook.ads.model.WebPlayer;
import com.studio.movies.debug.databinding.DialogWebviewSelectPlayerBinding;

import java.util.List;

import javax.annotation.Nonnull;

import brameno.library.base.dialog.BaseMaterialDialogBindView;
import brameno.library.ui.helper.LayoutManagerHelper;

import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.adapter.WebViewPlayerAdapter;

public class DialogWebViewSelectPlayer extends BaseMaterialDialogBindView<DialogWebviewSelectPlayerBinding> {

    /**
     * These fields stay null until the constructor body assigns them, so initUI must run only
     * after those assignments.
     */
    private List<WebPlayer> webPlayers = null;
    private Movix movix = null;
    private Callback callback = null;
    private WebViewPlayerAdapter adapter = null;
    private FragmentActivity activity = null;

    /**
     * DialogSelectPlayer implements this with a lambda that closes that dialog and starts web
     * playback of the chosen player.
     */
    public interface Callback {
        void itemSelected(WebPlayer webPlayer);
    }

    public DialogWebViewSelectPlayer(@Nonnull FragmentActivity activity,
                                     @Nonnull List<WebPlayer> webPlayers,
                                     @Nonnull Movix movix,
                                     @NonNull Callback callback) {
        super(activity);
        this.activity = activity;
        this.webPlayers = webPlayers;
        this.movix = movix;
        this.callback = callback;
        initUI();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    protected void initBuilder() {
        builder.canceledOnTouchOutside(false);
    }

    @Override
    public void initUI() {
        mBinding.close.setOnClickListener(this::onCloseClicked);

        // The adapter is handed the callback itself, so item taps are reported from
        // WebViewPlayerAdapter rather than from this class.
        adapter = new WebViewPlayerAdapter(activity, webPlayers, callback);
        mBinding.recyclerView.setLayoutManager(new LayoutManagerHelper(activity));
        mBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_webview_select_player;
    }
}
