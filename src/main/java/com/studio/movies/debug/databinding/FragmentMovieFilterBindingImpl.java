/*
 * Locates the movie filter layout's views and hands them to FragmentMovieFilterBinding. The static
 * sViewsWithIds table maps each view id to its slot in the array that mapBindings fills, slot 0
 * being the LinearLayout root, and the private constructor casts those slots into the base class
 * fields. The dirtyFlags field records whether a binding pass is pending: invalidateAll sets it
 * and requests a rebind, and executeBindings only clears it, setting nothing on the views.
 */
package com.studio.movies.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.studio.movies.debug.R;

public class FragmentMovieFilterBindingImpl extends FragmentMovieFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the bindings[] indices cast in the private constructor; for
        // example R.id.apply maps to 6, and bindings[6] becomes the apply field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reset, 1);
        sViewsWithIds.put(R.id.layoutOptions, 2);
        sViewsWithIds.put(R.id.country, 3);
        sViewsWithIds.put(R.id.year, 4);
        sViewsWithIds.put(R.id.genre, 5);
        sViewsWithIds.put(R.id.apply, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentMovieFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 sizes the array: the root at index 0 plus the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMovieFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.facebook.tv.ui.views.FilterOptionAnimeView) bindings[3]
            , (com.facebook.tv.ui.views.FilterOptionAnimeView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (brameno.library.widget.MyTextView) bindings[1]
            , (com.facebook.tv.ui.views.FilterOptionAnimeView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, so the first scheduled pass sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single bit 0x1 marks the whole layout dirty; hasPendingBindings then
                // reports true until executeBindings zeroes it.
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
        // Returning false means no change in an observed object ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
