// Stand-in for the circular view pager library's page listener (com.tobishiba.circularviewpager, served by no
// registry): when the pager comes to rest on one of BaseCircularViewPagerAdapter's copies at either end, it moves,
// without scrolling, to the item that the copy stands for.
package com.tobishiba.circularviewpager.library;

import android.support.v4.view.ViewPager;

public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
    private final ViewPager viewPager;
    private int currentPosition;

    public CircularViewPagerHandler(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state != ViewPager.SCROLL_STATE_IDLE || viewPager.getAdapter() == null) {
            return;
        }
        int last = viewPager.getAdapter().getCount() - 1;
        if (last < 2) {
            return;
        }
        if (currentPosition == 0) {
            viewPager.setCurrentItem(last - 1, false);
        } else if (currentPosition == last) {
            viewPager.setCurrentItem(1, false);
        }
    }
}
