/*
 * Shows the account's fee, points, star rating, real-name state and data-flow usage on a
 * pull-to-refresh screen, first from values cached in SharePreferenceUtil and then from three
 * network requests. onCreateView inflates a layout chosen by screen density and size, wires the
 * click targets, paints the cache, builds a two-dot banner pager, and one second later calls
 * refreshLayout.autoRefresh. The refresh listener fires the fee/account, flow and balance
 * requests; each builds a message, adds a protocol header, sends it through HttpsProtocalRequest
 * and, in its callback, parses JSON into fields, saves them back to preferences and animates the
 * number views. The flow percentage drives the CircleProgressView through animateProgress, a
 * worker thread that posts each step to progressHandler. Fields such as fee, point, registerFlag
 * and leadUrl are shared by cache loading, callbacks and click handling.
 */
package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.FeeDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanActivity;
import com.jx.cmcc.ict.ibelieve.adapter.communicate.FragmentCommBottomAdapter;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.view.progress.CircleProgressView;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefreshlayout.PullToRefreshLayout;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * -----------------------------
 * TAB1 费用流量界面
 * Fragment生命周期：
 * onAttach(Activity activity) 
 * --> onCreate(Bundle savedInstanceState)    
 *   --> onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
 *     --> onActivityCreated(Bundle savedInstanceState)
 *       --> onStart()  
 *         --> onResume()
 *           --> onPause() 
 *             --> onStop() --> onDestroyView() 
 *               --> onDestroy() --> onDetach()
 */
