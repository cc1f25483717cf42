/*
 * Locates the views of the report layout under a ConstraintLayout root: the close and
 * icAnnouncement images, the label1 text, the line1 and line2 views, the reportGroup view, the
 * robot checkbox and the send button. sViewsWithIds assigns each id a slot from 1 to 8, and
 * mapBindings fills a nine-slot array with the root at index 0. The private constructor passes the
 * slots to FragmentReportBinding in the order its constructor expects, which is not slot order. A
 * binding pass only clears dirtyFlags, since no values are set on these views.
 */
package com.studio.movies.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.studio.movies.debug.R;

public class FragmentReportBindingImpl extends FragmentReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indices read back in the private constructor, from close at 1
        // up to send at 8, so renumbering one entry means changing its cast as well.
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.line1, 2);
        sViewsWithIds.put(R.id.icAnnouncement, 3);
        sViewsWithIds.put(R.id.label1, 4);
        sViewsWithIds.put(R.id.reportGroup, 5);
        sViewsWithIds.put(R.id.line2, 6);
        sViewsWithIds.put(R.id.robot, 7);
        sViewsWithIds.put(R.id.send, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in as 1, 3, 4, 2, 6, 5, 7, 8, so each must stay at the position the base
        // constructor gives that view; swapping the two MyImageView slots or the two View slots
        // would still compile but bind the wrong views.
        super(bindingComponent, root, 0
            , (brameno.library.widget.MyImageView) bindings[1]
            , (brameno.library.widget.MyImageView) bindings[3]
            , (brameno.library.widget.MyTextView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[6]
            , (mega.internal.hd.ui.views.ReportGroupView) bindings[5]
            , (brameno.library.widget.MyCheckbox) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll comes after every field assignment, and its rebind request keeps
        // hasPendingBindings true until executeBindings runs.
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
