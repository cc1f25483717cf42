package brameno.library.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener whose callbacks do nothing until overridden.
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Extend this and override only the callbacks you need.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