public class TabCommunicateFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreate, so onCreateView and updateFromPreferences rely on onCreate having run
     * first.
     */
    private SharePreferenceUtil preferenceUtil = null;

    private LinearLayout dotContainer;

    private ViewPager viewPager;

    /**
     * The two banner indicator images. setupBanner creates them after attaching the page listener
     * but before calling setCurrentItem, so onPageSelected always finds both entries.
     */
    private ImageView[] dots;

    /**
     * 我的流量进度条
     */
    private CircleProgressView circleProgress;

    /**
     * 姓名
     */
    private TextView nameText;

    /**
     * 实名认证图标
     */
    private ImageView idCardIcon;

    /**
     * 电话号码
     */
    private TextView phoneText;

    /**
     * 话费TextView自增长显示
     */
    private RiseNumberTextView feeNumber;

    /**
     * 积分TextView自增长显示
     */
    private RiseNumberTextView pointNumber;

    /**
     * 剩余流量
     */
    private RiseNumberTextView leftNumber;

    /**
     * 已用流量
     */
    private RiseNumberTextView usedNumber;

    /**
     * 总计流量
     */
    private RiseNumberTextView totalNumber;

    /**
     * Created in setupBanner from the activity's fragment manager; onResume calls
     * notifyDataSetChanged on it each time the fragment resumes.
     */
    private FragmentCommBottomAdapter bottomAdapter;

    /**
     * 星级图片
     */
    private ImageView starImage;

    /**
     * 下拉刷新布局
     */
    private PullToRefreshLayout refreshLayout;

    /**
     * 两位小数格式
     */
    private DecimalFormat twoDecimalFormat;

    /**
     * 整数格式
     */
    private DecimalFormat intFormat;

    /**
     * Working copies of the account reply. They start at these defaults, are overwritten from the
     * cache in updateFromPreferences and from the fee reply, and are read by onClick and by the
     * failure branch of the fee callback.
     */
    private String realName = "";
    /**
     * "1" hides the ID-card icon and shows the real name; any other value shows the not-real-name
     * text.
     */
    private String registerFlag = "1";
    private String leadUrl = "";
    private String point = "";
    private String star = "";
    private String fee = "";
    private String surplus = "";
    private String specialSurplus = "";
    /**
     * Default only until the fee reply's city field replaces it; the value then goes to Global and
     * to preferences, where later requests read it.
     */
    private String city = "791";

    /**
     * Set from the cache and from the flow reply; the same values are rounded for display and feed
     * the left/total percentage.
     */
    private double totalFlow = 0.00d;
    private double leftFlow = 0.00d;
    private double usedFlow = 0.00d;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the fields above survive when the
        // activity is recreated.
        setRetainInstance(true);// 保存Fragment状态
        preferenceUtil = new SharePreferenceUtil(getActivity());
        // US symbols make the output always use '.' as the decimal separator, so Float.parseFloat
        // can read it back, e.g. 12.3456 becomes "12.35".
        twoDecimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // Rounds to a whole number with the default half-even mode, e.g. 1023.6 gives "1024" and
        // 2.5 gives "2"; results are passed to Integer.parseInt.
        intFormat = new DecimalFormat("0");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        int dpi = getResources().getDisplayMetrics().densityDpi;
        int width = Util.getScreenWidth(getActivity());
        int hight = Util.getScreenHeight(getActivity());
        View rootViewP;
        // Only an exact 420 dpi screen at 1080x1920 gets the dpi layout, any 240 dpi screen gets
        // the small one, and everything else gets the default; all three must define every id
        // looked up below.
        if (dpi == 420 && width == 1080 && hight == 1920) {
            rootViewP = inflater.inflate(R.layout.fragment_communicate_dpi, container, false);
        } else if (dpi == 240) {
            rootViewP = inflater.inflate(R.layout.fragment_communicate_small, container, false);
        } else {
            rootViewP = inflater.inflate(R.layout.fragment_communicate, container, false);
        }
        // Pull-down and load-more both send the same three requests; only the fee callback ends
        // the refresh state on success.
        refreshLayout = (PullToRefreshLayout) rootViewP.findViewById(R.id.refresh_view);
        // 设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                requestFeeAndAccountInfo();
                requestFlowInfo();
                requestDataFlowAccount();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                requestFeeAndAccountInfo();
                requestFlowInfo();
                requestDataFlowAccount();
            }
        });
        dotContainer = (LinearLayout) rootViewP.findViewById(R.id.adviewgroup);
        viewPager = (ViewPager) rootViewP.findViewById(R.id.viewpager);
        circleProgress = (CircleProgressView) rootViewP.findViewById(R.id.circleProgress);

        nameText = (TextView) rootViewP.findViewById(R.id.tv_name);
        idCardIcon = (ImageView) rootViewP.findViewById(R.id.iv_id_card);
        phoneText = (TextView) rootViewP.findViewById(R.id.tv_phone);
        leftNumber = (RiseNumberTextView) rootViewP.findViewById(R.id.tv_left_num);
        usedNumber = (RiseNumberTextView) rootViewP.findViewById(R.id.tv_used_num);
        totalNumber = (RiseNumberTextView) rootViewP.findViewById(R.id.tv_sum_num);
        feeNumber = (RiseNumberTextView) rootViewP.findViewById(R.id.tv_huafei);
        pointNumber = (RiseNumberTextView) rootViewP.findViewById(R.id.tv_jifen);
        starImage = (ImageView) rootViewP.findViewById(R.id.img_star);


        // 设置点击监听
        rootViewP.findViewById(R.id.nameLayout).setOnClickListener(this);
        rootViewP.findViewById(R.id.img_star).setOnClickListener(this);
        rootViewP.findViewById(R.id.btn_circle).setOnClickListener(this);
        rootViewP.findViewById(R.id.iv_fee).setOnClickListener(this);
        rootViewP.findViewById(R.id.iv_jifen).setOnClickListener(this);

        // Must run after the views are found because it writes into them; setupBanner likewise
        // needs dotContainer and viewPager already set.
        updateFromPreferences();// 初始化：加载SharePreferences缓存
        setupBanner();// 广告栏

        // After one second, starts an automatic refresh and then checks the stored token; an empty
        // token clears data and opens login. Any exception here is only printed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
                try {
                    /*token为空时清除数据并重新登录*/
                    String token = new SharePreferenceUtil(getActivity()).getToken();
                    if (token.equals("")) {
                        new Util(getActivity()).clearDataAndStartLogin();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
        return rootViewP;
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
        // Refreshes the banner pages on every resume; failures are printed and ignored.
        try {
            /*刷新广告栏*/
            bottomAdapter.notifyDataSetChanged();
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
     * Builds the banner pager and its two dots. The dots get drawables only from onPageSelected,
     * so the switch to page 1 and, 500 ms later, back to page 0 is what first marks a dot as
     * focused.
     */
    private void setupBanner() {
        bottomAdapter = new FragmentCommBottomAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(bottomAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // Page index modulo 2 picks the focused dot, e.g. page 3 focuses dot 1 and blurs
                // dot 0.
                for (int i = 0; i < 2; i++) {
                    if (i == position % 2) {
                        dots[i].setImageDrawable(TabCommunicateFragment.this.getResources().getDrawable(
                                R.drawable.banner_dian_focus));
                    } else {
                        dots[i].setImageDrawable(TabCommunicateFragment.this.getResources().getDrawable(
                                R.drawable.banner_dian_blur));
                    }
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // Drops any earlier array and clears the container, so a second call leaves exactly two
        // dots rather than four.
        if (dots != null) {
            dots = null;
        }
        dots = new ImageView[2];
        dotContainer.removeAllViews();
        for (int i = 0; i < 2; i++) {
            ImageView imageView = new ImageView(getActivity());
            // Sizes and padding are raw pixels, not density-scaled units.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            imageView.setPadding(5, 0, 5, 0);
            dots[i] = imageView;
            dotContainer.addView(dots[i]);
        }
        viewPager.setCurrentItem(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(0);
            }
        }, 500);
    }

    /**
     * 星级服务，实名认证，我的套餐，话费详情，积分详情
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        // Each branch opens a screen and then logs a click through Util.uploadLog with its own
        // last code; clicks on other views do nothing.
        switch (v.getId()) {
            case R.id.img_star: { // 星级服务
                Bundle bundle = new Bundle();
                bundle.putString("title", StringUtils.getString(R.string.title_starservice));
                bundle.putString("url", "http://203.0.113.1:5001/newwap/wxpage/home.action#!/starService");// 星级服务
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtras(bundle));
                Util.uploadLog(getActivity(), "ClickEvent", "2", "3", "");
            }
            break;
            case R.id.nameLayout: { // 实名
                // The real-name page opens only when a lead URL came from the cache or a fee
                // reply; with an empty leadUrl the click is ignored and nothing is logged.
                if (!leadUrl.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", StringUtils.getString(R.string.title_real_name));
                    bundle.putString("url", leadUrl);
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtras(bundle));
                    Util.uploadLog(getActivity(), "ClickEvent", "2", "2", "");
                }
            }
            break;
            case R.id.btn_circle: { // 我的套餐
                startActivity(new Intent(getActivity(), FlowTaoCanActivity.class));
                Util.uploadLog(getActivity(), "ClickEvent", "2", "4", "");
            }
            break;
            case R.id.iv_fee: {// 话费详情
                Bundle bundle = new Bundle();
                // Passes the fee, surplus and special-surplus strings as last loaded from cache or
                // reply, so the detail screen shows what this screen holds.
                bundle.putString("fee", fee);
                bundle.putString("surplus", surplus);
                bundle.putString("specialSurplus", specialSurplus);
                getActivity().startActivity(new Intent(getActivity(), FeeDetailActivity.class).putExtras(bundle));
                Util.uploadLog(getActivity(), "ClickEvent", "2", "5", "");
            }
            break;
            case R.id.iv_jifen: {// 积分详情
                Bundle bundle = new Bundle();
                bundle.putString("title", StringUtils.getString(R.string.title_jifen_service));
                bundle.putString("url", "http://203.0.113.2/jump/13.do");
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtras(bundle));
                Util.uploadLog(getActivity(), "ClickEvent", "2", "6", "");
            }
            break;
            default:
                break;
        }
    }

    /**
     * 初始化SharedPreferences数据（显示缓存数据）
     */
    private void updateFromPreferences() {
        // Loads the cached flag into the field, so a later fee reply without register_flag keeps
        // it.
        registerFlag = preferenceUtil.getRegisterFlag();
        // Loaded before the month check, so the monthly reset below leaves leadUrl and
        // registerFlag untouched.
        leadUrl = preferenceUtil.getLeadUrl();
        /*月份变化时重置缓存数据*/
        if (!DateUtil.curMonth().equals(preferenceUtil.getNowMonth())) {
            preferenceUtil.saveFee("0");
            preferenceUtil.saveUsedFlow(0.0f);
            preferenceUtil.savePoint("0");
            preferenceUtil.saveLeftFlow(0.0f);
            preferenceUtil.saveTotalFlow(0.0f);
            preferenceUtil.saveTaoCanNum("0");
            preferenceUtil.saveFlowProgress(100);
            preferenceUtil.saveNowMonth(DateUtil.curMonth());
        }
        // Any failure, such as a cached fee that is not a number, stops the remaining view updates
        // and is only printed.
        try {
            phoneText.setText(Util.telephoneSetSecreat(preferenceUtil.getTelephone()));
            if (preferenceUtil.getRegisterFlag().equals("1")) {
                idCardIcon.setVisibility(View.GONE);
                nameText.setText(preferenceUtil.getName());
            } else {
                idCardIcon.setVisibility(View.VISIBLE);
                nameText.setText(StringUtils.getString(R.string.text_not_real_name));
            }
            // Maps "0" to "5" to 0 to 5 and anything else, including "", to -1, which the second
            // switch draws as star_0.
            String star = preferenceUtil.getStar();
            int _star = 0;
            switch (star) {
                case "0":
                    _star = 0;
                    break;
                case "1":
                    _star = 1;
                    break;
                case "2":
                    _star = 2;
                    break;
                case "3":
                    _star = 3;
                    break;
                case "4":
                    _star = 4;
                    break;
                case "5":
                    _star = 5;
                    break;
                default:
                    _star = -1;
            }

            switch (_star) {
                case 0:
                    starImage.setBackgroundResource(R.drawable.star_0);
                    break;
                case 1:
                    starImage.setBackgroundResource(R.drawable.star_1);
                    break;
                case 2:
                    starImage.setBackgroundResource(R.drawable.star_2);
                    break;
                case 3:
                    starImage.setBackgroundResource(R.drawable.star_3);
                    break;
                case 4:
                    starImage.setBackgroundResource(R.drawable.star_4);
                    break;
                case 5:
                    starImage.setBackgroundResource(R.drawable.star_5);
                    break;
                default:
                    starImage.setBackgroundResource(R.drawable.star_0);
                    break;
            }

            totalFlow = preferenceUtil.getTotalFlow();
            // Whole-number display of the cached total; the field copy keeps the unrounded value.
            totalNumber.setText(intFormat.format(preferenceUtil.getTotalFlow()));//总流量
            usedFlow = preferenceUtil.getUsedFlow();
            usedNumber.setText(intFormat.format(preferenceUtil.getUsedFlow()));//已用流量
            leftFlow = preferenceUtil.getLeftFlow();
            leftNumber.setText(intFormat.format(preferenceUtil.getLeftFlow()));//剩余流量
            fee = preferenceUtil.getFee();
            // Shown as the float's text, so "12" appears as "12.0" and "12.5" as "12.5".
            feeNumber.setText(Float.parseFloat(preferenceUtil.getFee()) + "");
            point = preferenceUtil.getPoint();
            // A cached point value with a fraction, e.g. "12.5", makes parseInt throw and skips
            // the progress setup below.
            pointNumber.setText(Integer.parseInt(point) + "");

            // 设置进度条颜色刷新
            circleProgress.setMaxCount(100);// 最大进度值
            // Five color sections of 25 points each: progress 100 gives 5, 60 gives 3, 24 gives 1.
            circleProgress.setSectionColor(preferenceUtil.getFlowProgress() / 25 + 1);
            circleProgress.setCurrentProgress(preferenceUtil.getFlowProgress());// 当前进度值
            circleProgress.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求用户话费及账户数据
     */
    private void requestFeeAndAccountInfo() {
        // Any failure while building or sending the request lands in the outer catch, which logs
        // "-99" when attached.
        try {
            if (null != this.getActivity()) {
                // These two trackEvent calls run only when attached. The later "99" and "-99" calls use
                // the same "CB_LOGIN"/"LOGIN" pair.
                Util.trackEvent(this.getActivity(), "", "LOGIN", "", true);
                Util.trackEvent(this.getActivity(), "CB_LOGIN", "LOGIN", "20", false);
            }
            GetRTFeeAndAccountInfo.Builder builder = new GetRTFeeAndAccountInfo.Builder();
            builder.cellphone(preferenceUtil.getTelephone());
            builder.accessToken(preferenceUtil.getToken());
            GetRTFeeAndAccountInfo msg = builder.build();
            // The built message's bytes are turned into a String, passed through Util.getTString,
            // then wrapped with a header carrying the same protocol code that the request object
            // receives.
            String tString = Util.getTString(this.getActivity(), new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(this.getActivity(), "2.1.1", tString);
            final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this.getActivity(), msgString,
                    "2.1.1", preferenceUtil.getTelephone(), preferenceUtil.getCity());
            httpProtocalRequest.setReCommunicate(true);
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                @SuppressLint("DefaultLocale")
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    // "0" means success, "1" and "2" both clear data and go to login, and any
                    // other code ends the refresh and load-more states and replays the current values.
                    String errorCode = resultCode;
                    // On success only the pull-down refresh is finished; the load-more state is
                    // ended only in the last branch.
                    if ("0".equals(errorCode)) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshFinish(0);
                        }
                        try {
                            // getString throws when a key is absent, and returns the text "null"
                            // for a JSON null; the checks below turn that text into "" ("0" for
                            // point and fee).
                            JSONObject object = new JSONObject(strRet);
                            realName = object.getString("truename");
                            if (realName == null || realName.equals("null")) {
                                realName = "";
                            }
                            point = object.getString("point");
                            if (point == null || point.equals("null")) {
                                point = "0";
                            }
                            star = object.getString("star");
                            if (star == null || star.equals("null")) {
                                star = "";
                            }
                            fee = object.getString("fee");
                            if (fee == null || fee.equals("null")) {
                                fee = "0";
                            }
                            surplus = object.getString("surplus");
                            if (surplus == null || surplus.equals("null")) {
                                surplus = "";
                            }
                            specialSurplus = object.getString("fundBalances");
                            if (specialSurplus == null || specialSurplus.equals("null")) {
                                specialSurplus = "";
                            }
                            city = object.getString("city");
                            // register_flag and lead_url are optional: when a key is missing the
                            // exception is swallowed and the field keeps its cached or earlier
                            // value.
                            try {
                                registerFlag = object.getString("register_flag");
                            } catch (Exception e) {
                            }
                            try {
                                leadUrl = object.getString("lead_url");
                            } catch (Exception e) {
                            }

                            ((Global) getActivity().getApplication()).setCity(city);
                            preferenceUtil.saveCity(city);
                            // Everything is saved before the views are updated, so a parse failure
                            // further down still leaves the new values in the cache.
                            preferenceUtil.saveName(realName);
                            preferenceUtil.saveRegisterFlag(registerFlag);
                            preferenceUtil.saveLeadUrl(leadUrl);
                            preferenceUtil.saveStar(star);
                            preferenceUtil.saveSurplus(surplus);
                            preferenceUtil.savePoint(point);
                            preferenceUtil.saveFee(fee);
                            preferenceUtil.saveSpecialSurplus(specialSurplus);

                            // 刷新界面数据
                            phoneText.setText(Util.telephoneSetSecreat(preferenceUtil.getTelephone()));
                            // A non-numeric fee makes parseFloat throw; the catch below then logs
                            // "-99" and leaves the point, name and star views unchanged.
                            feeNumber.withNumber(Float.parseFloat(fee)).start();//话费设置
                            // When point is not a whole number, parseInt throws;
                            // the outer catch then reports "-99" and the name and star steps are
                            // skipped.
                            pointNumber.withNumber(Integer.parseInt(point)).start();//积分设置

                            if (registerFlag.equals("1")) {
                                idCardIcon.setVisibility(View.GONE);
                                nameText.setText(realName);
                            } else {
                                idCardIcon.setVisibility(View.VISIBLE);
                                nameText.setText(StringUtils.getString(R.string.text_not_real_name));
                            }
                            // Switches on the star text directly; any text other than "0" to "5",
                            // including "", draws star_0, as the cache path does.
                            switch (star) {
                                case "0":
                                    starImage.setBackgroundResource(R.drawable.star_0);
                                    break;
                                case "1":
                                    starImage.setBackgroundResource(R.drawable.star_1);
                                    break;
                                case "2":
                                    starImage.setBackgroundResource(R.drawable.star_2);
                                    break;
                                case "3":
                                    starImage.setBackgroundResource(R.drawable.star_3);
                                    break;
                                case "4":
                                    starImage.setBackgroundResource(R.drawable.star_4);
                                    break;
                                case "5":
                                    starImage.setBackgroundResource(R.drawable.star_5);
                                    break;
                                default:
                                    starImage.setBackgroundResource(R.drawable.star_0);
                                    break;
                            }
                        } catch (Exception e) {
                            // Returns so the success event "99" below is sent only when the whole
                            // reply was applied.
                            e.printStackTrace();
                            if (null != getActivity()) {
                                Util.trackEvent(TabCommunicateFragment.this.getActivity(), "CB_LOGIN", "LOGIN", "-99", false);
                            }
                            return;
                        }
                        if (null != TabCommunicateFragment.this.getActivity()) {
                            Util.trackEvent(TabCommunicateFragment.this.getActivity(), "CB_LOGIN", "LOGIN", "99", false);
                        }
                    } else if ("1".equals(errorCode)) {
                        try {
                            if (null != getActivity()) {
                                new Util(getActivity()).clearDataAndStartLogin();
                                Util.trackEvent(TabCommunicateFragment.this.getActivity(), "CB_LOGIN", "LOGIN", "-99", false);
                            }
                        } catch (Exception e) {
                        }
                    } else if ("2".equals(errorCode)) {
                        try {
                            if (null != getActivity()) {
                                new Util(getActivity()).clearDataAndStartLogin();
                                Util.trackEvent(TabCommunicateFragment.this.getActivity(), "CB_LOGIN", "LOGIN", "-99", false);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // Ends both refresh states with 1 and replays the current fee and point
                        // fields; these are not wrapped in a try, so a non-numeric value throws
                        // inside the callback.
                        refreshLayout.refreshFinish(1);
                        refreshLayout.loadmoreFinish(1);
                        feeNumber.withNumber(Float.parseFloat(fee)).start();//话费设置
                        pointNumber.withNumber(Integer.parseInt(point)).start();//积分设置
                    }
                }
            });
        } catch (
                Exception e
                )

        {
            // The stack trace is printed only when an activity is attached.
            if (null != this.getActivity()) {
                Util.trackEvent(this.getActivity(), "CB_LOGIN", "LOGIN", "-99", false);
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求流量数据
     */
    private void requestFlowInfo() {
        // Unlike the fee request, these start events are sent without checking that an activity is
        // attached.
        Util.trackEvent(this.getActivity(), "", "LLCX", "", true);
        Util.trackEvent(this.getActivity(), "IQ_LLCX", "LLCX", "20", false);
        //构建RTFlow请求流量消息的实体对象
        try {
            GetRTFlow.Builder builder = new GetRTFlow.Builder();
            builder.cellphone(preferenceUtil.getTelephone());
            builder.accessToken(preferenceUtil.getToken());
            GetRTFlow msg = builder.build();

            //消息体处理
            String tString = Util.getTString(this.getActivity(), new String(msg.toByteArray()));
            //请求报文加包头处理
            String msgString = Util.addProtocolHeader(this.getActivity(), "2.2.1", tString);
            //发送流量请求
            final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this.getActivity(), msgString,
                    "2.2.1", preferenceUtil.getTelephone(), preferenceUtil.getCity());
            httpProtocalRequest.setReCommunicate(true);
            httpProtocalRequest.run();
            //设置流量请求后的回调方法
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    String errorCode = resultCode;
                    if ("0".equals(errorCode)) {
                        try {
                            JSONObject object = new JSONObject(strRet);
                            totalFlow = Double.parseDouble(object.getString("totalFlow"));
                            // Rounded for the animation, e.g. 2047.5 becomes "2048" under
                            // half-even rounding and animates to 2048.
                            totalNumber.withNumber(Integer.parseInt(intFormat.format(totalFlow))).start();//总流量
                            leftFlow = Double.parseDouble(object.getString("leftFlow"));
                            leftNumber.withNumber(Integer.parseInt(intFormat.format(leftFlow))).start();//剩余流量
                            usedFlow = Double.parseDouble(object.getString("usedFlow"));
                            usedNumber.withNumber(Integer.parseInt(intFormat.format(usedFlow))).start();//已用流量
                            int percent = 100;
                            try {
                                // Remaining share rounded to a whole percent, e.g. 300 left of
                                // 1000 gives 30. A zero total makes the quotient infinite or NaN,
                                // parseInt throws, and percent stays at 100.
                                percent = Integer.parseInt(intFormat.format((leftFlow / totalFlow) * 100));
                                // Keeps a full ring for accounts with nothing used: 999.6 left of
                                // 1000 rounds to 100 but is forced to 99.
                                if ((percent == 100) && (leftFlow < totalFlow)) {
                                    percent = 99;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Stored rounded to two decimals through the US-symbol format, so the
                            // text always parses back as a float.
                            preferenceUtil.saveTotalFlow(Float.parseFloat(twoDecimalFormat.format(totalFlow)));
                            preferenceUtil.saveLeftFlow(Float.parseFloat(twoDecimalFormat.format(leftFlow)));
                            // A missing count key throws here, after the total and left values are
                            // saved but before used flow and progress are, and the catch logs
                            // "-99".
                            preferenceUtil.saveTaoCanNum(object.getString("count"));
                            preferenceUtil.saveUsedFlow(Float.parseFloat(twoDecimalFormat.format(usedFlow)));
                            preferenceUtil.saveFlowProgress(percent);

                            // The ring animates from 0 on every reply, while the color section is
                            // set at once from the final percent.
                            animateProgress(0, percent);
                            circleProgress.setSectionColor(percent / 25 + 1);
                            circleProgress.invalidate();

                            // Marks the network load as successful; the failure branch below sets
                            // the same flag to true.
                            preferenceUtil.loadCommunicationDataFail(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != getActivity()) {
                                Util.trackEvent(TabCommunicateFragment.this.getActivity(), "IQ_LLCX", "LLCX", "-99", false);
                            }
                            return;
                        }
                        if (null != TabCommunicateFragment.this.getActivity()) {
                            Util.trackEvent(TabCommunicateFragment.this.getActivity(), "IQ_LLCX", "LLCX", "99", false);
                        }
                    } else {
                        if (null != getActivity()) {
                            Util.trackEvent(TabCommunicateFragment.this.getActivity(), "IQ_LLCX", "LLCX", "-99", false);
                        }

                        // Failure path: flags the failure, applies the same monthly reset as
                        // updateFromPreferences, then replays the cache so the numbers still
                        // animate.
                        preferenceUtil.loadCommunicationDataFail(true);//访问网络数据失败
                        if (!DateUtil.curMonth().equals(preferenceUtil.getNowMonth())) {
                            preferenceUtil.saveFee("0");
                            preferenceUtil.saveUsedFlow(0.0f);
                            preferenceUtil.savePoint("0");
                            preferenceUtil.saveLeftFlow(0.0f);
                            preferenceUtil.saveTotalFlow(0.0f);
                            preferenceUtil.saveTaoCanNum("0");
                            preferenceUtil.saveFlowProgress(100);
                            preferenceUtil.saveNowMonth(DateUtil.curMonth());
                        }
                        showCachedData();
                    }
                }
            });
        } catch (Exception e) {
            if (null != this.getActivity()) {
                Util.trackEvent(TabCommunicateFragment.this.getActivity(), "IQ_LLCX", "LLCX", "-99", false);
            }
            e.printStackTrace();
        }

    }

    /**
     * 请求余额
     */
    private void requestDataFlowAccount() {
        try {
            GetMyDataFlowAccount.Builder builder = new GetMyDataFlowAccount.Builder();
            builder.cellphone(preferenceUtil.getTelephone());
            builder.accessToken(preferenceUtil.getToken());
            GetMyDataFlowAccount msg = builder.build();

            //消息体处理
            String tString = Util.getTString(this.getActivity(), new String(msg.toByteArray()));
            //请求报文加包头处理
            String msgString = Util.addProtocolHeader(this.getActivity(), "2.10.1", tString);


            //发送余额请求
            final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this.getActivity(), msgString,
                    "2.10.1", preferenceUtil.getTelephone(), preferenceUtil.getCity());
            httpProtocalRequest.setReCommunicate(true);
            httpProtocalRequest.run();

            //设置余额请求后的回调方法
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    // Non-"0" codes are ignored, and this method only writes preferences; none of
                    // the views on this screen change.
                    if ("0".equals(resultCode)) {
                        try {
                            // An empty body is skipped, leaving the previous balance values in the
                            // cache.
                            if (!"".equals(strRet)) {
                                JSONObject content = new JSONObject(strRet);
                                String balance = content.getString("balance");
                                if (balance == null) {
                                    balance = "1";
                                }
                                // Balance is stored as two-decimal text, e.g. "5" becomes "5.00";
                                // availableFlow is stored as a float rounded the same way, and
                                // level and experience as the raw strings.
                                preferenceUtil.saveAvailableFlowCoin(twoDecimalFormat.format(Double.parseDouble(balance)));

                                preferenceUtil.saveAvailableFlow(Float.parseFloat(twoDecimalFormat.format(Double.parseDouble(content.getString("availableFlow")))));

                                preferenceUtil.saveLevel(content.getString("level"));
                                preferenceUtil.saveExperience(content.getString("experience"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 当访问网络失败后显示本地缓存
     */
    private void showCachedData() {
        // Replays cached values in order, starting with fee; a failure at any step, e.g. a
        // non-numeric cached fee, skips every later view and the progress animation.
        try {
            feeNumber.withNumber(Float.parseFloat(preferenceUtil.getFee())).start();//话费
            usedNumber.withNumber(Integer.parseInt(intFormat.format(preferenceUtil.getUsedFlow()))).start();//已用流量
            // Refreshes the point and totalFlow fields too, so later replays and clicks use the
            // cached values.
            point = preferenceUtil.getPoint();//积分
            pointNumber.withNumber(Integer.parseInt(point)).start();
            leftNumber.withNumber(Integer.parseInt(intFormat.format(preferenceUtil.getLeftFlow()))).start();//剩余流量
            totalFlow = preferenceUtil.getTotalFlow();//总流量
            totalNumber.withNumber(Integer.parseInt(intFormat.format(preferenceUtil.getTotalFlow()))).start();

            animateProgress(0, preferenceUtil.getFlowProgress());//进度条
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进度条动画效果
     *
     * @param currentProgress 从该点开始
     * @param progress        到该点结束
     */
    private void animateProgress(final int currentProgress, final int progress) {
        // Steps one percent every 20 ms on a worker thread, e.g. 0 to 30 sends 30 messages over
        // about 600 ms; when progress is not above currentProgress nothing is sent. Several calls
        // can run at once and their messages interleave.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int curProgress = currentProgress;
                while (curProgress < progress) {
                    try {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        Thread.sleep(20);
                        curProgress++;
                        bundle.putInt("curProgress", curProgress);
                        msg.setData(bundle);
                        progressHandler.sendMessage(msg);
                    } catch (InterruptedException e) {
                        // An interrupt is printed and the loop goes on, so the animation still
                        // reaches its target.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 更新进度条当前进度
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Reads the step value stored under "curProgress"; any failure is printed and that
                // step is skipped.
                circleProgress.setCurrentProgress(msg.getData().getInt("curProgress"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns the class name of the top activity in the most recent running task; it uses no
     * fragment state, and an empty task list makes get(0) throw.
     */
    public static String getTopActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        ComponentName cn = runningTaskInfos.get(0).topActivity;
        return cn.getClassName();


    }


}
