package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jx.cmcc.ict.ibelieve.fragment.mine.goldrecord.GoldRecordBaseFragment;

import java.util.List;

/**
 * Pages over the coin record tabs given by the caller; the caller's list itself is kept.
 */
public class GoldRecordFragmentAdapter extends FragmentPagerAdapter {

    private List<GoldRecordBaseFragment> fragments;

    public GoldRecordFragmentAdapter(FragmentManager fm, List<GoldRecordBaseFragment> fragments) {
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
