/*
 * Lists a movie's trailers: each row is a TrailerHolder inflated from the trailer item layout and
 * bound to the Trailer at its position in the base class's list, with the fragment passed on to
 * the holder.
 */
package mega.internal.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.studio.movies.debug.databinding.ItemTrailerBinding;

import brameno.library.base.BaseRecyclerView;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.Trailer;
import mega.internal.hd.ui.adapter.holder.TrailerHolder;

/** The trailer strip of a movie's detail. */
public class TrailerAdapter extends BaseRecyclerView<BaseFragment, TrailerHolder, Trailer> {

    public TrailerAdapter(BaseFragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public TrailerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row view itself.
        return new TrailerHolder(fragment, ItemTrailerBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrailerHolder holder, int position) {
        holder.bind(objects.get(position));
    }
}
