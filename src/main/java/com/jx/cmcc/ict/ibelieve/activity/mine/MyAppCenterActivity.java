/*
 * Shows an app center with two pager pages, the user's apps and recommended apps, switched by two
 * tab labels under a sliding underline, plus a badge counting active downloads. onCreate runs
 * initViews, setupPager and setupTabLine in order: the pager listener uses tabLineView from
 * initViews and contentWidth from setupTabLine. A broadcast receiver registered in onCreate and
 * unregistered in onDestroy refreshes the badge whenever the download count changes. Back presses
 * go to the visible fragment first, and the activity finishes only when that fragment does not
 * consume them.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.life.BeatLocalTyrantsFragmentAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.mine.MyAppFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.RecommendAppFragment;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.thread.DownLoadTaskManager;
import com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MyAppCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Raw pixels, not dp: the underline keeps this gap on both sides of each tab's half, so four
     * gaps are taken from the screen width.
     */
    public static final int LAYOUT_MARGIN = 40;

    private TextView titleView;

    private RelativeLayout backButton;
    private ViewPager contentPager;

    private TextView tab1View,tab2View;

    private BeatLocalTyrantsFragmentAdapter pagerAdapter;

    private MyAppFragment myAppFragment;
    private RecommendAppFragment recommendFragment;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Set only in onPageSelected and 0 before any page change; onBackPressed uses it to pick the
     * fragment.
     */
    private int currentPage;
    private ImageView tabLineView;
    /**
     * Screen width minus four LAYOUT_MARGIN gaps, set in setupTabLine; each tab's underline is
     * half of it.
     */
    private int contentWidth;
    private TextView downloadCountView;
    private FrameLayout downloadContainer;

    private SharePreferenceUtil preferenceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_app_center_actvity);
        preferenceUtil = new SharePreferenceUtil(this);
        initViews();
        setupPager();
        setupTabLine();

        registerDownloadReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.app_center));
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        contentPager = (ViewPager) findViewById(R.id.content_pager);


        tab1View = (TextView) findViewById(R.id.tvTag1);
        tab2View = (TextView) findViewById(R.id.tvTag2);
        tab1View.setOnClickListener(this);
        tab2View.setOnClickListener(this);

        tabLineView = (ImageView) findViewById(R.id.id_tab_line_iv);

        downloadContainer = (FrameLayout) findViewById(R.id.ll_container);
        downloadContainer.setOnClickListener(this);
        downloadCountView = (TextView) findViewById(R.id.tv_count);
        // Must run after downloadCountView is found on the line above.
        updateDownloadCount();
    }

    private void setupPager(){
        myAppFragment = new MyAppFragment();
        recommendFragment = new RecommendAppFragment();
        fragments.add(myAppFragment);
        fragments.add(recommendFragment);

        pagerAdapter = new BeatLocalTyrantsFragmentAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is destroyed when the other is
        // shown.
        contentPager.setOffscreenPageLimit(2);
        contentPager.setCurrentItem(0);
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetTabColors();
                switch (position){
                    case 0:
                        tab1View.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
                        break;
                    case 1:
                        tab2View.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
                        break;
                }
                currentPage = position;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLineView.getLayoutParams();
                // Page 0 gives 40; page 1 gives contentWidth/2 + 120. On a 1080 px screen
                // contentWidth is 920, so the 460 px line starts at 580 and ends at 1040, leaving
                // the last 40 px gap.
                params.leftMargin = currentPage *(contentWidth / 2) + (currentPage * 2 + 1) * LAYOUT_MARGIN;
                tabLineView.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupTabLine(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the underline to one tab (height 8 px) and puts it under the first tab.
        contentWidth = dm.widthPixels - 4 * LAYOUT_MARGIN;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLineView.getLayoutParams();
        params.width = contentWidth / 2;
        params.height = 8;
        params.leftMargin = LAYOUT_MARGIN;
        tabLineView.setLayoutParams(params);
    }

    private void resetTabColors(){
        tab1View.setTextColor(getResources().getColor(R.color.text_communicate_gray));
        tab2View.setTextColor(getResources().getColor(R.color.text_communicate_gray));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                // A main tab screen is started only when neither MainTabActivity nor
                // MainExTabActivity is alive. Which one is started depends on the stored state: "0" selects
                // MainTabActivity, anything else MainExTabActivity.
                if (!Util.isExsitActivity(this,MainTabActivity.class) && !Util.isExsitActivity(this,MainExTabActivity.class)) {

                    if(preferenceUtil.getYwState().equals("0")){
                        startActivity(new Intent(this, MainTabActivity.class));
                    }else {
                        startActivity(new Intent(this, MainExTabActivity.class));
                    }
                }else if(!Util.isExsitActivity(this,MainExTabActivity.class) && !Util.isExsitActivity(this,MainTabActivity.class)){

                    if(preferenceUtil.getYwState().equals("0")){
                        startActivity(new Intent(this,MainTabActivity.class));
                    }else {
                        startActivity(new Intent(this, MainExTabActivity.class));
                    }
                }
                // Runs on every back-button tap, whether or not a main tab screen was started.
                finish();
                break;
            case R.id.tvTag1:
                contentPager.setCurrentItem(0);
                break;
            case R.id.tvTag2:
                contentPager.setCurrentItem(1);
                break;
            case R.id.ll_container://打开正在下载页面
                startActivity(new Intent(this,CurrentDownloadingActivity.class));
                break;
        }
    }

    /**
     * Each change broadcast recounts downloads and updates the badge on the UI thread.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    updateDownloadCount();

                }
            });

        }
    };

    private void registerDownloadReceiver() {
        // Only broadcasts with this exact action reach the receiver.
        IntentFilter intentFilter = new IntentFilter("com.jx.cmcc.ict.ibelieve.downloadingcount.changed");
        registerReceiver(downloadReceiver, intentFilter);
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * The badge shows the size of the download manager's current downloading list and is removed
     * from layout (GONE) when the count is 0.
     */
    private void updateDownloadCount() {
        DownLoadTaskManager mgr = DownLoadTaskManager.getInstance(this);
        int count = mgr.getDownloadingList().size();
        downloadCountView.setText("" + count);
        if (count > 0) {
            downloadCountView.setVisibility(View.VISIBLE);
        } else {
            downloadCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if(currentPage == 0){
            if(!myAppFragment.onBackPressed()){
                finish();
            }
        }else if(currentPage == 1){
            if(!recommendFragment.onBackPressed()){
                finish();
            }
        }
    }
}
