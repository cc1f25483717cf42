/*
 * Feeds a fixed list of fragments to a ViewPager and reads each page title from a string resource
 * at the same index. Because getItemPosition always reports POSITION_NONE, each
 * notifyDataSetChanged discards and recreates every page.
 */
package brameno.library.ui.adapter;

import android.content.Context;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    /**
     * When not null, it needs at least as many entries as fragments, since getPageTitle indexes it
     * by the same position; when null, every title is empty.
     */
    private List<Integer> titleResIds;

    /**
     * @param fragments   pages
     * @param titleResIds titles
     */
    public PagerAdapter(@NonNull Context context,
                        @NonNull FragmentManager fragmentManager,
                        @NonNull List<Fragment> fragments,
                        @Nullable @ArrayRes List<Integer> titleResIds) {
        super(fragmentManager);

        this.context = context;
        this.fragments = fragments;
        this.titleResIds = titleResIds;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titleResIds == null) {
            return "";
        }

        return context.getString(titleResIds.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so a changed
        // fragments list is rebuilt rather than showing stale pages.
        return POSITION_NONE;
    }
}
