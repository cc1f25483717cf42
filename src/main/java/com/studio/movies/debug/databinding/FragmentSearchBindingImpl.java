/*
 * Binds the search layout, a FrameLayout root holding recyclerView and an appBar toolbar helper,
 * and pads the list at top and bottom with the space_08dp dimension. The constructor fills a
 * three-slot array: appBar comes from sViewsWithIds at slot 2, while recyclerView takes slot 1
 * through its binding tag, which is then cleared. invalidateAll sets dirtyFlags to 0x1 and
 * requests a rebind. When executeBindings sees that bit, it applies the padding through the static
 * setPaddingTopBottom of the list's own class.
 */
package com.studio.movies.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.studio.movies.debug.R;

public class FragmentSearchBindingImpl extends FragmentSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root at 0, recyclerView at 1 found by tag, and appBar at 2 from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (brameno.library.widget.helper.ToolbarSingleHelper) bindings[2]
            , (co.moonmonkeylabs.realmsearchview.RealmSearchView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a copy and zeroing the field under the lock lets a concurrent invalidateAll
            // set the bit again for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // getDimension returns the resource in pixels as a float, and the same value goes to
            // top and bottom; this runs only when bit 0x1 is set, so a pass with zero flags leaves
            // the padding untouched.
            co.moonmonkeylabs.realmsearchview.RealmSearchView.setPaddingTopBottom(this.recyclerView, this.recyclerView.getResources().getDimension(R.dimen.space_08dp), this.recyclerView.getResources().getDimension(R.dimen.space_08dp));
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
