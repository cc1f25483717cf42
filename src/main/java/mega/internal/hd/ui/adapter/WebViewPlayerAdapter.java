/*
 * Lists the web players of one movie: each row is a WebViewPlayerHolder bound to one WebPlayer and
 * to the shared DialogWebViewSelectPlayer callback, which the holder uses when the row is tapped.
 */
package mega.internal.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.model.WebPlayer;
import com.studio.movies.debug.databinding.ItemWebviewPlayerBinding;

import java.util.List;

import mega.internal.hd.ui.adapter.holder.WebViewPlayerHolder;
import mega.internal.hd.ui.dialog.DialogWebViewSelectPlayer;

/** The web players offered for one movie; a tap hands the player to the callback. */
public class WebViewPlayerAdapter extends RecyclerView.Adapter<WebViewPlayerHolder> {
    private final FragmentActivity activity;
    /**
     * The caller's list is kept as given, not copied; after changing it, this adapter needs a
     * notify call to redraw.
     */
    private final List<WebPlayer> webPlayers;
    private final DialogWebViewSelectPlayer.Callback callback;

    public WebViewPlayerAdapter(FragmentActivity activity, List<WebPlayer> webPlayers, DialogWebViewSelectPlayer.Callback callback) {
        this.activity = activity;
        this.webPlayers = webPlayers;
        this.callback = callback;
    }

    @NonNull
    @Override
    public WebViewPlayerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The activity serves as the inflater's context.
        return new WebViewPlayerHolder(activity, ItemWebviewPlayerBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WebViewPlayerHolder holder, int position) {
        holder.bind(webPlayers.get(position), callback);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        return webPlayers == null ? 0 : webPlayers.size();
    }
}
