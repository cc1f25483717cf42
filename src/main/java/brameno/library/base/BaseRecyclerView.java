package brameno.library.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base over a mutable list. The mutators do not notify; callers do.
 */
public abstract class BaseRecyclerView<F extends Fragment, VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    /** Null for an activity's adapter. */
    protected F fragment;
    protected Context context;
    protected List<T> objects = new ArrayList<>();

    public BaseRecyclerView(F fragment) {
        this.fragment = fragment;
        // getContext() is null while the fragment is not attached, so build the adapter after
        // attachment or context stays null.
        this.context = fragment.getContext();
    }

    public BaseRecyclerView(FragmentActivity activity) {
        this.context = activity;
    }

    /** Copies the items, so later changes do not touch the caller's list. */
    public void setObjects(List<T> objects) {
        this.objects = new ArrayList<>(objects);
    }

    public List<T> getObjects() {
        // This is the live list: changing it changes the rows, and nothing notifies the adapter.
        return objects;
    }

    public void addItem(T item) {
        objects.add(item);
    }

    public void addItems(List<T> items) {
        objects.addAll(items);
    }

    public void deleteItem(int position) {
        // This is the index overload. A position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        objects.remove(position);
    }

    public void clear() {
        objects.clear();
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }
}
