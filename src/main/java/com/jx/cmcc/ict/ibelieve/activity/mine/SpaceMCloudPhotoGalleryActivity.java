/*
 * Lets the user swipe through photos whose URLs arrive in the intent's "urlPhotoLists" string
 * array, with one PhotoViewFragment per URL, each given its URL under the "url" argument. onCreate
 * builds the fragment list before initViews, because the pager adapter reads that list for its
 * items and its count. onResume and onPause report the activity's start and stop to XGPushManager
 * and UEProbAgent.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.fragment.mine.PhotoViewFragment;
import com.jx.cmcc.ict.ibelieve.view.viewpager.ViewPagerFixed;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassDescription: 图库浏览
 */
public class SpaceMCloudPhotoGalleryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ViewPagerFixed viewPager;
    /**
     * Built once in onCreate, in the same order as urls; the adapter returns these instances
     * rather than creating new ones.
     */
    private List<Fragment> fragments;

    private String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_mcloud_photos_gallery);
        fragments = new ArrayList<Fragment>();

        urls = getIntent().getExtras().getStringArray("urlPhotoLists");

        // An empty array gives an empty pager with nothing to swipe.
        for (int i = 0; i < urls.length; i++) {
            PhotoViewFragment photoViewFragment = new PhotoViewFragment();
            Bundle args = new Bundle();
            args.putString("url", urls[i]);
            photoViewFragment.setArguments(args);
            fragments.add(photoViewFragment);
        }
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.navigation_back_button);
        backButton.setOnClickListener(this);
        viewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.navigation_back_button:
            finish();
            break;
        }
    }

    /**
     * Pages map one to one onto the prebuilt fragments, so page n shows urls[n] and the page count
     * equals the number of URLs.
     */
    class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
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

    @Override
    public void onResume() {
        super.onResume();
        // Failures from either agent are caught and printed so the activity's resume still
        // completes.
        try {
            XGPushManager.onActivityStarted(this);
            UEProbAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // As in onResume, errors are printed rather than thrown, so pausing continues.
        try {
            XGPushManager.onActivityStoped(this);
            UEProbAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
