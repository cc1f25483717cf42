package brameno.library.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages over a fixed list of fragments, kept by the activity or by the fragment that
 * shows the pager.
 */
public class ViewPager2Adapter extends FragmentStateAdapter {

    /**
     * Pages are looked up by position, so the list keeps its order and size for the adapter's
     * lifetime.
     */
    private final List<Fragment> fragments;

    public ViewPager2Adapter(@NonNull FragmentActivity activity, @NonNull List<Fragment> fragments) {
        // Pages belong to the activity's fragment manager and lifecycle.
        super(activity);
        this.fragments = fragments;
    }

    public ViewPager2Adapter(@NonNull Fragment fragment, @NonNull List<Fragment> fragments) {
        // Pages belong to this fragment's child fragment manager and lifecycle.
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
