package mega.internal.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.studio.movies.debug.databinding.ItemMovixDownloadBinding;

import java.io.File;

import brameno.library.base.BaseRecyclerView;

import mega.internal.hd.eventbus.DownloadingEventBus;
import mega.internal.hd.network.model.Download;
import mega.internal.hd.ui.adapter.holder.MovixDownloadHolder;
import mega.internal.hd.ui.fragments.DownloadFragment;

/** The rows of the Downloads screen; download events update the matching row in place. */
public class MovixDownloadAdapter extends BaseRecyclerView<DownloadFragment, MovixDownloadHolder, Download> {

    public MovixDownloadAdapter(DownloadFragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public MovixDownloadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MovixDownloadHolder(fragment, ItemMovixDownloadBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MovixDownloadHolder holder, int position) {
        // The whole list and the position are passed, so the holder can act on its row by index.
        holder.bind(this, objects, position);
    }

    /** Rows keep the position they were bound with, so all of them are bound again. */
    @Override
    public void deleteItem(int position) {
        // Out-of-range positions are ignored, so a second delete of a row that is already gone
        // does nothing.
        if (position < 0 || position >= objects.size()) return;
        objects.remove(position);
        // A single-row remove notice would leave later rows holding shifted, stale positions.
        notifyDataSetChanged();
    }

    /** The row of the event's download (its files share one name), or -1. */
    public int getPosition(DownloadingEventBus event) {
        // An event without a task or file matches no row.
        if (event.getTask() == null || event.getTask().getFile() == null) return -1;
        // Rows are matched by name without the extension, so film.mp4 and film.srt both give film.
        String name = baseName(event.getTask().getFile());
        for (int i = 0; i < objects.size(); i++) {
            File file = objects.get(i).getFile();
            if (file != null && baseName(file).equals(name)) return i;
        }
        return -1;
    }

    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the last extension is stripped, so film.en.srt gives film.en. A leading dot, as in
        // .hidden, keeps the whole name.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Copies the event's state and progress into its row and redraws it. */
    public void notifyItemChanged(DownloadingEventBus event) {
        int position = getPosition(event);
        if (position < 0) return;
        Download download = objects.get(position);
        download.setStatus(event.getCause());
        // A total of zero or less leaves the last known progress in place; the status is updated
        // either way.
        if (event.getTotal() > 0) {
            download.setTotal(event.getTotal());
            download.setProgress(event.getCurrent());
        }
        // This calls RecyclerView's int overload, not this method.
        notifyItemChanged(position);
    }
}
