/*
 * Supplies a ViewPager with two fragment pages: TabFragmentOne at position 0 and TabFragmentTwo at
 * position 1.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Instantiates a new tab pager adapter.
     *
     * @param fm
     *            the fm
     */
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Each call builds a new fragment. Any other position returns null, and a getCount of 2
        // keeps the pager from asking for one.
        switch (position) {
            case 0:
                fragment = new TabFragmentOne();
                break;
            case 1:
                fragment = new TabFragmentTwo();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {

        return 2;
    }
}
