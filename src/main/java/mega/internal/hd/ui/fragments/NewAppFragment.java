/*
 * Screen listing other apps: setupUI passes the activity and the new-apps list from the Config
 * singleton to the layout's newAppView, and initToolbar sets the app bar title from a library
 * string.
 */
package mega.internal.hd.ui.fragments;

import com.studio.movies.debug.databinding.FragmentNewAppBinding;

import brameno.library.R;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.Config;

public class NewAppFragment extends BaseFragment<FragmentNewAppBinding> {
    public static NewAppFragment newInstance() {
        return new NewAppFragment();
    }

    @Override
    public void setupUI() {
        Config config = Config.getInstance();
        // When Config has no instance, the view is never set up and stays empty.
        if (config != null) {
            mBinding.newAppView.setupUI(getLifecycleActivity(), config.getNewApps());
        }
    }

    @Override
    public void loadAds() {

    }

    @Override
    protected int layoutId() {
        return com.caci.hd.movies.R.layout.fragment_new_app;
    }

    @Override
    protected void initToolbar() {
        mBinding.appBar.getBinding().title.setText(R.string.menu_moreApps);
    }

    @Override
    public void logScreenView() {

    }
}
