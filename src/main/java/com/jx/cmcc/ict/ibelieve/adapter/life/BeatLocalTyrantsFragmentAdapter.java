package com.jx.cmcc.ict.ibelieve.adapter.life;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tab screen: one fragment a page, in list order.
 */
public class BeatLocalTyrantsFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public BeatLocalTyrantsFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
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
