package brameno.library.base;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import brameno.library.R;

/**
 * A screen that swaps pages (fragments) in its R.id.contentFragment container.
 */
public abstract class BaseFragmentActivity<B extends ViewDataBinding> extends BaseEventBusActivity<B> {
    /** Name of the page shown last, "" before any. */
    public static String currentPage = "";
    /**
     * Set before the transaction runs, so it can hold a page not yet attached.
     */
    public Fragment currentFragment;

    /** Shows the page and the support action bar only when the page wants a toolbar. */
    public void showContentFragment(Fragment fragment, String pageName, boolean hasToolbar) {
        currentFragment = fragment;
        // Static, so it is shared by all such screens in the process.
        currentPage = pageName;
        // Replace removes the page shown before. commit() runs later, and it throws if called
        // after the state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFragment, fragment, pageName).commit();
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar in the theme, the toolbar flag has no effect.
        if (actionBar != null) {
            if (hasToolbar) actionBar.show();
            else actionBar.hide();
        }
    }
}
