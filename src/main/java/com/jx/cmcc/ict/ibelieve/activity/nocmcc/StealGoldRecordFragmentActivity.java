/*
 * Shows a coin-record screen as two swipeable pages under two tappable tag headers, with a colored
 * underline that slides beneath the selected tag. onCreate binds views, builds the pager, and only
 * then sizes the underline. This order works because setCurrentItem(0) runs before the page
 * listener is attached, so the listener reads tabWidth only on a later selection. Each selection
 * restores both tags to the unselected color, then colors the chosen tag and moves the underline.
 * An icon in the top bar opens NotKnowTaMarkAndReleaseActivity.
 */
package com.jx.cmcc.ict.ibelieve.activity.nocmcc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.NotKnowTaMarkAndReleaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.life.BeatLocalTyrantsFragmentAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.nocmcc.ExRecommendRecordFragment;
import com.jx.cmcc.ict.ibelieve.fragment.nocmcc.ExStealGoldRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇偷金币记录【偷金币，推荐】
 */
public class StealGoldRecordFragmentActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleView;
    private ImageView settingImage;
    private ImageButton settingButton;
    private ViewPager contentPager;
    private TextView tagText1;
    private TextView tagText2;
    private BeatLocalTyrantsFragmentAdapter pagerAdapter;


    private ExStealGoldRecordFragment stealGoldFragment;
    private ExRecommendRecordFragment recommendFragment;

    /**
     * Index of the last selected page, set by the page-change listener and used there to place the
     * underline.
     */
    private int currentPosition;
    private ImageView tabLineImage;

    /**
     * Screen width minus four margins. Half of it is the underline width and the step between the
     * two tabs.
     */
    private int tabWidth;
    /**
     * Raw pixels placed on each side of each of the two tabs.
     */
    public static final int LAYOUT_MARGIN = 40;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steal_gold_record_fragment);
        initViews();
        setupViewPager();
        initTabLine();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText("领金币记录");
        backLayout = (RelativeLayout) findViewById(R.id.btn_back);
        backLayout.setOnClickListener(this);
        backLayout.setVisibility(View.VISIBLE);

        // The top bar's setting slot gets a custom icon and routes taps to onClick's btn_setting
        // case.
        settingImage = (ImageView) findViewById(R.id.btn_setting);
        settingImage.setVisibility(View.VISIBLE);
        settingImage.setImageResource(R.drawable.ic_ex_biaoji);
        settingImage.setOnClickListener(this);

        contentPager = (ViewPager) findViewById(R.id.content_pager);

        tagText1 = (TextView) findViewById(R.id.tv_tag1);
        tagText2 = (TextView) findViewById(R.id.tv_tag2);

        // The tag TextViews themselves take the clicks, so onClick matches on tv_tag ids rather
        // than on container layouts.
        tagText1.setOnClickListener(this);
        tagText2.setOnClickListener(this);

        tabLineImage = (ImageView) findViewById(R.id.id_tab_line_iv);
    }

    /**
     * Held as a field and appended to by setupViewPager, so that method is meant to run once per
     * activity instance; a second call would add the pages again.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private void setupViewPager() {
        stealGoldFragment = new ExStealGoldRecordFragment();
        recommendFragment = new ExRecommendRecordFragment();

        fragments.add(stealGoldFragment);
        fragments.add(recommendFragment);

        pagerAdapter = new BeatLocalTyrantsFragmentAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 3 keeps both fragments alive while off screen.
        contentPager.setOffscreenPageLimit(3);
        // Selecting page 0 before the listener is attached keeps this call away from the listener,
        // which needs tabWidth that initTabLine sets later.
        contentPager.setCurrentItem(0);

        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetTagColors();
                // Positions other than 0 and 1 fall through with no tag colored, though the
                // underline is still moved.
                switch (position) {
                    case 0:
                        tagText1.setTextColor(getResources().getColor(R.color.shake_coin_record_count_color));
                        break;

                    case 1:
                        tagText2.setTextColor(getResources().getColor(R.color.shake_coin_record_count_color));
                        break;
                }
                currentPosition = position;

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLineImage.getLayoutParams();
                // For example, on a 1080-pixel screen tabWidth is 920, so page 1 gives 460 + 3*40
                // = 580, and the 460-wide line ends 40 pixels from the right edge.
                params.leftMargin = currentPosition * (tabWidth / 2) + (currentPosition * 2 + 1) * LAYOUT_MARGIN;
                tabLineImage.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabLine() {

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        tabWidth = outMetrics.widthPixels;
        // Two tabs with a margin on each side take four margins. For example, 1080 gives an
        // underline 460 wide, starting 40 pixels in.
        tabWidth = tabWidth - LAYOUT_MARGIN * 4;
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) tabLineImage.getLayoutParams();
        para.width = tabWidth / 2;
        para.height = 8;
        para.leftMargin = LAYOUT_MARGIN;
        tabLineImage.setLayoutParams(para);
    }

    private void resetTagColors() {
        tagText1.setTextColor(getResources().getColor(R.color.shake_coin_record_tab_unselected_color));
        tagText2.setTextColor(getResources().getColor(R.color.shake_coin_record_tab_unselected_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_setting:
                Intent intent = new Intent(this, NotKnowTaMarkAndReleaseActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_tag1:
                contentPager.setCurrentItem(0);
                break;
            case R.id.tv_tag2:
                contentPager.setCurrentItem(1);
                break;

            default:
                break;
        }

    }
}
