/*
 * Row holder that keeps the row's data binding and its owning fragment; the binding's root view
 * becomes the row view, and subclasses fill the binding in bind(T).
 */
package brameno.library.base;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import co.moonmonkeylabs.realmsearchview.RealmSearchViewHolder;

/**
 * Data-bound row holder for a RealmSearchView's adapter.
 */
public abstract class BaseRealmSearchViewHolder<F extends Fragment, B extends ViewDataBinding, T> extends RealmSearchViewHolder {
    protected B mBinding;
    protected Context mContext;
    protected F fragment;

    public BaseRealmSearchViewHolder(F fragment, B binding) {
        super(binding.getRoot());
        this.fragment = fragment;
        this.mBinding = binding;
        // Read once at construction; Fragment.getContext() returns null when the fragment is not
        // attached.
        this.mContext = fragment.getContext();
    }

    public abstract void bind(T item);
}
