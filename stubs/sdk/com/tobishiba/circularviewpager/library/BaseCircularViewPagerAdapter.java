// Stand-in for the circular view pager library's adapter (com.tobishiba.circularviewpager, served by no registry):
// a fragment pager over the items with a copy of the last item before the first and of the first after the last,
// so that CircularViewPagerHandler can jump from a copy to the item it stands for and the pages go round.
package com.tobishiba.circularviewpager.library;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class BaseCircularViewPagerAdapter<Item> extends FragmentStatePagerAdapter {
    private final List<Item> items;

    public BaseCircularViewPagerAdapter(FragmentManager fm, List<Item> items) {
        super(fm);
        this.items = items;
    }

    protected abstract Fragment getFragmentForItem(Item item);

    @Override
    public Fragment getItem(int position) {
        int size = items.size();
        if (size < 2) {
            return getFragmentForItem(items.get(position));
        }
        if (position == 0) {
            return getFragmentForItem(items.get(size - 1));
        }
        if (position == size + 1) {
            return getFragmentForItem(items.get(0));
        }
        return getFragmentForItem(items.get(position - 1));
    }

    @Override
    public int getCount() {
        int size = items.size();
        return size > 1 ? size + 2 : size;
    }
}
