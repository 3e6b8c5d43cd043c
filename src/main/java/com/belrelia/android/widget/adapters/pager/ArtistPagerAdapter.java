/*
 * Supplies a two-page pager for one performer: page 0 lists the performer's events by id and page
 * 1 shows its info. getItem reuses a fragment the FragmentManager already holds for that page and
 * only builds a new one when none exists, and getCount stays at zero until a performer is set.
 */
package com.belrelia.android.widget.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrelia.android.R;
import com.belrelia.android.api.models.Performer;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.fragment.detail.ArtistEventListFragment;
import com.belrelia.android.fragment.detail.ArtistInfoFragment;

public class ArtistPagerAdapter extends FragmentPagerAdapter
{
    Performer artist;
    FragmentManager fm;

    public ArtistPagerAdapter(FragmentManager fm, Performer artist)
    {
        super(fm);
        this.fm = fm;
        this.artist = artist;
    }

    public void setArtist(Performer artist)
    {
        this.artist = artist;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i)
    {
        // Rebuilds the tag FragmentPagerAdapter gives its pages, which matches only if the
        // ViewPager's id is R.id.pager and item ids equal positions; page 1's tag ends in ":1".
        Fragment f = fm.findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
        if (f == null)
        {
            return i == 0 ? ArtistEventListFragment.newInstance(artist.performerId) : ArtistInfoFragment.newInstance(artist);
        }else
        {
            return f;
        }
    }

    @Override
    public int getCount()
    {
        return artist != null ? 2 : 0;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return position == 0 ? AXSApp.getApplication().getString(R.string.events) : AXSApp.getApplication().getString(R.string.info);
    }
}
