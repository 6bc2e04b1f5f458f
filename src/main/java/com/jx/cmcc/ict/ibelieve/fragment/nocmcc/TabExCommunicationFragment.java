/*
 * Shows a scrolling tab with a coin balance, today's earnings, coupon counts, a grid of feature
 * items and a list of activities. onCreateView binds the views and fills them from cached JSON
 * through loadCachedData. It then starts the refresh spinner and sends two server requests. Each
 * response callback parses its JSON into the views, caches the raw string in preferences and sets
 * its loaded flag, and stopRefreshingIfDone hides the spinner only when both flags are true.
 * Scroll callbacks fade and shift the header panels, shrink the balance text and flatten the wave
 * as the page scrolls through the first comm_scrollview_length pixels. Clicks open web, coupon and
 * coin pages, and returning from a coupon page reloads the main page data.
 */
package com.jx.cmcc.ict.ibelieve.fragment.nocmcc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetYwFlowActivityListInfo;
import com.cmcc.ict.woxin.protocol.content.QueryYwMainpageInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.ExGetCoinEveryDayActivity;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.MyFlowTicketActivity;
import com.jx.cmcc.ict.ibelieve.adapter.nocmcc.CommCouponAdapter113;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverWithTimeListener;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;
import com.jx.cmcc.ict.ibelieve.model.nocmcc.ExCommunicationInfo;
import com.jx.cmcc.ict.ibelieve.model.nocmcc.ExCommunicationItem;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequestWithTime;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.CommunicationItemsView;
import com.jx.cmcc.ict.ibelieve.widget.ParallaxScrollView;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;
import com.jx.cmcc.ict.ibelieve.widget.starPrivilege.FullyLinearLayoutManager;
import com.jx.cmcc.ict.ibelieve.widget.waveview.WaveView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for the pull-to-refresh gesture, for view clicks and for
 * ParallaxScrollView scroll events, so every callback reads and writes the fields below.
 */
public class TabExCommunicationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ParallaxScrollView.OnScrollChangedListener {
    /**
     * Set in onAttach and used as the Context for requests, resources and the logout helper inside
     * response callbacks, where getActivity() is not used.
     */
    private Activity activity;
    /**
     * Date string handed to the coupon adapter: the server createTime for fresh data, or the
     * current local time in dateFormat's pattern when parsing cached data.
     */
    private String serviceDate;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout coinInfoLayout;

