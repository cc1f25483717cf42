package brameno.library.base;

import androidx.databinding.ViewDataBinding;

/**
 * A page of a view pager; its title comes from the "extra_title" argument.
 */
public abstract class BaseViewPagerFragment<B extends ViewDataBinding> extends BaseFragment<B> {

    public String getTitle() {
        // This is null when the page has no arguments or no title.
        return getArguments() == null ? null : getArguments().getString("extra_title");
    }

    /**
     * Pages set up no toolbar of their own.
     */
    @Override
    protected void initToolbar() {
    }

    /**
     * Pages load no ads of their own.
     */
    @Override
    public void loadAds() {
    }
}
