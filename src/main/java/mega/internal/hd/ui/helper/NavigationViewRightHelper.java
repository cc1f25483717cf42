/*
 * Right drawer view: after the base setup it paints a white background and fills itself with a
 * DrawerTilesFragment built with true, where the left drawer passes false.
 */
package mega.internal.hd.ui.helper;

import android.content.Context;
import android.util.AttributeSet;

import com.caci.hd.movies.R;

import brameno.library.ui.MainNavigationView;

public class NavigationViewRightHelper extends MainNavigationView {
    public NavigationViewRightHelper(Context context) {
        super(context);
    }

    public NavigationViewRightHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationViewRightHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupUI() {
        super.setupUI();
        this.setBackgroundResource(R.color.white);
        // The drawer's content is its tile list, placed once (the fragment manager restores it).
        if (baseFragmentActivity.getSupportFragmentManager().findFragmentById(getId()) == null) {
            // This view's own id serves as the container id, so it must be unique in the
            // activity's layout for both the lookup and the replace to target this view.
            baseFragmentActivity.getSupportFragmentManager().beginTransaction()
                    .replace(getId(), DrawerTilesFragment.newInstance(true)).commit();
        }
    }
}
