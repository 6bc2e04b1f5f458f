/*
 * Shows the user's flow tickets on three swipeable pages, ordered available, about to expire and
 * unavailable. Each page has a tappable tag header with a count badge, and a colored underline
 * slides under the selected tag. onCreate binds the views, then sizes the underline from the
 * screen width, then builds the pager, because the page-change listener reads both the underline's
 * layout params and the computed width. A result code of 2 from a started activity reloads all
 * three lists.
 */
package com.jx.cmcc.ict.ibelieve.activity.nocmcc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.life.BeatLocalTyrantsFragmentAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.nocmcc.MyAvailableFlowTicketFragment;
import com.jx.cmcc.ict.ibelieve.fragment.nocmcc.MyUnavailableFlowTicketFragment;
import com.jx.cmcc.ict.ibelieve.fragment.nocmcc.MyWillExpiredFlowTicketFragment;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的流量红包
 */
public class MyFlowTicketActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backButton;
    private TextView titleView;

    private ViewPager contentPager;

    private LinearLayout tagLayout1;
    private LinearLayout tagLayout2;
    private LinearLayout tagLayout3;

    private TextView tagText1;
    private TextView tagText2;
    private TextView tagText3;

    private TextView tagCount1;
    private TextView tagCount2;
    private TextView tagCount3;

    private BeatLocalTyrantsFragmentAdapter pagerAdapter;
    private MyAvailableFlowTicketFragment availableFragment;
    private MyWillExpiredFlowTicketFragment willExpiredFragment;
    private MyUnavailableFlowTicketFragment unavailableFragment;

    /**
     * Index of the last selected page, written by the page-change listener and used there to place
     * the underline.
     */
    private int currentPosition;
    private ImageView tabLineImage;

    /**
     * Screen width in pixels minus six margins. A third of it is both the underline width and the
     * step from one tab to the next.
     */
    private int tabWidth;
    /**
     * Raw pixels, not density-independent units, placed on each side of each of the three tabs.
     */
    public static final int LAYOUT_MARGIN = 40;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_flow_ticket);
        initViews();
        // Must run before setupViewPager, because the selection listener and the initial
        // setCurrentItem use tabWidth and the underline's layout params.
        initTabLine();
        setupViewPager();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.flow_red_package));
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        contentPager = (ViewPager) findViewById(R.id.content_pager);
        tagLayout1 = (LinearLayout) findViewById(R.id.ll_tag1);
        tagLayout2 = (LinearLayout) findViewById(R.id.ll_tag2);
        tagLayout3 = (LinearLayout) findViewById(R.id.ll_tag3);

        tagLayout1.setOnClickListener(this);
        tagLayout2.setOnClickListener(this);
        tagLayout3.setOnClickListener(this);

        tagText1 = (TextView) findViewById(R.id.tv_tag1);
        tagText2 = (TextView) findViewById(R.id.tv_tag2);
        tagText3 = (TextView) findViewById(R.id.tv_tag3);

        tagCount1 = (TextView) findViewById(R.id.tvTag1_count);
        tagCount2 = (TextView) findViewById(R.id.tvTag2_count);
        tagCount3 = (TextView) findViewById(R.id.tvTag3_count);

        tabLineImage = (ImageView) findViewById(R.id.id_tab_line_iv);

    }


    /**
     * The int is concatenated into a String because TextView.setText(int) would treat it as a
     * string resource id. The other two badge setters follow the same pattern.
     */
    public void refreshTag1Count(int count) {
        tagCount1.setText(count + "");
    }

    public void refreshTag2Count(int count) {
        tagCount2.setText(count + "");
    }

    public void refreshTag3Count(int count) {
        tagCount3.setText(count + "");
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // The starting page comes from the launching intent's PAGE extra and defaults to the first
        // tab.
        int page = getIntent().getIntExtra("PAGE", 0);

        availableFragment = new MyAvailableFlowTicketFragment();
        // Only the first fragment starts with its toast flag on, matching the default page.
        availableFragment.setShowToast(true);
        willExpiredFragment = new MyWillExpiredFlowTicketFragment();
        unavailableFragment = new MyUnavailableFlowTicketFragment();

        // Insertion order fixes the page indexes (0 available, 1 will expire, 2 unavailable),
        // which the listener's switch and onClick both rely on.
        fragments.add(availableFragment);
        fragments.add(willExpiredFragment);
        fragments.add(unavailableFragment);

        pagerAdapter = new BeatLocalTyrantsFragmentAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);
        // A limit of 3 covers all three pages, so no fragment is destroyed when the user swipes
        // away from it.
        contentPager.setOffscreenPageLimit(3);
        // Gives the underline the first tab's color up front, since the listener only styles it
        // when a selection changes.
        tabLineImage.setBackgroundResource(R.color.available_flow_tick_value_color);
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing all tags and toast flags first means that, for positions 0 to 2,
                // exactly one tag is highlighted and only the selected fragment's flag stays true.
                resetTagColors();
                switch (position) {
                    case 0:
                        tagText1.setTextColor(getResources().getColor(R.color.available_flow_tick_value_color));
                        tabLineImage.setBackgroundResource(R.color.available_flow_tick_value_color);
                        tagCount1.setBackgroundResource(R.drawable.bkg_available_count);
                        availableFragment.setShowToast(true);
                        break;

                    case 1:
                        tagText2.setTextColor(getResources().getColor(R.color.will_expired_flow_tick_value_color));
                        tabLineImage.setBackgroundResource(R.color.will_expired_flow_tick_value_color);
                        tagCount2.setBackgroundResource(R.drawable.bkg_will_expired_count);
                        willExpiredFragment.setShowToast(true);
                        break;

                    case 2:
                        tagText3.setTextColor(getResources().getColor(R.color.unavailable_flow_tick_value_color));
                        tabLineImage.setBackgroundResource(R.color.unavailable_flow_tick_value_color);
                        tagCount3.setBackgroundResource(R.drawable.bkg_unavailable_count);
                        unavailableFragment.setShowToast(true);
                        break;

                    default:
                        break;
                }
                currentPosition = position;

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLineImage
                        .getLayoutParams();
                // Skips one underline width plus two margins per earlier tab. For example, on a
                // 1080-pixel screen, tabWidth is 840, so page 1 gives 280 + 3*40 = 400 and page 2
                // gives 560 + 5*40 = 760, leaving the line ending 40 pixels from the right edge.
                params.leftMargin = currentPosition * (tabWidth / 3) + (currentPosition * 2 + 1) * LAYOUT_MARGIN;
                tabLineImage.setLayoutParams(params);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the listener is registered, so a nonzero PAGE value gets the same tag styling
        // and underline placement as a user swipe.
        contentPager.setCurrentItem(page);
    }



    /**
     * Puts every tag text and badge back to the unfocused look and turns off every fragment's
     * toast flag. onPageSelected then re-enables only the selected one.
     */
    private void resetTagColors() {
        tagText1.setTextColor(getResources().getColor(R.color.unfocus_count_color));
        tagText2.setTextColor(getResources().getColor(R.color.unfocus_count_color));
        tagText3.setTextColor(getResources().getColor(R.color.unfocus_count_color));

        tagCount1.setBackgroundResource(R.drawable.bkg_unfocus_count);
        tagCount2.setBackgroundResource(R.drawable.bkg_unfocus_count);
        tagCount3.setBackgroundResource(R.drawable.bkg_unfocus_count);

        availableFragment.setShowToast(false);
        willExpiredFragment.setShowToast(false);
        unavailableFragment.setShowToast(false);
    }

    private void initTabLine() {

        DisplayMetrics outMetrics = new DisplayMetrics();
        // Uses the full display width in pixels. For example, 1080 gives tabWidth 840 and an
        // underline 280 wide, starting 40 pixels in under the first tab.
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        tabWidth = outMetrics.widthPixels;
        tabWidth = tabWidth - LAYOUT_MARGIN * 6;
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) tabLineImage
                .getLayoutParams();
        para.width = tabWidth / 3;
        // Fixed height of 8 raw pixels.
        para.height = 8;
        para.leftMargin = LAYOUT_MARGIN;
        tabLineImage.setLayoutParams(para);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.ll_tag1:
                contentPager.setCurrentItem(0);
                break;
            case R.id.ll_tag2:
                contentPager.setCurrentItem(1);
                break;
            case R.id.ll_tag3:
                contentPager.setCurrentItem(2);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 triggers a reload. Every other code, including RESULT_OK and
        // RESULT_CANCELED, leaves the lists as they are.
        if (resultCode == 2) {
            availableFragment.refreshList();
            willExpiredFragment.refreshList();
            unavailableFragment.refreshList();
        }
    }


    /**
     * Cuts a "yyyy-MM-dd hh:mm:ss" timestamp down to its "yyyy-MM-dd" part. Any parse failure,
     * including one from null input, is swallowed and the input is returned unchanged.
     */
    public String getFormatTime(String time) {
        String resultTime = time;
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date curDate = timeFormat.parse(time);

            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            resultTime = dayFormat.format(curDate);
        } catch (Exception e) {
            // unparseable input is returned unchanged
        }

        return resultTime;
    }

}
