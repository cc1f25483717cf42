/*
 * An abstract navigation panel that runs a DrawerLayout and opens or closes it on the END edge
 * when its id is nav_view_right and on the START edge otherwise. setUp must run before toggle,
 * setDrawerState or showContentFragment, because it creates the ActionBarDrawerToggle and stores
 * the activity and drawer, which stay null until then. Toolbar navigation taps go to one shared
 * listener. That listener either toggles the drawer or acts as Back, following indicatorEnabled,
 * which setDrawerState keeps in step with the lock mode and the indicator icon.
 */
package brameno.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import brameno.library.R;
import brameno.library.base.BaseFragmentActivity;
import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.Log;

/**
 * Custom layout for Navigation
 */
public abstract class MainNavigationView extends NavigationView implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by setUp or setBaseFragmentActivity; used to dismiss the keyboard, as the Back handler
     * and to swap the content fragment.
     */
    protected BaseFragmentActivity baseFragmentActivity;

    /**
     * Null until setUp or setDrawer runs, and every open, close and state method dereferences it.
     */
    private DrawerLayout drawerLayout = null;
    private ActionBarDrawerToggle drawerToggle = null;

    /**
     * True makes the toolbar navigation button toggle the drawer; false makes it act as Back.
     */
    private boolean indicatorEnabled = true;

    /**
     * One listener object is given to every toolbar passed to setToolbar, so indicatorEnabled is
     * read at click time rather than when the listener is attached.
     */
    private OnClickListener navigationClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i(v);
            Log.i(indicatorEnabled);
            if (!indicatorEnabled) {
                baseFragmentActivity.onBackPressed();
            } else {
                toggle();
            }
        }
    };

    public MainNavigationView(Context context) {
        super(context);
    }

    public MainNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---------------------------------------------------------------------------------------------
    // private method
    private boolean isDrawerOpen() {
        // The edge is picked as in openDrawer: END for the right-hand view, START for any other.
        return drawerLayout.isDrawerOpen(getId() == R.id.nav_view_right ? Gravity.END : Gravity.START);
    }

    /**
     * The keyboard is dismissed first so soft input does not stay over the opened drawer.
     */
    private void openDrawer() {
        ApplicationUtil.dismissKeyboard(baseFragmentActivity);
        if (getId() == R.id.nav_view_right) {
            drawerLayout.openDrawer(Gravity.END);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // public method
    public void closeDrawer() {
        ApplicationUtil.dismissKeyboard(baseFragmentActivity);
        if (getId() == R.id.nav_view_right) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    public DrawerLayout getDrawer() {
        return drawerLayout;
    }

    /**
     * Returning true marks the tapped item as selected, and the drawer closes whichever item it
     * was.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        closeDrawer();
        return true;
    }

    public void setBaseFragmentActivity(BaseFragmentActivity baseFragmentActivity) {
        this.baseFragmentActivity = baseFragmentActivity;
    }

    public void setDrawer(DrawerLayout drawer) {
        this.drawerLayout = drawer;
    }

    /**
     * True unlocks the drawer and shows the drawer icon; false locks it closed and shows the back
     * arrow, and clearing indicatorEnabled routes toolbar taps to onBackPressed. Needs setUp
     * first, since drawerToggle is created there.
     */
    public void setDrawerState(boolean enabled) {
        setIndicatorEnabled(enabled);
        if (enabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.setHomeAsUpIndicator(R.mipmap.ic_drawer);
            drawerToggle.syncState();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.onDrawerStateChanged(DrawerLayout.STATE_DRAGGING);
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            drawerToggle.syncState();
        }
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
    }

    public void setToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(navigationClickListener);
        }
    }

    /**
     * The app label resource serves as both the open and the close description. With a null
     * toolbar, the toggle works through the activity's action bar.
     */
    public void setUp(BaseFragmentActivity baseFragmentActivity, DrawerLayout drawer) {
        int resId = baseFragmentActivity.getApplicationInfo().labelRes;
        drawerToggle = new ActionBarDrawerToggle(baseFragmentActivity, drawer, null, resId, resId);
        setFitsSystemWindows(false);

        setBaseFragmentActivity(baseFragmentActivity);

        // Registering the toggle as a drawer listener lets its indicator follow drawer slides, and
        // syncState matches it to the current open state.
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        setDrawer(drawer);

        // Routes item taps to onNavigationItemSelected, which closes the drawer.
        setNavigationItemSelectedListener(this);
    }

    public void setupUI() {
        if (getId() == R.id.nav_view_right) {
            setBackgroundResource(R.color.colorPrimaryDark);
        }
        if (getId() == R.id.nav_view_left) {
            setBackgroundResource(R.color.colorPrimaryDark);
        }

        View customLayout = findViewById(R.id.customLayout);
        Log.i(customLayout);
    }

    public void showContentFragment(Fragment fragment, String pageName, boolean hasToolbar) {
        // If the requested page is already showing, only the drawer closes. For example,
        // currentPage "Home" and pageName "Home" close the drawer and reload nothing.
        if (BaseFragmentActivity.currentPage.equals(pageName)) {
            closeDrawer();
            return;
        }

        baseFragmentActivity.showContentFragment(fragment, pageName, hasToolbar);
    }

    public void toggle() {
        if (this.isDrawerOpen()) {
            this.closeDrawer();
        } else {
            this.openDrawer();
        }
    }
}
