/*
 * Locates the trailer layout's views under a ConstraintLayout root: the player view, the
 * layoutAdView container and the adBannerViewBottom banner. sViewsWithIds maps those ids to slots
 * 1, 2 and 3 of the four-slot array that mapBindings fills, slot 0 being the root. The private
 * constructor passes them to FragmentTrailerBinding in reverse slot order. dirtyFlags tracks a
 * pending pass, but executeBindings only clears it, so a binding pass never changes the views.
 */
package com.studio.movies.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.studio.movies.debug.R;

public class FragmentTrailerBindingImpl extends FragmentTrailerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here must match the casts below: the banner at 3 is passed first and
        // the player view at 1 last.
        sViewsWithIds.put(R.id.youtube_player_view, 1);
        sViewsWithIds.put(R.id.layoutAdView, 2);
        sViewsWithIds.put(R.id.adBannerViewBottom, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentTrailerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTrailerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (brameno.library.ad.view.AdBannerView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass after all fields are assigned; until it runs,
        // hasPendingBindings reports true.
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
            // Clears the pending flag under the same lock that invalidateAll and
            // hasPendingBindings use, so the three agree across threads.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
