/*
 * Supplies the two bottom pages to a pager. Position 0 builds CommBottomOneFragment and position 1
 * builds CommBottomTwoFragment.
 */
package com.jx.cmcc.ict.ibelieve.adapter.communicate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jx.cmcc.ict.ibelieve.fragment.communicate.CommBottomOneFragment;
import com.jx.cmcc.ict.ibelieve.fragment.communicate.CommBottomTwoFragment;

public class FragmentCommBottomAdapter extends FragmentPagerAdapter {

	public static final int TAB_COUNT = 2;

	public FragmentCommBottomAdapter(FragmentManager fm) {
		super(fm);
		
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// getCount limits positions to 0 and 1 through TAB_COUNT. Any other position would return
		// null.
		switch (position) {
			case 0:
				fragment = new CommBottomOneFragment();
				break;
			case 1:
				fragment = new CommBottomTwoFragment();
				break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return TAB_COUNT;
	}
}