    private WaveView waveView;
    private RecyclerView recyclerView;
    /**
     * Two-digit year, month, day, then 24-hour time; it builds fallback timestamps when a parse
     * has no server createTime.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    /**
     * Backing list passed to the coupon adapter at construction; parseActivityList clears and
     * refills it, then calls notifyDataSetChanged so the RecyclerView redraws.
     */
    private List<HuoDongActivityListInfo> activityList = new ArrayList<HuoDongActivityListInfo>();
    /**
     * Grid entries rebuilt by each parseCommunicationInfo call and handed to
     * communicationItemsView together with the header info.
     */
    private List<ExCommunicationItem> communicationItems = new ArrayList<ExCommunicationItem>();
    private ParallaxScrollView scrollView;
    private RiseNumberTextView balanceText;
    private RiseNumberTextView hiddenFlowCountText;
    private TextView typeText;
    private RiseNumberTextView coinTodayCountText;
    private TextView coinTodayText;
    private TextView unusedCouponText;
    private TextView expiredCouponText;
    private TextView topText;
    private LinearLayout couponsLayout;
    private FrameLayout redPackageLayout;
    private RelativeLayout listWrapper;
    private RelativeLayout unusedCouponLayout;
    private RelativeLayout expiredCouponLayout;
    private CommunicationItemsView communicationItemsView;
    /**
     * Geometry captured on the first pre-draw pass: the balance text's resting Y, its final offset
     * of -4 dp, and the scroll distance in pixels over which the header animates.
     */
    private float balanceStartY;
    private float balanceEndTranslationY;
    private float scrollLength;
    /**
     * Computed once in onPreDraw so that the content below the header is tall enough to scroll the
     * full animation length.
     */
    private int listMinHeight;
    private SharePreferenceUtil preferences;
    private CommCouponAdapter113 couponAdapter;
    private String redPacketUrl = "http://share.example/redpacket/allShare/index.html";
    /**
     * False when the stored month differs from the current one, which makes loadCachedData zero
     * the monthly preference values.
     */
    private boolean isCurrentMonth = true;
    /**
     * Completion flags for the two requests; each request clears its own flag when sent and sets
     * it in its callback, and the spinner stops only when both are true.
     */
    private boolean isActivityListLoaded = false;
    private boolean isMainPageLoaded = false;
    /**
     * Locale.US forces '.' as the decimal separator, so the formatted strings can later be read
     * back with Float.parseFloat; for example 3.5 becomes "3.50".
     */
    DecimalFormat moneyFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view lookup below must run before loadCachedData, because parsing the cache writes
        // straight into these views and the adapter.
        View view = inflater.inflate(R.layout.fragment_ex_communication, container, false);
        preferences = new SharePreferenceUtil(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        balanceText = (RiseNumberTextView) view.findViewById(R.id.flow);
        balanceText.setOnClickListener(this);
        hiddenFlowCountText = (RiseNumberTextView) view.findViewById(R.id.hidden_flow_count);
        typeText = (TextView) view.findViewById(R.id.type);
        coinTodayCountText = (RiseNumberTextView) view.findViewById(R.id.coin_today_count);
        coinTodayText = (TextView) view.findViewById(R.id.coin_today);
        coinTodayCountText.setOnClickListener(this);
        coinTodayText.setOnClickListener(this);
        coinInfoLayout = (RelativeLayout) view.findViewById(R.id.coin_info);
        redPackageLayout = (FrameLayout) view.findViewById(R.id.red_package);
        redPackageLayout.setOnClickListener(this);
        listWrapper = (RelativeLayout) view.findViewById(R.id.list_wrapper);
        unusedCouponText = (TextView) view.findViewById(R.id.tv_unuesd_coupon);
        expiredCouponText = (TextView) view.findViewById(R.id.tv_expired_coupon);
        unusedCouponLayout = (RelativeLayout) view.findViewById(R.id.unused_coupon_layout);
        expiredCouponLayout = (RelativeLayout) view.findViewById(R.id.expired_coupon_layout);
        unusedCouponLayout.setOnClickListener(this);
        expiredCouponLayout.setOnClickListener(this);
        couponsLayout = (LinearLayout) view.findViewById(R.id.layout_coupons);
        scrollView = (ParallaxScrollView) view.findViewById(R.id.scrollView);
        topText = (TextView) view.findViewById(R.id.tv_top_text);
        // Measure the layout once, then size the list so the page can scroll its full length
        topText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Keeps the earnings number at least as wide as its label, so the two stay aligned
                // while the number animates.
                coinTodayCountText.setMinWidth(coinTodayText.getMeasuredWidth());
                balanceStartY = balanceText.getY();
                balanceEndTranslationY = dpToPx(-4);
                topText.getViewTreeObserver().removeOnPreDrawListener(this);
                // Example: a scroll view 1600 px tall, a list top of 900 px, a scroll length of
                // 300 px and a top padding of 100 px give 1600 - 900 + 300 - 100 = 900 px of
                // minimum list height.
                listMinHeight = scrollView.getMeasuredHeight() - listWrapper.getTop() + (int) activity.getResources().getDimension(R.dimen.comm_scrollview_length) - (int) activity.getResources().getDimension(R.dimen.comm_scrollview_paddingtop);
                listWrapper.setMinimumHeight(listMinHeight);
                return true;
            }
        });

        communicationItemsView = (CommunicationItemsView) view.findViewById(R.id.communicationInfoView);
        communicationItemsView.setFragment(this);
        scrollView = (ParallaxScrollView) view.findViewById(R.id.scrollView);
        scrollView.setOnScrollListener(this);
        waveView = (WaveView) view.findViewById(R.id.wave_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter reads activityList, which parseActivityList refills in place, so the adapter
        // is created once here and never replaced.
        couponAdapter = new CommCouponAdapter113(getContext(), activityList);
        recyclerView.setAdapter(couponAdapter);
        // Converted from the dimension resource to pixels; onScrollChanged compares raw scrollY
        // against this value.
        scrollLength = getResources().getDimension(R.dimen.comm_scrollview_length);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_refresh));
        // Pushes the spinner's end position below the collapsing header; 50 is a fixed pixel
        // margin added to the scroll length.
        swipeRefreshLayout.setProgressViewOffset(true, 0, (int) scrollLength + 50);
        // Cached data is shown first so the page is filled while the two requests below run; the
        // refresh listener is attached only after this step.
        loadCachedData();
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shown before the requests start; it is hidden in stopRefreshingIfDone once both
        // callbacks have run.
        swipeRefreshLayout.setRefreshing(true);
        requestMainPageInfo();
        requestActivityList();
        return view;
    }

    /** Resets monthly values on a new month and shows the cached server responses. */
    private void loadCachedData() {
        // Comparing the stored month with the current one and saving the new month after the reset
        // means the zeroing happens once per month change.
        isCurrentMonth = DateUtil.curMonth().equals(preferences.getNowMonth());
        if (!isCurrentMonth) {
            preferences.saveFee("0");
            preferences.saveUsedFlow(0f);
            preferences.savePoint("0");
            preferences.saveLeftFlow(0f);
            preferences.saveTotalFlow(0f);
            preferences.saveTaoCanNum("0");
            // Flow progress is reset to 100 here, while a fresh server parse sets it to 0.
            preferences.saveFlowProgress(100);
            preferences.saveNowMonth(DateUtil.curMonth());
        }
        if (!TextUtils.isEmpty(preferences.getExFlowActivityInfo())) {
            // An empty createTime marks the data as cached: the parsers then use the local time
            // and, for the main page, skip the preference writes and the number animation.
            parseActivityList(preferences.getExFlowActivityInfo(), "");
        }
        if (!TextUtils.isEmpty(preferences.getExCommunicationInfo())) {
            parseCommunicationInfo(preferences.getExCommunicationInfo(), "");
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {
        // Below scrollLength the header animates in proportion to the scroll; past it, the else
        // branch snaps everything to its collapsed values.
        if (scrollY < scrollLength) {
            // amp falls linearly from 1 at the top to 0 at scrollLength. Example with scrollLength
            // 300 and scrollY 150: amp is 0.5, wave amplitude 50, panel alpha 0.5.
            float amp = ((scrollLength - scrollY) / scrollLength);
            waveView.setAmplitude((int) (100 * amp));
            // -scrollY / 2 is integer division before widening to float, so scrollY 151 gives -75,
            // moving the panels at half the scroll speed.
            float parallaxScrollY = -scrollY / 2;
            couponsLayout.setAlpha(amp);
            couponsLayout.setTranslationY(parallaxScrollY);
            coinInfoLayout.setAlpha(amp);
            coinInfoLayout.setTranslationY(parallaxScrollY);
            // Moves the balance from its resting Y toward balanceEndTranslationY in proportion; at
            // scrollY 150 of 300 it covers half that distance.
            balanceText.setTranslationY((balanceEndTranslationY - balanceStartY) * scrollY / scrollLength);
            // Text size shrinks from 40 dip at the top to 16 dip at scrollLength; scrollY 150 of
            // 300 gives 40 - 12 = 28 dip.
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40 - (scrollY * 24 / scrollLength));
        } else if (couponsLayout.getAlpha() != 0) {
            couponsLayout.setAlpha(0);
            couponsLayout.setTranslationY(-scrollLength / 3);
            coinInfoLayout.setAlpha(0);
            coinInfoLayout.setTranslationY(-scrollLength / 3);
            balanceText.setTranslationY(balanceEndTranslationY);
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            waveView.setAmplitude(0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // State 0 shows the coupon and earnings views and state 1 hides them; any other state
        // value leaves their visibility unchanged.
        switch (state) {
            case 0:
                unusedCouponLayout.setVisibility(View.VISIBLE);
                expiredCouponLayout.setVisibility(View.VISIBLE);
                coinTodayCountText.setVisibility(View.VISIBLE);
                coinTodayText.setVisibility(View.VISIBLE);
                break;
            case 1:
                unusedCouponLayout.setVisibility(View.INVISIBLE);
                expiredCouponLayout.setVisibility(View.INVISIBLE);
                coinTodayCountText.setVisibility(View.INVISIBLE);
                coinTodayText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Converts dp to pixels for the current screen density, truncating toward zero; at density 3,
     * -4 dp gives -12 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null until onCreateView has run, and the fields used below are bound there,
        // so this guard skips the refresh when the hint arrives before the view exists.
        if (isVisibleToUser && getView() != null) {
            // Reads values from preferences rather than the network; parseCommunicationInfo stores
            // the available coin balance there after each fresh server response.
            unusedCouponText.setText(preferences.getStringDataByKey("flow_ticket_number"));
            communicationItemsView.setCoinCount(preferences.getAvailableFlowCoin());
            balanceText.setText(preferences.getAvailableFlowCoin());
            hiddenFlowCountText.setText(preferences.getAvailableFlowCoin());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the red packet page in WebViewActivity, passing its title and redPacketUrl as
            // extras, then uploads a click log.
            case R.id.red_package:
                Bundle bundle = new Bundle();
                bundle.putString("title", StringUtils.getString(R.string.title_hong_bao_share));
                bundle.putString("url", redPacketUrl);
                startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtras(bundle));
                Util.uploadLog(getActivity(), "ClickEvent", "7", "1", "");
                break;
            case R.id.unused_coupon_layout:
                Util.trackEvent(getActivity(), "", "LOGIN", "", true);
                Util.uploadLog(getActivity(), "ClickEvent", "7", "3", "");
                // Both coupon entries open the same activity with request code 2, which
                // onActivityResult watches; PAGE selects the tab, 0 for unused and 1 for expiring
                // coupons.
                startActivityForResult(new Intent(getActivity(), MyFlowTicketActivity.class).putExtra("PAGE", 0), 2);
                break;
            case R.id.expired_coupon_layout:
                Util.trackEvent(getActivity(), "", "LOGIN", "", true);
                Util.uploadLog(getActivity(), "ClickEvent", "7", "4", "");
                startActivityForResult(new Intent(getActivity(), MyFlowTicketActivity.class).putExtra("PAGE", 1), 2);
                break;
            // Tapping the balance, the earnings number or its label all open the daily coin page
            // and upload the same log values.
            case R.id.flow:
                Util.uploadLog(getActivity(), "ClickEvent", "7", "2", "");
                startActivity(new Intent(getActivity(), ExGetCoinEveryDayActivity.class));
                break;
            case R.id.coin_today:
            case R.id.coin_today_count:
                Util.uploadLog(getActivity(), "ClickEvent", "7", "2", "");
                startActivity(new Intent(getActivity(), ExGetCoinEveryDayActivity.class));
                break;
        }
    }

    /** Stops the refresh indicator once both requests have finished. */
    private void stopRefreshingIfDone() {
        // Called from both response callbacks; whichever finishes second finds both flags true and
        // hides the spinner.
        if (isActivityListLoaded && isMainPageLoaded)
            swipeRefreshLayout.setRefreshing(false);
    }

    /** Requests the flow activity list (protocol 10.3.1). */
    void requestActivityList() {
        try {
            // Cleared before sending so that a refresh already in progress cannot hide the spinner
            // until this new response arrives.
            isActivityListLoaded = false;
            GetYwFlowActivityListInfo.Builder request = new GetYwFlowActivityListInfo.Builder();
            request.cellphone(preferences.getTelephone());
            request.accessToken(preferences.getToken());
            request.type("android");
            GetYwFlowActivityListInfo msg = request.build();
            // The request message is built, serialized to bytes, passed through Util.getTString
            // and wrapped with the protocol header; the same protocol id names the request below.
            String tString = Util.getTString(activity, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(activity, "10.3.1", tString);
            HttpsProtocalRequestWithTime httpProtocalRequest = new HttpsProtocalRequestWithTime(activity, msgString, "10.3.1", preferences.getTelephone(), preferences.getCity());
            httpProtocalRequest.setIsTestEnvironment(false);
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg, String createTime) {
                    // Code "0" with a non-empty body is parsed and then cached for the next start;
                    // codes "1" and "2" clear user data and start login. Every code, including
                    // unknown ones, still marks the request done.
                    switch (resultCode) {
                        case "0":
                            if (!"".equals(strRet)) {
                                parseActivityList(strRet, createTime);
                                // The raw string is cached only after it has been parsed, so
                                // loadCachedData later receives the same JSON through the same
                                // parser.
                                preferences.saveExFlowActivityInfo(strRet);
                            }
                            break;
                        case "1":
                            new Util(activity).clearDataAndStartLogin();
                            break;
                        case "2":
                            new Util(activity).clearDataAndStartLogin();
                            break;
                    }
                    isActivityListLoaded = true;
                    stopRefreshingIfDone();
                }
            });
        } catch (Exception e) {
        }
    }

    /** Requests the main page data (protocol 10.1.1). */
    void requestMainPageInfo() {
        try {
            // Same flow as requestActivityList but with the main page message and protocol id; the
            // response updates the header, the grid and several preference values.
            isMainPageLoaded = false;
            QueryYwMainpageInfo.Builder request = new QueryYwMainpageInfo.Builder();
            request.cellphone(preferences.getTelephone());
            request.accessToken(preferences.getToken());
            request.type("android");
            QueryYwMainpageInfo msg = request.build();
            String tString = Util.getTString(activity, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(activity, "10.1.1", tString);
            HttpsProtocalRequestWithTime httpProtocalRequest = new HttpsProtocalRequestWithTime(activity, msgString, "10.1.1", preferences.getTelephone(), preferences.getCity());
            httpProtocalRequest.setIsTestEnvironment(false);
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg, String createTime) {
                    // Same result-code handling as the activity list callback; the cached main
                    // page JSON is replaced only on code "0" with a non-empty body.
                    switch (resultCode) {
                        case "0":
                            if (!"".equals(strRet)) {
                                parseCommunicationInfo(strRet, createTime);
                                preferences.saveExCommunicationInfo(strRet);
                            }
                            break;
                        case "1":
                            new Util(activity).clearDataAndStartLogin();
                            break;
                        case "2":
                            new Util(activity).clearDataAndStartLogin();
                            break;
                    }
                    // Set after any result code so that a failed or logged-out response still
                    // releases the spinner.
                    isMainPageLoaded = true;
                    stopRefreshingIfDone();
                }
            });
        } catch (Exception e) {
        }
    }

    private void parseActivityList(String json, String createTime) {
        try {
            // The list is emptied before parsing, so if the JSON fails part-way, the entries added
            // before the failure stay in the list and the catch redraws them.
            activityList.clear();
            // A cached parse has no server time, so the current local time stands in as the
            // adapter's service date.
            if (TextUtils.isEmpty(createTime)) {
                serviceDate = dateFormat.format(new Date());
            } else {
                serviceDate = createTime;
            }
            JSONObject jsonJob = new JSONObject(json);
            JSONArray array = jsonJob.getJSONArray("itemList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HuoDongActivityListInfo huoDongActivityListInfo = new HuoDongActivityListInfo();
                // These seven fields are required. A missing one throws, which ends the parse, and
                // the catch notifies the adapter.
                huoDongActivityListInfo.content = object.getString("content");
                huoDongActivityListInfo.endTime = object.getString("endTime");
                huoDongActivityListInfo.imgUrl = object.getString("imgUrl");
                huoDongActivityListInfo.logoUrl = object.getString("logoUrl");
                huoDongActivityListInfo.name = object.getString("name");
                huoDongActivityListInfo.startTime = object.getString("startTime");
                huoDongActivityListInfo.topFlag = object.getString("topFlag");
                // Optional fields are read only when present and otherwise keep the object's
                // defaults; the "json" key is stored in the extra field.
                if (object.has("pv")) {
                    huoDongActivityListInfo.pv = object.getString("pv");
                }
                if (object.has("state")) {
                    huoDongActivityListInfo.state = object.getString("state");
                }
                if (object.has("unit")) {
                    huoDongActivityListInfo.unit = object.getString("unit");
                }
                if (object.has("flowCount")) {
                    huoDongActivityListInfo.flowCount = object.getString("flowCount");
                }
                if (object.has("type")) {
                    huoDongActivityListInfo.type = object.getString("type");
                }
                if (object.has("packageName")) {
                    huoDongActivityListInfo.packageName = object.getString("packageName");
                }
                if (object.has("h5Title")) {
                    huoDongActivityListInfo.h5Title = object.getString("h5Title");
                }
                if (object.has("h5Url")) {
                    huoDongActivityListInfo.h5Url = object.getString("h5Url");
                }
                if (object.has("json")) {
                    huoDongActivityListInfo.extra = object.getString("json");
                }
                activityList.add(huoDongActivityListInfo);
            }
            // The service date is set before the redraw so the adapter can compare item times
            // against it.
            couponAdapter.setServiceDate(serviceDate);
            couponAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            couponAdapter.notifyDataSetChanged();
        }
    }

    /** An empty createTime means the data came from the cache rather than the server. */
    private void parseCommunicationInfo(String json, String createTime) {
        // Items that fail to parse, or an itemList outside the allowed size, end the method in the
        // catch; the header texts already set before that point stay on screen.
        ExCommunicationInfo communicationInfo = null;
        try {
            communicationItems.clear();
            communicationInfo = new ExCommunicationInfo();
            JSONObject jsonJob = new JSONObject(json);
            // Balance and earnings arrive as numeric strings and are reformatted to two decimals,
            // and a non-numeric value throws into the catch.
            communicationInfo.balance = moneyFormat.format(Double.parseDouble(jsonJob.getString("balance")));
            communicationInfo.todayEarnings = moneyFormat.format(Double.parseDouble(jsonJob.getString("todayEarnings")));
            communicationInfo.unusedFlowCoupons = jsonJob.getString("unusedFlowCoupons");
            communicationInfo.nearExpireFlowCoupons = jsonJob.getString("nearExpireFlowCoupons");
            communicationInfo.coinBoxStatus = jsonJob.getString("coinBoxStatus");
            communicationInfo.coinBoxTime = jsonJob.getString("coinBoxTime");
            communicationInfo.level = jsonJob.getString("level");
            // Name and city are optional; a present city is also pushed to the application object
            // alongside the preference.
            if (jsonJob.has("truename")) {
                preferences.saveName(jsonJob.getString("truename"));
            }
            if (jsonJob.has("city")) {
                preferences.saveCity(jsonJob.getString("city"));
                ((Global) getActivity().getApplication()).setCity(jsonJob.getString("city"));
            }
            // Cached data is shown as plain text, while fresh server data animates the numbers
            // from withNumber's value via start().
            if (TextUtils.isEmpty(createTime)) {
                balanceText.setText(communicationInfo.balance);
                coinTodayCountText.setText(communicationInfo.todayEarnings);
            } else {
                balanceText.withNumber(Float.parseFloat(communicationInfo.balance)).start();
                coinTodayCountText.withNumber(Float.parseFloat(communicationInfo.todayEarnings)).start();
            }
            unusedCouponText.setText(communicationInfo.unusedFlowCoupons);
            expiredCouponText.setText(communicationInfo.nearExpireFlowCoupons);
            hiddenFlowCountText.setText(communicationInfo.balance);
            JSONArray array = jsonJob.getJSONArray("itemList");
            // Only itemList sizes of 2 to 4 are accepted; any other size throws, so
            // communicationItemsView keeps its previous data.
            if (array.length() >= 2 && array.length() <= 4) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ExCommunicationItem exCommunicationItem = new ExCommunicationItem();
                    exCommunicationItem.name = object.getString("name");
                    exCommunicationItem.iconUrl = object.getString("iconUrl");
                    exCommunicationItem.type = object.getString("type");
                    exCommunicationItem.h5Url = object.getString("h5Url");
                    exCommunicationItem.h5Title = object.getString("h5Title");
                    exCommunicationItem.packageName = object.getString("packageName");
                    exCommunicationItem.sort = object.getString("sort");
                    communicationItems.add(exCommunicationItem);
                }
            } else {
                throw new IllegalStateException();
            }
            // For a fresh server parse, the account values below are written to preferences: most
            // are zeroed, while the coin balance and level come from this response.
            if (TextUtils.isEmpty(createTime)) {
                communicationInfo.serverTime = dateFormat.format(new Date());
            } else {
                communicationInfo.serverTime = createTime;
                preferences.saveLeadUrl("");
                preferences.saveStar("0");
                preferences.saveSurplus("0");
                preferences.savePoint("0");
                preferences.saveFee("0");
                preferences.saveSpecialSurplus("0");
                preferences.saveAvailableFlowCoin(communicationInfo.balance);
                preferences.saveLevel(communicationInfo.level);
                preferences.saveTotalFlow(0f);
                preferences.saveLeftFlow(0f);
                preferences.saveTaoCanNum("0");
                preferences.saveUsedFlow(0f);
                preferences.saveFlowProgress(0);
            }
            // The header info and grid items are handed over together, and only after every
            // earlier step has succeeded.
            communicationItemsView.setDatas(communicationInfo, communicationItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards the lifecycle end to the custom view, which has its own onDestroy.
        communicationItemsView.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Both requests reset their own flags, so the spinner shown by the gesture stays until
        // both callbacks have run.
        requestMainPageInfo();
        requestActivityList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coupon counts may have changed on the coupon page
        if (requestCode == 2) {
            requestMainPageInfo();
        }
    }

}
