/*
 * Binds the notification screen layout: an appBar toolbar helper, a movies list view and a noData
 * text inside a FrameLayout root, and sets the toolbar's title from the notification string
 * resource. The constructor locates the views with mapBindings, clears the binding tags it read,
 * and calls invalidateAll, which sets dirtyFlags to 0x1 and requests a rebind. The later
 * executeBindings pass reads that flag and applies the title through ToolbarSingleHelper.setTitle.
 * With no variables and no observed fields, the title is applied again only after another
 * invalidateAll.
 */
package com.studio.movies.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.studio.movies.debug.R;

public class FragmentNotificationBindingImpl extends FragmentNotificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.movies, 2);
        sViewsWithIds.put(R.id.noData, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public FragmentNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // appBar is not in sViewsWithIds, so mapBindings reaches slot 1 through that view's
        // binding tag; ids 2 and 3 fill the remaining slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (brameno.library.widget.helper.ToolbarSingleHelper) bindings[1]
            , (mega.internal.hd.ui.views.RecyclerMoviesView) bindings[2]
            , (brameno.library.widget.MyTextView) bindings[3]
            );
        // The tag that identified appBar is cleared once the view is found, as the root's is
        // below.
        this.appBar.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Copying the flags and zeroing them in one locked step means an invalidateAll
            // arriving during this pass sets the field again and gets its own pass instead of
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String notificationTitle = null;
        // After invalidateAll the local flags are 0x1, so 0x1 & 0x1 is nonzero and the title is
        // read; a pass with flags 0 skips both blocks and leaves the toolbar as it was.
        if ((dirtyFlags & 0x1L) != 0) {

                // read appBar.getResources().getString(R.string.notification)
                notificationTitle = appBar.getResources().getString(R.string.notification);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            brameno.library.widget.helper.ToolbarSingleHelper.setTitle(this.appBar, notificationTitle);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
