/*
 * Home screen fragment that shows the user's name, masked phone, star level, fee, points and
 * data-flow figures, with a circular progress arc and a two-page carousel. onCreateView picks a
 * layout by screen density and size, shows cached values from PreferenceStore, and one second
 * later a LoginCheckTask triggers pull-to-refresh, whose listener runs the three queries. Each
 * query builds a request message, wraps it through AppUtils and sends it with ProtocolRequest; the
 * matching callback class writes the results back into this fragment's package-visible fields and
 * the store. The arc is animated by a worker thread that posts values to progressHandler, which
 * sets progressView on the thread that created the fragment.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetMyDataFlowAccount;
import com.cmcc.ict.woxin.protocol.content.GetRTFeeAndAccountInfo;
import com.cmcc.ict.woxin.protocol.content.GetRTFlow;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.FeeDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanActivity;
import com.jx.cmcc.ict.ibelieve.view.progress.CircleProgressView;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefreshlayout.PullToRefreshLayout;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;

import java.text.DecimalFormat;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * 下拉刷新控件
     */
    PullToRefreshLayout refreshLayout;

    /**
     * 轮播图
     */
    ViewPager viewPager;
    /**
     * Created in setupPager and notified again on every onResume.
     */
    private TabPagerAdapter pagerAdapter;

    /**
     * 轮播图指示控件
     */
    ImageView[] pageIndicators;
    private LinearLayout indicatorContainer;

    /**
     * 流量圆弧进度显示
     */
    CircleProgressView progressView;

    /**
     * 用户Preferences存取
     */
    PreferenceStore userData = null;

    TextView nameText;
    TextView phoneText;
    RiseNumberTextView feeText;
    RiseNumberTextView pointText;
    RiseNumberTextView leftFlowText;
    RiseNumberTextView usedFlowText;
    RiseNumberTextView totalFlowText;
    ImageView levelIcon;

    /**
     * Both formats are created in onCreate and used by the reply callbacks, so they must exist
     * before any reply arrives. "0.00" rounds to two places and "0" to a whole number, both
     * half-even.
     */
    DecimalFormat twoDecimalFormat;
    DecimalFormat wholeNumberFormat;

    /**
     * Values from the latest bill reply, overwritten by LoginResponseCallback. onClick passes fee,
     * surplus and fundBalance to the fee detail screen, and an unrecognised reply code re-animates
     * fee and point from here.
     */
    String trueName = "";
    String point = "";
    String starLevel = "";
    String fee = "";
    String surplus = "";
    String fundBalance = "";
    String city = "791";
    /**
     * Latest flow figures, set by updateHomeView and FlowResponseCallback; FlowResponseCallback
     * divides leftFlow by totalFlow to get the arc percentage.
     */
    double totalFlow = 0.0;
    double leftFlow = 0.0;
    double usedFlow = 0.0;

    /**
     * Bound to the Looper of the thread that constructs the fragment. ProgressAnimTask sends it
     * "curProgress" messages, and ProgressHandler2 applies each one to progressView.
     */
    @SuppressLint("HandlerLeak")
    Handler progressHandler = new ProgressHandler2(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps this object and its fields across configuration changes, so
        // this onCreate does not run again when the activity is recreated.
        setRetainInstance(true);

        // The store must exist before onCreateView, because updateHomeView reads it there.
        userData = new PreferenceStore(getActivity());

        twoDecimalFormat = new DecimalFormat("0.00");
        wholeNumberFormat = new DecimalFormat("0");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int screenDensity = this.getResources().getDisplayMetrics().densityDpi;
        int width = AppUtils.getScreenWidth(getActivity());
        int height = AppUtils.getScreenHeight(getActivity());
        View rootView;

        // Only a 420 dpi screen measuring exactly 1080x1920, as reported by AppUtils, gets the
        // _1440 layout; any 240 dpi screen gets _800; every other screen gets the default. For
        // example, 480 dpi at 1080x1920 uses the default.
        if ((screenDensity == 420) && (width == 1080) && (height == 1920)) {
            rootView = inflater
                    .inflate(R.layout.fragment_home_1440, container, false);
        } else if (screenDensity == 240) {
            rootView = inflater.inflate(R.layout.fragment_home_800, container,
                    false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_home, container,
                    false);
        }

        //加载控件
        refreshLayout = (PullToRefreshLayout) rootView
                .findViewById(R.id.mRefreshLayout);
        // Both the pull-down and load-more gestures run the bill, flow and account queries.
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        indicatorContainer = (LinearLayout) rootView
                .findViewById(R.id.ll_page_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_tab);
        progressView = (CircleProgressView) rootView
                .findViewById(R.id.cpv_progress);
        nameText = (TextView) rootView.findViewById(R.id.tv_home_name);
        phoneText = (TextView) rootView.findViewById(R.id.tv_home_phone);
        leftFlowText = (RiseNumberTextView) rootView
                .findViewById(R.id.tv_home_flow_left_info);
        usedFlowText = (RiseNumberTextView) rootView
                .findViewById(R.id.tv_home_flow_used_info);
        totalFlowText = (RiseNumberTextView) rootView
                .findViewById(R.id.tv_home_flow_total_info);
        feeText = (RiseNumberTextView) rootView
                .findViewById(R.id.tv_home_fee_info);
        pointText = (RiseNumberTextView) rootView
                .findViewById(R.id.tv_home_point_info);
        levelIcon = (ImageView) rootView.findViewById(R.id.iv_home_level);

        //设置视图监听器
        ((ImageView) rootView.findViewById(R.id.iv_home_level))
                .setOnClickListener(this);
        ((ImageView) rootView.findViewById(R.id.iv_home_today_gift))
                .setOnClickListener(this);
        ((ImageView) rootView.findViewById(R.id.iv_home_fee_instant))
                .setOnClickListener(this);
        ((ImageView) rootView.findViewById(R.id.iv_home_point_instant))
                .setOnClickListener(this);

        //加载当前数据
        updateHomeView();

        //加载轮播图
        setupPager();

        //自动刷新并检查登录状态
        new Handler().postDelayed(new LoginCheckTask(this), 1000);

        // By now the cached values are shown, the carousel is set up, and a LoginCheckTask is
        // queued on this thread's Looper to start the refresh one second later.
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes the carousel pages on every resume; any exception is printed and ignored.
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 轮播图设置
     */
    private void setupPager() {
        // Uses the hosting activity's fragment manager, not this fragment's child manager.
        pagerAdapter = new TabPagerAdapter(getActivity()
                .getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // On each page change the listener lights dot index % 2.
        viewPager.setOnPageChangeListener(new PageIndicatorListener(this));

        if (pageIndicators != null) {
            pageIndicators = null;
        }

        // Two pages, matching the fixed 2 in PageIndicatorListener; changing one requires changing
        // the other.
        int pageCount = 2;
        pageIndicators = new ImageView[pageCount];

        // Removes dots from any earlier call so they do not pile up.
        indicatorContainer.removeAllViews();

        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(getActivity());
            // Size and padding are raw pixels, not dp. No image is set here; the dots stay blank
            // until PageIndicatorListener sets one.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, 20);
            imageView.setLayoutParams(params);
            imageView.setPadding(5, 0, 5, 0);
            pageIndicators[i] = imageView;
            indicatorContainer.addView(pageIndicators[i]);
        }

        // Moving to page 1 now and back to page 0 after 500 ms through ResetPagerTask changes the
        // page twice, letting onPageSelected set both dot images and end with the first dot lit.
        viewPager.setCurrentItem(1);

        new Handler().postDelayed(new ResetPagerTask(this), 500);
    }

    /**
     * 点击事件监听器
     */
    @Override
    public void onClick(View view) {
        // The level and point icons open WebViewActivity with a fixed title and address, and the
        // gift icon opens FlowTaoCanActivity. The fee icon passes the cached fee, surplus and
        // fundBalance; surplus and fundBalance stay "" until a bill reply arrives.
        switch (view.getId()) {
            case R.id.iv_home_level:
                Bundle starServiceBundles = new Bundle();
                starServiceBundles.putString("title",
                        ResourceUtil.getString(R.string.star_service));
                starServiceBundles
                        .putString("url", "http://203.0.113.1:5001/newwap/wxpage/home.action#!/starService");
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtras(starServiceBundles));
                break;

            case R.id.iv_home_today_gift:
                startActivity(new Intent(getActivity(), FlowTaoCanActivity.class));
                break;

            case R.id.iv_home_fee_instant:
                Bundle bundle = new Bundle();
                bundle.putString("fee", fee);
                bundle.putString("surplus", surplus);
                bundle.putString("specialSurplus", fundBalance);
                getActivity().startActivity(
                        new Intent(getActivity(), FeeDetailActivity.class)
                                .putExtras(bundle));
                break;

            case R.id.iv_home_point_instant:
                Bundle pointBundles = new Bundle();

                pointBundles.putString("title",
                        ResourceUtil.getString(R.string.point_exchange));
                pointBundles.putString("url",
                        "http://203.0.113.2/jump/13.do");
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtras(pointBundles));
                break;
            default:
                break;
        }
    }

    /**
     * 更新主界面的视图
     */
    private void updateHomeView() {
        // When the stored month differs from TimeUtil's current month, fee, point and flow figures
        // are zeroed, progress is set to 100 and the month is saved, so figures from a previous
        // month are not shown.
        if (!TimeUtil.getCurrentMonth().equals(userData.getNowMonth())) {
            userData.setFee("0");
            userData.setUsedFlow(0f);
            userData.setPoint("0");
            userData.setLeftFlow(0f);
            userData.setTotalFlow(0f);
            userData.setTaoCanNum("0");
            userData.setFlowProgress(100);
            userData.setNowMonth(TimeUtil.getCurrentMonth());
        }
        try {
            nameText.setText(userData.getName());
            phoneText.setText(AppUtils.maskPhoneNumber(userData.getTelephone()));
            // Stars "0" to "5" pick the matching icon, and anything else, including "", uses
            // icon_star_0. A null star would throw, and the catch would skip the rest of this
            // block.
            switch (userData.getStar()) {
                case "0":
                    levelIcon
                            .setBackgroundResource(R.drawable.icon_star_0);
                    break;

                case "1":
                    levelIcon
                            .setBackgroundResource(R.drawable.icon_star_1);
                    break;

                case "2":
                    levelIcon
                            .setBackgroundResource(R.drawable.icon_star_2);
                    break;

                case "3":
                    levelIcon
                            .setBackgroundResource(R.drawable.icon_star_3);
                    break;

                case "4":
                    levelIcon
                            .setBackgroundResource(R.drawable.icon_star_4);
                    break;

                case "5":
                    levelIcon
                            .setBackgroundResource(R.drawable.icon_star_5);
                    break;
                default:
                    levelIcon
                            .setBackgroundResource(R.drawable.icon_star_0);
                    break;
            }
            totalFlow = userData.getTotalFlow();
            totalFlowText
                    .setText(wholeNumberFormat.format(userData.getTotalFlow()));
            usedFlow = userData.getUsedFlow();
            usedFlowText
                    .setText(wholeNumberFormat.format(userData.getUsedFlow()));
            leftFlow = userData.getLeftFlow();
            leftFlowText.setText(wholeNumberFormat.format(userData.getLeftFlow()));
            fee = userData.getFee();
            // Fee goes through a float, e.g. "12" shows as "12.0". Point must be an integer
            // string: "" or "abc" throws here and leaves the arc below unchanged.
            feeText.setText("" + Float.parseFloat(userData.getFee()));
            point = userData.getPoint();
            pointText.setText("" + Integer.parseInt(point));
            // The arc runs from 0 to 100 and uses the same colour-section formula as
            // FlowResponseCallback, progress / 25 + 1.
            progressView.setMaxCount(100);
            progressView.setSectionColor((userData.getFlowProgress() / 25) + 1);
            progressView.setCurrentProgress(userData.getFlowProgress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询话费、积分和信用度
     */
    final void queryBillInfo() {
        // Opening events for four codes go out before sending. LoginResponseCallback or the catch
        // below later reports outcomes for the same codes.
        AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
        AppUtils.trackEvent(getActivity(), "CB_LOGIN", "LOGIN", "20", false);
        AppUtils.trackEvent(getActivity(), "", "IQ_HFCX", "", true);
        AppUtils.trackEvent(getActivity(), "IQ_HFCX", "HFCX", "20", false);
        AppUtils.trackEvent(getActivity(), "", "JFCX", "", true);
        AppUtils.trackEvent(getActivity(), "IQ_JFCX", "JFCX", "20", false);
        AppUtils.trackEvent(getActivity(), "", "XJCX", "", true);
        AppUtils.trackEvent(getActivity(), "IQ_XDCX", "XJCX", "20", false);

        try {
            // The message is built from the phone number and access token, serialised to bytes,
            // turned into a String with the platform default charset, stamped by AppUtils, wrapped
            // with interface code "2.1.1", and sent along with the phone and city.
            GetRTFeeAndAccountInfo.Builder builder = new GetRTFeeAndAccountInfo.Builder();
            builder.cellphone(userData.getTelephone())
                    .accessToken(userData.getAccessToken());
            GetRTFeeAndAccountInfo request = builder.build();
            String stampPayload = AppUtils.buildStampFromResource(
                    getActivity(), new String(request.toByteArray()));

            String payload = AppUtils.buildMessagePayload(getActivity(),
                    "2.1.1", stampPayload);
            ProtocolRequest protocolRequest = new ProtocolRequest(
                    getActivity(), payload, "2.1.1",
                    userData.getTelephone(), userData.getCity());

            protocolRequest.setShowProgress(true);
            protocolRequest.execute();
            protocolRequest.setCallback(new LoginResponseCallback(this));
        } catch (Exception e) {
            // A failure while building or sending reports "-99" for all four codes.
            AppUtils.trackEvent(getActivity(), "CB_LOGIN", "LOGIN", "-99", false);
            AppUtils.trackEvent(getActivity(), "IQ_HFCX", "HFCX", "-99", false);
            AppUtils.trackEvent(getActivity(), "IQ_JFCX", "JFCX", "-99", false);
            AppUtils.trackEvent(getActivity(), "IQ_XDCX", "XJCX", "-99", false);
            e.printStackTrace();
        }
    }

    /**
     * 查询流量信息
     */
    final void queryFlowInfo() {
        // Same request steps as queryBillInfo but with code "2.2.1"; FlowResponseCallback handles
        // the reply.
        AppUtils.trackEvent(getActivity(), "", "LLCX", "", true);
        AppUtils.trackEvent(getActivity(), "IQ_LLCX", "LLCX", "20", false);
        try {
            GetRTFlow.Builder builder = new GetRTFlow.Builder();
            builder.cellphone(userData.getTelephone()).accessToken(
                    userData.getAccessToken());
            GetRTFlow request = builder.build();
            String stampPayload = AppUtils.buildStampFromResource(
                    getActivity(), new String(request.toByteArray()));

            String payload = AppUtils.buildMessagePayload(getActivity(),
                    "2.2.1", stampPayload);

            ProtocolRequest protocolRequest = new ProtocolRequest(
                    getActivity(), payload, "2.2.1",
                    userData.getTelephone(), userData.getCity());

            protocolRequest.setShowProgress(true);
            protocolRequest.execute();
            protocolRequest.setCallback(new FlowResponseCallback(this));
        } catch (Exception e) {
            AppUtils.trackEvent(getActivity(), "IQ_LLCX", "LLCX", "-99", false);
            e.printStackTrace();
        }
    }

    /**
     * 查询流量账户信息
     */
    final void queryAccountInfo() {
        // Same request steps with code "2.10.1", and no analytics events are sent.
        // AccountResponseCallback stores the reply.
        try {
            GetMyDataFlowAccount.Builder builder = new GetMyDataFlowAccount.Builder();
            builder.cellphone(userData.getTelephone()).accessToken(
                    userData.getAccessToken());
            GetMyDataFlowAccount request = builder.build();
            String stampPayload = AppUtils.buildStampFromResource(
                    getActivity(), new String(request.toByteArray()));

            String payload = AppUtils.buildMessagePayload(getActivity(),
                    "2.10.1", stampPayload);

            ProtocolRequest protocolRequest = new ProtocolRequest(
                    getActivity(), payload, "2.10.1",
                    userData.getTelephone(), userData.getCity());

            protocolRequest.setShowProgress(true);
            protocolRequest.execute();
            protocolRequest.setCallback(new AccountResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地刷新数据到主页
     */
    final void refreshLocalDisplay() {
        // Animates every figure from the store; FlowResponseCallback calls this when a flow query
        // fails. A fee or point that does not parse stops the rest, leaving the flow numbers and
        // arc unchanged. It updates the point and totalFlow fields but not leftFlow or usedFlow.
        try {
            feeText.withFloatNumber(Float.parseFloat(userData.getFee())).start();
            usedFlowText.withNumber(Integer.parseInt(wholeNumberFormat.format(userData.getUsedFlow()))).start();
            point = userData.getPoint();
            pointText.withNumber(Integer.parseInt(point)).start();
            leftFlowText.withNumber(Integer.parseInt(wholeNumberFormat
                    .format(userData.getLeftFlow()))).start();
            totalFlow = userData.getTotalFlow();
            totalFlowText.withNumber(Integer.parseInt(wholeNumberFormat
                    .format(userData.getTotalFlow()))).start();
            // The arc animates from 0 up to the stored progress.
            animateProgress(0, userData.getFlowProgress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载流量环形进度动画
     *
     * @param startProgress 起始进度
     * @param endProgress   结束进度
     */
    final void animateProgress(int startProgress, int endProgress) {
        // Each call starts a new thread; ProgressAnimTask steps by one every 20 ms, so 0 to 75
        // takes about 1.5 s. Two calls close together, such as a refresh followed by a failure
        // redraw, run side by side and both post values.
        new Thread(new ProgressAnimTask(this, startProgress, endProgress))
                .start();
    }
}
