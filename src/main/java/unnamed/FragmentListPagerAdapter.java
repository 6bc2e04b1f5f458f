package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a list of fragments given by the caller. The page count is the list size.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /** The fragments. */
    // 用来存放将要显示的Fragment
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Instantiates a new fragment list pager adapter.
     *
     * @param fragments
     *            the fragments
     * @param fm
     *            the fm
     */
    public FragmentListPagerAdapter(FragmentManager fm,
                                    List<Fragment> fragments) {
        super(fm);
        // The caller's list itself is kept, not a copy, so later changes to it change what the
        // pager serves.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
