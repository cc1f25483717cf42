/*
 * Binds the settings layout, a LinearLayout root holding an appBar toolbar helper, and sets the
 * toolbar's title from the settings string resource. sViewsWithIds is null, so mapBindings finds
 * both slots, the root at 0 and appBar at 1, only through their binding tags, which the
 * constructor clears once the views are cast. The constructor ends with invalidateAll. The pass it
 * schedules reads bit 0x1 and passes the resource string to ToolbarSingleHelper.setTitle.
 */
package com.studio.movies.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.studio.movies.debug.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, root and appBar, with no id table to fill them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (brameno.library.widget.helper.ToolbarSingleHelper) bindings[1]
            );
        this.appBar.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called as the last step, so the title pass never sees an unset field.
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
            // Clearing the field while holding the lock means a given invalidateAll is consumed by
            // one pass only; a later invalidateAll sets 0x1 again and the title is reapplied.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String settingsTitle = null;
        if ((dirtyFlags & 0x1L) != 0) {

                // read appBar.getResources().getString(R.string.settings)
                settingsTitle = appBar.getResources().getString(R.string.settings);
        }
        // Same bit test as above: settingsTitle is non-null here only because the previous block
        // read it under the same condition.
        if ((dirtyFlags & 0x1L) != 0) {
            brameno.library.widget.helper.ToolbarSingleHelper.setTitle(this.appBar, settingsTitle);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
