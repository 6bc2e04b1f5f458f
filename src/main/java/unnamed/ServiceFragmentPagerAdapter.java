package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a list of PageFragment supplied by the caller. The page count is the list size.
 */
public class ServiceFragmentPagerAdapter extends FragmentPagerAdapter {

    /** The fragments. */
    // 用来存放将要显示的Fragment
    List<PageFragment> fragments = new ArrayList<PageFragment>();

    /**
     * Instantiates a new service fragment pager adapter.
     *
     * @param fm
     *            the fm
     * @param fragments
     *            the fragments
     */
    public ServiceFragmentPagerAdapter(FragmentManager fm,
            List<PageFragment> fragments) {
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
