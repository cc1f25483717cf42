package brameno.library.base;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data-bound row holder of a fragment's (or an activity's) list; bind(item) keeps the item.
 */
public class BaseViewHolder<F extends Fragment, B extends ViewDataBinding, T> extends RecyclerView.ViewHolder {
    protected B mBinding;
    protected Context mContext;
    /** Null for holders of an activity's list. */
    protected F fragment;
    protected T item;

    public BaseViewHolder(F fragment, B binding) {
        super(binding.getRoot());
        this.fragment = fragment;
        this.mBinding = binding;
        // getContext() is null while the fragment is not attached, so mContext would stay null.
        this.mContext = fragment.getContext();
    }

    public BaseViewHolder(FragmentActivity activity, B binding) {
        super(binding.getRoot());
        this.mBinding = binding;
        this.mContext = activity;
    }

    public void bind(T item) {
        // Overrides should call this so that item always holds the row being shown.
        this.item = item;
    }
}
