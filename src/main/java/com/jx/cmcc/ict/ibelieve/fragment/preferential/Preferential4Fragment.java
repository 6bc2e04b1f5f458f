/*
 * Builds a scrollable page of sections described by a network response, inside a Fragment. It
 * picks a city code from saved preferences and requests region "1" of the page; once that succeeds
 * it requests region "2", caching each successful response for the next start. showSections parses
 * the JSON, sorts the sections and routes each sectionType code from "101" to "116" to an
 * add…Section builder. Each builder sizes an inflated layout from the screen width, appends it to
 * mainLayout and wires image taps to openSectionLink. A one-shot AMap location fix updates the
 * shown city and the saved coordinates, and the scroll offset fades in the header.
 */
package com.jx.cmcc.ict.ibelieve.fragment.preferential;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.cmcc.ict.woxin.protocol.content.GetMerchantMainPageInfo20161123;
import com.obrivex.permissionhelper.action.OnGrantAction;
import com.obrivex.permissionhelper.helper.PermissionHelper;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.CaptureActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.SearchActivity;
import com.jx.cmcc.ict.ibelieve.adapter.preferential.PreferentialItemAdapter;
import com.jx.cmcc.ict.ibelieve.adapter.preferential.ViewPagerNewAdapter;
import com.jx.cmcc.ict.ibelieve.db.manager.RedPointDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.LatLng;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialFirstPage;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.ParseJsonUtils;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.BadgeView;
import com.jx.cmcc.ict.ibelieve.widget.MarqueeView;
import com.jx.cmcc.ict.ibelieve.widget.RushBuyCountDownTimerView;
import com.jx.cmcc.ict.ibelieve.widget.SelectableRoundedImageView;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Preferential4Fragment extends Fragment implements View.OnClickListener, AMapLocationListener, ObservableScrollViewCallbacks, RedPointDBManagerImpl.OnGetRedPointCallback {

    /**
     * Request code passed to PermissionHelper.request when the code button asks for the camera
     * permission.
     */
    private static final int REQUEST_CAMERA = 2;

    /**
     * Header and toolbar views looked up in initViews; areaLayout also anchors the city popup and
     * its width is used to center it, and orderRedDotLayout hosts the order badge.
     */
    private LinearLayout topLayout, searchLayout, areaLayout, codeLayout, orderRedDotLayout;
    /**
     * mainLayout is the container that each section builder appends to; showSections clears it
     * before a region "1" render, so a new page replaces the old one instead of stacking under it.
     */
    private LinearLayout contentLayout, mainLayout;
    private RelativeLayout orderLayout;
    /**
     * ancView is shifted by half the scroll offset in onScrollChanged, and headerLayout takes its
     * background alpha from the same offset.
     */
    private View ancView, headerLayout;
    /**
     * Reports scroll offsets back to this fragment through ObservableScrollViewCallbacks,
     * registered in initViews.
     */
    private ObservableScrollView scrollView;
    private TextView cityTextView;
    /**
     * Assigned in initData, which runs after initViews, so code reached from initViews uses
     * getActivity() directly rather than this field.
     */
    private Activity activity;
    /**
     * Source of the saved city code, coordinates, phone number, token, star and point values and
     * the cached page JSON; created at the start of initData.
     */
    private SharePreferenceUtil sharePreferenceUtil;

    //背景
    private int bannerHeight;

    //城市选择
    private PopupWindow popupWindow;
    /**
     * Display name of the current city; initData derives it from the saved city code, and
     * onLocationChanged overwrites it and persists it with saveMerchantCity.
     */
    private String cityName;

    //高德定位
    private LocationManagerProxy locationManager;
    /**
     * Current coordinates, seeded in initData from saved strings and replaced by a location fix;
     * onLocationChanged writes longitude back as MX and latitude as MY.
     */
    private double longitude;
    private double latitude;//经纬度
    /**
     * Lookup from city code to coordinates used when a fix falls back to a default city; a missing
     * key returns null and leaves latitude and longitude unchanged.
     */
    private Map<String, LatLng> cityLatLngMap = new HashMap<>();
    private int locationInterval = 3000;

    private boolean firstLoad = true;

    /**
     * Callback PermissionHelper runs when the camera permission is granted; its body is empty, so
     * a grant on its own starts nothing.
     */
    private OnGrantAction permissionGrantAction = new OnGrantAction() {
        @Override
        public void call(int requestCode) {

        }
    };

    /**
     * Holds the builder returned by the most recent camera permission request made in onClick.
     */
    private PermissionHelper.PermissionBuilder permissionBuilder;

    /**
     * 保留Fragment实例
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps fields such as cityName, the coordinates and
        // locationManager across configuration changes, while onCreateView, and with it initData,
        // still runs each time a new view is created.
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the Fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_preferential_4_new, container, false);
        // initViews must run first because initData renders cached sections into mainLayout and
        // sets up loads whose handlers use the views looked up there.
        initViews(view);
        initData();
        return view;
    }

    private void initData() {
        activity = getActivity();
        sharePreferenceUtil = new SharePreferenceUtil(activity);

        // A saved city code is turned into a display name with Util.codeToCity; a null or empty
        // code falls back to the text_nanchang string resource.
        if(sharePreferenceUtil.getCity() != null && !sharePreferenceUtil.getCity().equals("")) {
            cityName = Util.codeToCity(sharePreferenceUtil.getCity());
        }else {
            cityName = StringUtils.getString(R.string.text_nanchang);
        }

        // The saved MY and MX strings are parsed as latitude and longitude; a null value makes
        // Double.parseDouble throw NullPointerException and a malformed one NumberFormatException,
        // and either way both coordinates are replaced by the fixed fallback pair below.
        try{
            latitude = Double.parseDouble(sharePreferenceUtil.getMY());
            longitude = Double.parseDouble(sharePreferenceUtil.getMX());
        }catch (Exception e) {
            e.printStackTrace();
            latitude = Double.parseDouble("28.658584");
            longitude = Double.parseDouble("115.818926");
        }

        // Starts the one-shot location request, then asks for region "1" for the saved city code
        // with a "0" prefixed, so a saved "791" is sent as "0791"; with no saved code "0791" is
        // sent directly. No progress dialog is shown for this startup load, and its success
        // handler chains region "2".
        try{
            //开始定位并加载数据源
            requestLocation();
            if(sharePreferenceUtil.getCity() != null && !sharePreferenceUtil.getCity().equals("")) {
                loadMainPage(false, "0" + sharePreferenceUtil.getCity(), "1");
            }else{
                loadMainPage(false, "0791", "1");
            }
            ((Global)activity.getApplication()).setPreferentialFirstStart(true);
        } catch (Exception e) {
            // A failure while starting location or building the request is only logged; the cached
            // rendering below still runs.
            e.printStackTrace();
        }

        //显示缓存的数据
        showSections(sharePreferenceUtil.getStringDataByKey("preferentialData"), "1");
        // The cached region "2" JSON is appended after the cached region "1" sections drawn by the
        // call above and followed by the end section; since the region "1" render cleared
        // mainLayout first, the two calls together rebuild the page from the last successful
        // responses. A null cached value makes showSections return false, while an empty string
        // draws nothing and returns true.
        showSections(sharePreferenceUtil.getStringDataByKey("preferentialRecommentData"), "2");
    }

    private void initViews(View view) {
        topLayout = (LinearLayout)view.findViewById(R.id.topLayout);
        searchLayout = (LinearLayout)view.findViewById(R.id.searchLayout);
        // searchLayout, areaLayout, orderLayout and codeLayout all send their clicks to onClick,
        // which switches on the view id.
        searchLayout.setOnClickListener(this);
        ancView = view.findViewById(R.id.ancView);
        headerLayout = view.findViewById(R.id.headerLayout);
        // The header starts fully transparent (alpha 0) over the main_bg colour; onScrollChanged
        // raises the alpha as the page scrolls.
        headerLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.main_bg)));
        scrollView = (ObservableScrollView)view.findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);
        mainLayout = (LinearLayout)view.findViewById(R.id.main_layout);
        areaLayout = (LinearLayout)view.findViewById(R.id.areaLayout);
        orderLayout = (RelativeLayout)view.findViewById(R.id.orderLayout);
        codeLayout = (LinearLayout)view.findViewById(R.id.codeLayout);
        orderRedDotLayout = (LinearLayout)view.findViewById(R.id.ll_order_reddot);
        areaLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        codeLayout.setOnClickListener(this);

        //初始化小红点
        orderBadge = new BadgeView(getActivity(), orderRedDotLayout);
        // Registers for red-point updates so onGetRedPonit can refresh orderBadge; the badge is
        // created on the line above, so it is non-null by the time the listener is added.
        RedPointDBManagerImpl.getInstance().addOnGetRedPointListener(this);

        cityTextView = (TextView)view.findViewById(R.id.tv_city);
    }

    private void showCityPopup() {
        // Each tap on areaLayout builds a new content view and a new PopupWindow; the previous
        // window reference is simply replaced.
        View popupView = createPopupContent();

        // The final true makes the window focusable, so it receives key events such as back while
        // open.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because older Android versions dismiss a PopupWindow on an
        // outside touch only when it has one; an empty ColorDrawable draws nothing.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // measure(0, 0) passes UNSPECIFIED measure specs, so getMeasuredWidth returns the
        // content's natural width even though the view has not been laid out yet.
        popupView.measure(0, 0);
        // Offsets the drop-down so the popup sits centered under areaLayout: with areaLayout 200
        // px wide and a popup 120 px wide, x = 100 - 60 = 40.
        int popupWindowX = areaLayout.getWidth() / 2 - popupView.getMeasuredWidth() / 2;
        popupWindow.showAsDropDown(areaLayout, popupWindowX, 0);
    }

    private View createPopupContent() {
        // Inflated with a null parent, so the root view's own layout params only come into play
        // once the popup hosts it.
        LinearLayout rootView = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.popup_content_layout, null);

        // One listener serves all eleven city items. The clicked view must be a TextView whose
        // text is a city name; that text is shown in cityTextView, converted with Util.cityToCode,
        // prefixed with "0" and loaded as region "1" with the progress dialog, then the popup is
        // dismissed.
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityTextView.setText(((TextView)v).getText().toString());
                loadMainPage(true, "0" + Util.cityToCode(((TextView)v).getText().toString()), "1");
                if(popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };

        // The ids menu_item1 to menu_item11 must all exist in popup_content_layout; a missing one
        // makes findViewById return null and the setter throw.
        rootView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        rootView.findViewById(R.id.menu_item2).setOnClickListener(menuItemOnClickListener);
        rootView.findViewById(R.id.menu_item3).setOnClickListener(menuItemOnClickListener);
        rootView.findViewById(R.id.menu_item4).setOnClickListener(menuItemOnClickListener);
        rootView.findViewById(R.id.menu_item5).setOnClickListener(menuItemOnClickListener);
        rootView.findViewById(R.id.menu_item6).setOnClickListener(menuItemOnClickListener);
        rootView.findViewById(R.id.menu_item7).setOnClickListener(menuItemOnClickListener);
        rootView.findViewById(R.id.menu_item8).setOnClickListener(menuItemOnClickListener);
        rootView.findViewById(R.id.menu_item9).setOnClickListener(menuItemOnClickListener);
        rootView.findViewById(R.id.menu_item10).setOnClickListener(menuItemOnClickListener);
        rootView.findViewById(R.id.menu_item11).setOnClickListener(menuItemOnClickListener);

        return rootView;
    }

    /**
     * 高德接口定位
     * 间隔时间 15000(单位毫秒)
     */
    private void requestLocation() {
        // Unregisters any earlier request first so this fragment is not registered twice on a
        // location manager.
        if(locationManager != null) {
            locationManager.removeUpdates(this);
        }
        locationManager = LocationManagerProxy.getInstance(activity);
        // Asks the AMap proxy for "lbs" fixes with a minimum distance of 10 metres; fixes go to
        // onLocationChanged(AMapLocation), which stops updates after the first one.
        locationManager.requestLocationData("lbs", 5 * 3000, 10, this);
    }

    /**
     * Handles one fix: the coordinates follow the fix, and the shown city changes only when the
     * reported city name carries the text_city suffix; a null fix falls back to the city kept by
     * the Global application object. After either branch the coordinates are saved and location
     * updates are stopped, so a later update needs a new requestLocation call.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if(aMapLocation != null) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();//地址变化后经纬度变化,把新的经纬度保存
            // A city string without the text_city suffix leaves cityName and cityTextView as they
            // were, although the coordinates have already moved to the fix.
            if(aMapLocation.getCity().contains(StringUtils.getString(R.string.text_city))){
                try {
                    List<String> asList = Arrays.asList(activity.getResources().getStringArray(R.array.city));
                    // The suffix is stripped and the remainder matched against the R.array.city
                    // list; a match becomes the shown and saved city and keeps the fix's own
                    // coordinates.
                    if (asList.contains(aMapLocation.getCity().replace(StringUtils.getString(R.string.text_city), ""))) {
                        cityTextView.setText(aMapLocation.getCity().replace(StringUtils.getString(R.string.text_city), ""));
                        cityName = aMapLocation.getCity().replace(StringUtils.getString(R.string.text_city), "");
                        sharePreferenceUtil.saveMerchantCity(cityName);
                    } else {
                        // An unlisted city falls back to the text_nanchang name and, if
                        // cityLatLngMap holds an entry under "791", to those coordinates instead
                        // of the fix's.
                        cityTextView.setText(StringUtils.getString(R.string.text_nanchang));
                        cityName = StringUtils.getString(R.string.text_nanchang);
                        sharePreferenceUtil.saveMerchantCity(cityName);
                        LatLng latlng = cityLatLngMap.get("791");
                        if (latlng != null) {
                            latitude = latlng.latitude;
                            longitude = latlng.longitude;
                        }
                    }
                }catch (Exception e){
                    // A failure while reading the city resources takes the same fallback as an
                    // unlisted city.
                    e.printStackTrace();
                    cityTextView.setText(StringUtils.getString(R.string.text_nanchang));
                    cityName = StringUtils.getString(R.string.text_nanchang);
                    sharePreferenceUtil.saveMerchantCity(cityName);
                    LatLng latlng = cityLatLngMap.get("791");
                    if (latlng != null) {
                        latitude = latlng.latitude;
                        longitude = latlng.longitude;
                    }
                }
            }
        }else{
            // With no fix, the Global city code decides the name through Util.codeToCity; a null
            // or blank code becomes the text_nanchang name and the lookup key "791" for
            // cityLatLngMap.
            String city = ((Global)activity.getApplication()).getCity();
            cityName = (city == null || city.trim().equals("")) ? StringUtils.getString(R.string.text_nanchang) : Util.codeToCity(city);
            sharePreferenceUtil.saveMerchantCity(cityName);
            if(city == null || city.trim().equals("")){
                city = "791";
            }
            LatLng latlng = cityLatLngMap.get(city);
            if (latlng != null) {
                latitude = latlng.latitude;
                longitude = latlng.longitude;
            }
        }

        // Stored as strings so initData can parse them on the next view creation; longitude goes
        // to MX and latitude to MY, matching how initData reads them back.
        try{
            sharePreferenceUtil.saveMX(longitude+"");
            sharePreferenceUtil.saveMY(latitude+"");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stops and releases the manager after the first callback, making the request one-shot;
        // nulling the field lets requestLocation and onDestroy skip the release.
        if(locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;

    }

    /**
     * Required by the listener interface; fixes from this fragment's request are handled in the
     * AMapLocation overload above.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    /**
     * Provider changes only raise a short toast; the pending request is left untouched.
     */
    @Override
    public void onProviderEnabled(String s) {
        Toast.makeText(activity, StringUtils.getString(R.string.toast_locate_service_enable), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProviderDisabled(String s) {
        Toast.makeText(activity, StringUtils.getString(R.string.toast_locate_service_disable), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Header alpha is scrollY / bannerHeight capped at 1: with bannerHeight 558 and scrollY
        // 279 the alpha is 0.5, and from scrollY 558 on the header is opaque. Before a banner
        // section sets bannerHeight it is 0, and float division of a positive scrollY by 0 gives
        // infinity, which the cap turns into 1.
        int baseColor = getResources().getColor(R.color.main_bg);
        // 随滚动距离改变标题栏透明度
        float alpha = Math.min(1, (float) scrollY / bannerHeight);
        headerLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // ancView moves down by half the scroll distance using integer division, so scrollY 279
        // gives 139 px; against content that moved up 279 px, it appears to scroll at half speed.
        ViewHelper.setTranslationY(ancView, scrollY / 2);
    }

    /**
     * Touch start and end need no handling here; only the offset passed to onScrollChanged is
     * used.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Dispatches the four header buttons by view id; any other id reaches default and does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchLayout:
                // Logs the click with Util.uploadLog using codes "8" and "2" before opening
                // search; the city and code buttons log "1" and "4", and the order button logs "3"
                // through openSectionLink.
                Util.uploadLog(getActivity(), "ClickEvent", "8", "2", "");
                startActivity(new Intent().setClass(getActivity(), SearchActivity.class));
                break;

            case R.id.areaLayout:
                showCityPopup();
                Util.uploadLog(getActivity(), "ClickEvent", "8", "1", "");
                break;

            case R.id.orderLayout:
                // Opens the order page through openSectionLink, so it is logged with section type
                // "3" and, unless the URL built by Util.webViewUrlString contains the shake
                // marker, shown in WebViewActivity with the title_my_order title; the badge for
                // POINT_PREFERENTIAL_ORDER is cleared afterwards.
                openSectionLink("3", Util.webViewUrlString(
                        "http://203.0.113.10/jump/1.do",
                        sharePreferenceUtil.getTelephone()), StringUtils.getString(R.string.title_my_order));
                RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_PREFERENTIAL_ORDER", orderBadge);
                break;

            case R.id.codeLayout:
                Util.uploadLog(getActivity(), "ClickEvent", "8", "4", "");
                /************************相机权限判断开始****************************/
                try {
                    // The result of the permission request is not waited for: an exception from
                    // PermissionHelper is only logged, the grant callback is empty, and
                    // CaptureActivity is started right after this block in every case.
                    permissionBuilder = PermissionHelper.with(getActivity())
                            .build(Manifest.permission.CAMERA)
                            .onPermissionsGranted(permissionGrantAction)
                            .request(REQUEST_CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                /************************相机权限判断结束****************************/
                startActivity(new Intent(activity, CaptureActivity.class));
                break;
            default:
                break;
        }
    }


    // 小红点
    private BadgeView orderBadge;
    // 更新小红点
    @Override
    public void onGetRedPonit() {
        // Called through RedPointDBManagerImpl when red-point data is available; redraws the order
        // badge for the POINT_PREFERENTIAL_ORDER key with the same arguments onResume uses.
        RedPointDBManagerImpl.getInstance().showRedPonit("POINT_PREFERENTIAL_ORDER", orderBadge, 2,0,0);
    }


    /**
     * 加载page
     */
    private void loadMainPage(boolean isShowDialog, final String cityCode, final String region) {
        // Sends one page request for cityCode and region. The region "1" handler renders its half,
        // caches it when rendering succeeded and then requests region "2" for the same city; the
        // region "2" handler renders, appends and caches the second half. Result code "0" means
        // success, "1" and "2" clear the session and open login, and other codes are ignored.
        // Exceptions while building or sending are logged and swallowed.
        try {
            GetMerchantMainPageInfo20161123.Builder builder = new GetMerchantMainPageInfo20161123.Builder();
            builder.cellphone(sharePreferenceUtil.getTelephone());
            builder.accessToken(sharePreferenceUtil.getToken());
            builder.cityCode(cityCode);
            // userInfo joins the saved star and point values with a pipe, so star "3" and point
            // "120" are sent as "3|120".
            builder.userInfo(sharePreferenceUtil.getStar() + "|" + sharePreferenceUtil.getPoint());
            builder.region(region);
            builder.regSource(sharePreferenceUtil.getYwState());

            /**
             * message包  Build  包头   TString  报文协议
             */
            GetMerchantMainPageInfo20161123 msg = builder.build();
            // The serialized message bytes are turned into a String with the platform default
            // charset, passed through Util.getTString and wrapped by Util.addProtocolHeader with
            // interface id "4.22.1"; the same id is handed to HttpsProtocalRequest.
            String tString = Util.getTString(activity, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(activity, "4.22.1", tString);
            final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(activity, msgString, "4.22.1", sharePreferenceUtil.getTelephone(), sharePreferenceUtil.getCity());
            httpProtocalRequest.setIsTestZ(false);
            httpProtocalRequest.run();
            // The progress dialog appears only when the caller asks for it: the startup load and
            // the chained region "2" request pass false, the city popup passes true.
            if(isShowDialog) {
                httpProtocalRequest.showDialog();
            }
            // cityCode and region are final parameters, so the handler knows which half of the
            // page this response belongs to and which city to chain.
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    if ("0".equals(resultCode)) {//获取商品信息列表
                        try {
                            // An empty body is skipped entirely, so for region "1" the region "2"
                            // request is not sent either.
                            if (!"".equals(strRet)) {
                                // showSections returns false when rendering throws; such a
                                // response stays on screen up to the failing section but is not
                                // cached, so the previous cache survives.
                                boolean shown = showSections(strRet, region);

                                if(region.equals("1")){
                                    //缓存第一个请求数据
                                    if (shown) {
                                        sharePreferenceUtil.saveStringDataByKey("preferentialData", strRet);
                                    }

                                    //加载第二步
                                    loadMainPage(false, cityCode, "2");
                                }else if (shown) {
                                    sharePreferenceUtil.saveStringDataByKey("preferentialRecommentData", strRet);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("1".equals(resultCode)) {
                        try {
                            // getActivity() is null once the fragment is detached, in which case
                            // the login redirect is skipped.
                            if (getActivity() != null) {
                                new Util(getActivity()).clearDataAndStartLogin();
                            }

                        } catch (Exception e) {
                        }
                    } else if ("2".equals(resultCode)) {
                        try {
                            if (getActivity() != null) {
                                new Util(getActivity()).clearDataAndStartLogin();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders one response into mainLayout and returns whether it finished without an exception.
     * Region "1" clears mainLayout first; region "2" appends and then adds the end section. An
     * empty string returns true, after the clear for region "1"; a null string or unparsable JSON
     * throws inside the try and returns false. An exception escaping a builder stops the loop and
     * leaves the sections already added in place.
     */
    private boolean showSections(String strRet, String region) {
        try {
            if(region.equals("1")) {
                mainLayout.removeAllViews();
            }
            if (!strRet.equals("")) {
                // ParseJsonUtils maps the JSON onto PreferentialFirstPage; the timestamp and the
                // infos list both come from the response itself.
                PreferentialFirstPage firstPageBean = ParseJsonUtils.getBean(strRet, PreferentialFirstPage.class);
                String timestamp = firstPageBean.getTimestamp();
                final List<PreferentialFirstPage.InfosBean> infosBeanList = firstPageBean.getInfos();

                //按sort排序
                Collections.sort(infosBeanList, sortComparator);

                // The list was sorted in place just above; Collections.sort is stable, so sections
                // that compare as equal keep their response order. Unknown sectionType codes fall
                // to default and are skipped.
                for (int i = 0; i < infosBeanList.size(); i++) {
                    String sectiontype = infosBeanList.get(i).getSectionType();
                    // A null sectionType makes the String switch throw NullPointerException, which
                    // ends the render with false.
                    switch (sectiontype) {
                        case "101":
                            addBannerSection(infosBeanList.get(i));
                            break;

                        case "102":
                            addIconGridSection(infosBeanList.get(i));
                            break;

                        case "103":
                            addMarqueeSection(infosBeanList.get(i));
                            break;

                        case "104":
                            addFourImageSection(infosBeanList.get(i));
                            break;

                        case "105":
                            addThreeImageSection(infosBeanList.get(i));
                            break;

                        case "106":
                            addThreeBannerSection(infosBeanList.get(i));
                            break;

                        case "107":
                            // Only the first 13 characters of the response timestamp are passed to
                            // the countdown; a shorter timestamp throws
                            // StringIndexOutOfBoundsException here and stops the render.
                            addCountdownSection(infosBeanList.get(i), timestamp.substring(0, 13));
                            break;

                        case "108":
                            addFiveImageSection(infosBeanList.get(i));
                            break;

                        case "109":
                            addFourImageGridSection(infosBeanList.get(i));
                            break;

                        case "110":
                            addFiveImageGridSection(infosBeanList.get(i));
                            break;

                        case "111":
                            addSixImageSection(infosBeanList.get(i));
                            break;

                        case "112":
                            addRecyclerBannerSection(infosBeanList.get(i));
                            break;

                        case "113":
                            addRecyclerSection(infosBeanList.get(i));
                            break;

                        case "114":
                            addTextImageSection(infosBeanList.get(i));
                            break;

                        case "115":
                            addPairedImageSections(infosBeanList.get(i));
                            break;

                        case "116":
                            addSingleImageSection(infosBeanList.get(i));
                            break;


                        default:
                            break;
                    }
                }

                // The end section is added only after region "2", so it stays at the bottom of the
                // combined page.
                if(region.equals("2")) {
                    addEndSection();
                }
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Builds the image carousel: one dot ImageView per model in adViewGroup, a ViewPagerNewAdapter
     * over the models, and a pager height of width * 388 / 750, which is 558 px on a 1080 px
     * screen. That height is also stored in bannerHeight, which drives the header fade in
     * onScrollChanged. An empty model list returns before addView, so nothing is added and
     * bannerHeight is unchanged.
     */
    private void addBannerSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout101 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_1, null);
        RelativeLayout viewPagerLayout = (RelativeLayout)layout101.findViewById(R.id.viewPagerLayout);
        final LinearLayout viewGroup = (LinearLayout)layout101.findViewById(R.id.adViewGroup);
        ViewPager viewpager = (ViewPager)layout101.findViewById(R.id.viewPager);
        // The dots are indexed like the models, so onPageSelected can address them by model
        // position.
        final ImageView[] dot = new ImageView[modelsBeanList.size()]; // 底部的点
        try {
            viewGroup.removeAllViews();  //先移除之前的点按钮
            if (modelsBeanList.size() == 0) {
                return;
            } else {
                for (int i = 0; i < modelsBeanList.size(); i++) {
                    ImageView imageView = new ImageView(activity);
                    // Each dot is 20 x 20 raw pixels, not dp, with 5 px of horizontal padding.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, 20);
                    imageView.setLayoutParams(params);
                    imageView.setPadding(5, 0, 5, 0);
                    dot[i] = imageView;
                    viewGroup.addView(dot[i]);
                }
                ViewPagerNewAdapter adapter = new ViewPagerNewAdapter(modelsBeanList, activity);
                viewpager.setAdapter(adapter);

                WindowManager mWindowManager = activity.getWindowManager();
                android.view.Display mdisplay = mWindowManager.getDefaultDisplay();
                // Display.getWidth() is the raw screen width in pixels; each section builder
                // scales its height from this value.
                int width = mdisplay.getWidth();
                int height = width * 388 / 750;

                // The params are changed in place before mainLayout.addView, so the new size takes
                // effect when the section is first laid out; the cast requires the view's parent
                // in the layout file to be a LinearLayout.
                android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewPagerLayout.getLayoutParams();
                linearParams.height = height;// 控件的高强制设成xx
                linearParams.width = width;// 控件的宽强制设成width
                bannerHeight = height;

                applyBorderMargin(linearParams, infosBean.getBorderType());

                viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int currentItem) {
                        // Page indices are mapped to models with modulo: with 3 models, page
                        // 300001 selects dot 300001 % 3 = 1, which gets the focus drawable while
                        // the others get the blur one.
                        for (int i = 0; i < modelsBeanList.size(); i++) {
                            try {
                                if (i == (currentItem % modelsBeanList.size())) {
                                    dot[i].setImageDrawable(getResources().getDrawable(R.drawable.banner_dian_focus));
                                } else {
                                    dot[i].setImageDrawable(getResources().getDrawable(R.drawable.banner_dian_blur));
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // Starts on a page index that is a multiple of the model count, so currentItem %
                // size is 0 and the first model and first dot line up; with 3 models this is page
                // 300000.
                viewpager.setCurrentItem(100000 * modelsBeanList.size()); // 默认在中间，使用户看不到边界
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout is added even if setting up the pager threw, because addView sits outside the
        // try.
        mainLayout.addView(layout101);
    }


    /**
     * Builds a row of four icons whose height is width * 4 / 15, 288 px on a 1080 px screen, each
     * opening its model's link with section type "sectiontype102". The image lookups below sit
     * outside any try, so fewer than four models throws out of this method and ends showSections
     * with false.
     */
    private void addIconGridSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout102 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_2, null);
        LinearLayout twoLayout = (LinearLayout)layout102.findViewById(R.id.twoLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 4 / 15;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) twoLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        // The click handlers read the list only when tapped, so each uses the model at the same
        // index as the image loaded below.
        layout102.findViewById(R.id.layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSectionLink("sectiontype102", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
            }
        });

        layout102.findViewById(R.id.layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSectionLink("sectiontype102", modelsBeanList.get(1).getLink(), modelsBeanList.get(1).getName());
            }
        });

        layout102.findViewById(R.id.layout3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSectionLink("sectiontype102", modelsBeanList.get(2).getLink(), modelsBeanList.get(2).getName());
            }
        });

        layout102.findViewById(R.id.layout4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSectionLink("sectiontype102", modelsBeanList.get(3).getLink(), modelsBeanList.get(3).getName());
            }
        });

        ImageView iv_1 = (ImageView)layout102.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView)layout102.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView)layout102.findViewById(R.id.iv_3);
        ImageView iv_4 = (ImageView)layout102.findViewById(R.id.iv_4);

        // Each icon loads its image URL through Picasso with the no-photo drawable as placeholder
        // and error image; a null or empty URL sets that drawable as the background instead of
        // starting a request. The other builders follow the same image rule.
        if(modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
            Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                    .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
        } else {
            iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
        }

        if(modelsBeanList.get(1).getImgUrl() != null && !"".equals(modelsBeanList.get(1).getImgUrl())) {
            Picasso.with(getContext()).load(modelsBeanList.get(1).getImgUrl())
                    .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_2);

        } else {
            iv_2.setBackgroundResource(R.drawable.icon_default_no_photo_240);
        }

        if(modelsBeanList.get(2).getImgUrl() != null && !"".equals(modelsBeanList.get(2).getImgUrl())) {
            Picasso.with(getContext()).load(modelsBeanList.get(2).getImgUrl())
                    .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_3);
        } else {
            iv_3.setBackgroundResource(R.drawable.icon_default_no_photo_240);
        }

        if(modelsBeanList.get(3).getImgUrl() != null && !"".equals(modelsBeanList.get(3).getImgUrl())) {
            Picasso.with(getContext()).load(modelsBeanList.get(3).getImgUrl())
                    .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_4);
        } else {
            iv_4.setBackgroundResource(R.drawable.icon_default_no_photo_240);
        }

        mainLayout.addView(layout102);
    }


    /**
     * Builds the scrolling text strip: height width * 32 / 375, 92 px on a 1080 px screen, a
     * background image from the section, and one map per model passed to
     * MarqueeView.startWithList. Since addView is the last step inside the try, any exception
     * there drops the section without a trace and showSections carries on.
     */
    private void addMarqueeSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout103 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_3, null);
        RelativeLayout viewLayout = (RelativeLayout)layout103.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 32 / 375;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        SelectableRoundedImageView iv_bg = (SelectableRoundedImageView)layout103.findViewById(R.id.iv_bg);
        MarqueeView marqueeView = (MarqueeView)layout103.findViewById(R.id.marqueeView);

        try {
            if(infosBean.getBackgroundUrl() != null && !"".equals(infosBean.getBackgroundUrl())) {
                Picasso.with(getContext()).load(infosBean.getBackgroundUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_bg);
            } else {
                iv_bg.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            List<HashMap<String, String>> lst = new ArrayList<>();
            for(int i = 0; i < modelsBeanList.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                // Key-to-field pairing for each entry: "text" takes imgUrl, "title" takes name and
                // "url" takes link.
                hashMap.put("text", modelsBeanList.get(i).getImgUrl());
                hashMap.put("title", modelsBeanList.get(i).getName());
                hashMap.put("url", modelsBeanList.get(i).getLink());
                lst.add(hashMap);
            }
            marqueeView.startWithList(lst);

            mainLayout.addView(layout103);
        }catch (Exception e) {

        }
    }

    /**
     * Four-image block with height width * 3 / 5, 648 px on a 1080 px screen. All model access is
     * inside the try with addView last, so fewer than four models or a failing load leaves the
     * whole section out while the loop in showSections continues.
     */
    private void addFourImageSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout104 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_5, null);
        LinearLayout viewLayout = (LinearLayout)layout104.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 3 / 5;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_1 = (ImageView)layout104.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView)layout104.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView)layout104.findViewById(R.id.iv_3);
        ImageView iv_4 = (ImageView)layout104.findViewById(R.id.iv_4);

        try {
            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(1).getImgUrl() != null && !"".equals(modelsBeanList.get(1).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(1).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_2);

            } else {
                iv_2.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(2).getImgUrl() != null && !"".equals(modelsBeanList.get(2).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(2).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_3);
            } else {
                iv_3.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(3).getImgUrl() != null && !"".equals(modelsBeanList.get(3).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(3).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_4);
            } else {
                iv_4.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            // Each handler captures the final list and a fixed index; a tap logs "sectiontype104"
            // and opens that model's link.
            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype104", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });
            iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype104", modelsBeanList.get(1).getLink(), modelsBeanList.get(1).getName());
                }
            });
            iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype104", modelsBeanList.get(2).getLink(), modelsBeanList.get(2).getName());
                }
            });
            iv_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype104", modelsBeanList.get(3).getLink(), modelsBeanList.get(3).getName());
                }
            });

            mainLayout.addView(layout104);
        }catch (Exception e) {

        }
    }

    /**
     * Three-image block with height width * 32 / 75, 460 px on a 1080 px screen, logged as
     * "sectiontype105"; fewer than three models throws inside the try and leaves the section out.
     */
    private void addThreeImageSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout105 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_6, null);
        LinearLayout viewLayout = (LinearLayout)layout105.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 32 / 75;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_1 = (ImageView)layout105.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView)layout105.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView)layout105.findViewById(R.id.iv_3);

        try {
            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(1).getImgUrl() != null && !"".equals(modelsBeanList.get(1).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(1).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_2);

            } else {
                iv_2.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(2).getImgUrl() != null && !"".equals(modelsBeanList.get(2).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(2).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_3);
            } else {
                iv_3.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }


            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype105", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });
            iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype105", modelsBeanList.get(1).getLink(), modelsBeanList.get(1).getName());
                }
            });
            iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype105", modelsBeanList.get(2).getLink(), modelsBeanList.get(2).getName());
                }
            });

            mainLayout.addView(layout105);
        }catch (Exception e) {

        }
    }

    /**
     * Another three-image block, height width * 305 / 750, 439 px on a 1080 px screen, logged as
     * "sectiontype106"; failures inside the try leave it out.
     */
    private void addThreeBannerSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout106 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_7, null);
        LinearLayout viewLayout = (LinearLayout)layout106.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 305 / 750;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_1 = (ImageView)layout106.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView)layout106.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView)layout106.findViewById(R.id.iv_3);

        try {
            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(1).getImgUrl() != null && !"".equals(modelsBeanList.get(1).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(1).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_2);

            } else {
                iv_2.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(2).getImgUrl() != null && !"".equals(modelsBeanList.get(2).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(2).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_3);
            } else {
                iv_3.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }


            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype106", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });
            iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype106", modelsBeanList.get(1).getLink(), modelsBeanList.get(1).getName());
                }
            });
            iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype106", modelsBeanList.get(2).getLink(), modelsBeanList.get(2).getName());
                }
            });

            mainLayout.addView(layout106);
        }catch (Exception e) {

        }
    }

    /**
     * Countdown block: the first model whose modelType is "1" supplies startTime and endTime,
     * model 0 supplies the large image, and each model whose sort is not "1" goes into a
     * horizontal RecyclerView. Height is width * 380 / 750, 547 px on a 1080 px screen.
     */
    private void addCountdownSection(PreferentialFirstPage.InfosBean infosBean, String timestamp) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();
        List<PreferentialFirstPage.InfosBean.ModelsBean> modelsChildBeanList = new ArrayList<>();
        for(int i = 0; i < modelsBeanList.size(); i++) {
            // getSort() is called outside any try, so a null sort throws out to showSections and
            // stops the render.
            if(!modelsBeanList.get(i).getSort().equals("1")) {
                modelsChildBeanList.add(modelsBeanList.get(i));
            }
        }

        LinearLayout layout107 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_8, null);
        LinearLayout viewLayout = (LinearLayout)layout107.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 380 / 750;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_1 = (ImageView)layout107.findViewById(R.id.iv_1);
        TextView tv_timeDesc = (TextView)layout107.findViewById(R.id.tv_timedesc);
        RushBuyCountDownTimerView timerView = (RushBuyCountDownTimerView)layout107.findViewById(R.id.timerView);

        // Both stay empty strings when no model has modelType "1", and the comparisons below then
        // run on empty strings; any exception there is logged and the block keeps its layout
        // defaults.
        String startTime = "";
        String endTime = "";
        try {
            for(int i = 0; i < modelsBeanList.size(); i++) {
                if(modelsBeanList.get(i).getModelType().equals("1")) {
                    startTime = modelsBeanList.get(i).getStartTime();//开始时间
                    endTime = modelsBeanList.get(i).getEndTime();//结束时间
                    break;
                }
            }
            // At most one state is applied: before the start, the timer counts down to startTime
            // and the description is text_preferential_time_has formatted with the first character
            // of startTime; between start and end it counts down to endTime; after the end,
            // text_preferential_time_over is shown and the timer hidden. If neither ordering check
            // is true, nothing is changed.
            int[] times;
            //1.开始时间晚于当前时间
            if (DateUtil.isLongDateBefore(timestamp, startTime)) {
                //“距离开始剩余 xxxx小时xx分xx秒 ”
                times = DateUtil.getSubTimeLong(timestamp, startTime);
                tv_timeDesc.setText(String.format(StringUtils.getString(R.string.text_preferential_time_has),
                        startTime.substring(0, 1)));
                // setTime receives the three parts DateUtil.getSubTimeLong returns for the gap,
                // and start() then begins the countdown.
                timerView.setTime(times[0], times[1], times[2]);
                timerView.start();

            } else if (DateUtil.isLongDateBefore(startTime, timestamp)) {      //2.开始时间早于当前时间
                //1)开始到结束还有时间，显示时间段“距离结束剩余xxxx小时xx分xx秒”
                if (DateUtil.isLongDateBefore(timestamp, endTime)) {
                    times = DateUtil.getSubTimeLong(timestamp, endTime);
                    timerView.setTime(times[0], times[1], times[2]);
                    timerView.start();
                    tv_timeDesc.setText(StringUtils.getString(R.string.text_preferential_time_has_left));
                } else {
                    //2)现在时间大于结束时间，显示已结束
                    tv_timeDesc.setText(StringUtils.getString(R.string.text_preferential_time_over));
                    timerView.setVisibility(View.INVISIBLE);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // The image and its click are in a separate try, so a failure here does not affect the
        // countdown above, and the list below is still set up and the section added.
        try {
            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype107", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });
        }catch (Exception e) {

        }

        final RecyclerView mRecyclerView = (RecyclerView)layout107.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Clears any OnFlingListener on the RecyclerView before the adapter is attached, leaving
        // the default fling handling.
        mRecyclerView.setOnFlingListener(null);
        // The adapter receives the filtered models and this section's type code, which is "107"
        // since showSections routed it here.
        mRecyclerView.setAdapter(new PreferentialItemAdapter(activity, modelsChildBeanList, infosBean.getSectionType(), getActivity()));
        mainLayout.addView(layout107);
    }

    /**
     * Five-image block, height width * 362 / 750, 521 px on a 1080 px screen, logged as
     * "sectiontype108"; fewer than five models throws inside the try and leaves the section out.
     */
    private void addFiveImageSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout108 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_9, null);
        LinearLayout viewLayout = (LinearLayout)layout108.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 362 / 750;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_1 = (ImageView)layout108.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView)layout108.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView)layout108.findViewById(R.id.iv_3);
        ImageView iv_4 = (ImageView)layout108.findViewById(R.id.iv_4);
        ImageView iv_5 = (ImageView)layout108.findViewById(R.id.iv_5);

        try {
            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(1).getImgUrl() != null && !"".equals(modelsBeanList.get(1).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(1).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_2);

            } else {
                iv_2.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }
            if (modelsBeanList.get(2).getImgUrl() != null && !"".equals(modelsBeanList.get(2).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(2).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_3);
            } else {
                iv_3.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(3).getImgUrl() != null && !"".equals(modelsBeanList.get(3).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(3).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_4);
            } else {
                iv_4.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }
            if (modelsBeanList.get(4).getImgUrl() != null && !"".equals(modelsBeanList.get(4).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(4).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_5);
            } else {
                iv_5.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype108", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });
            iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype108", modelsBeanList.get(1).getLink(), modelsBeanList.get(1).getName());
                }
            });
            iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype108", modelsBeanList.get(2).getLink(), modelsBeanList.get(2).getName());
                }
            });
            iv_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype108", modelsBeanList.get(3).getLink(), modelsBeanList.get(3).getName());
                }
            });
            iv_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype108", modelsBeanList.get(4).getLink(), modelsBeanList.get(4).getName());
                }
            });

            mainLayout.addView(layout108);
        }catch (Exception e) {

        }
    }

    /**
     * Four-image grid, height width * 282 / 750, 406 px on a 1080 px screen, logged as
     * "sectiontype109"; too few models leaves it out in the same way.
     */
    private void addFourImageGridSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout109 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_10, null);
        LinearLayout viewLayout = (LinearLayout)layout109.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 282 / 750;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_1 = (ImageView)layout109.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView)layout109.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView)layout109.findViewById(R.id.iv_3);
        ImageView iv_4 = (ImageView)layout109.findViewById(R.id.iv_4);

        try {
            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(1).getImgUrl() != null && !"".equals(modelsBeanList.get(1).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(1).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_2);

            } else {
                iv_2.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(2).getImgUrl() != null && !"".equals(modelsBeanList.get(2).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(2).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_3);
            } else {
                iv_3.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(3).getImgUrl() != null && !"".equals(modelsBeanList.get(3).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(3).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_4);
            } else {
                iv_4.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype109", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });
            iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype109", modelsBeanList.get(1).getLink(), modelsBeanList.get(1).getName());
                }
            });
            iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype109", modelsBeanList.get(2).getLink(), modelsBeanList.get(2).getName());
                }
            });
            iv_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype109", modelsBeanList.get(3).getLink(), modelsBeanList.get(3).getName());
                }
            });

            mainLayout.addView(layout109);
        }catch (Exception e) {

        }
    }

    /**
     * Five-image grid, height width * 530 / 750, 763 px on a 1080 px screen, logged as
     * "sectiontype110"; it needs five models or the section is left out.
     */
    private void addFiveImageGridSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout110 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_11, null);
        LinearLayout viewLayout = (LinearLayout)layout110.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 530 / 750;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_1 = (ImageView)layout110.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView)layout110.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView)layout110.findViewById(R.id.iv_3);
        ImageView iv_4 = (ImageView)layout110.findViewById(R.id.iv_4);
        ImageView iv_5 = (ImageView)layout110.findViewById(R.id.iv_5);

        try {
            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(1).getImgUrl() != null && !"".equals(modelsBeanList.get(1).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(1).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_2);

            } else {
                iv_2.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }
            if (modelsBeanList.get(2).getImgUrl() != null && !"".equals(modelsBeanList.get(2).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(2).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_3);
            } else {
                iv_3.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(3).getImgUrl() != null && !"".equals(modelsBeanList.get(3).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(3).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_4);
            } else {
                iv_4.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }
            if (modelsBeanList.get(4).getImgUrl() != null && !"".equals(modelsBeanList.get(4).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(4).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_5);
            } else {
                iv_5.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype110", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });
            iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype110", modelsBeanList.get(1).getLink(), modelsBeanList.get(1).getName());
                }
            });
            iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype110", modelsBeanList.get(2).getLink(), modelsBeanList.get(2).getName());
                }
            });
            iv_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype110", modelsBeanList.get(3).getLink(), modelsBeanList.get(3).getName());
                }
            });
            iv_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype110", modelsBeanList.get(4).getLink(), modelsBeanList.get(4).getName());
                }
            });

            mainLayout.addView(layout110);
        }catch (Exception e) {

        }
    }

    /**
     * Six-image block with the same 530 / 750 height as the five-image grid, 763 px on a 1080 px
     * screen, logged as "sectiontype111"; it needs six models.
     */
    private void addSixImageSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout111 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_12, null);
        LinearLayout viewLayout = (LinearLayout)layout111.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 530 / 750;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_1 = (ImageView)layout111.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView)layout111.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView)layout111.findViewById(R.id.iv_3);
        ImageView iv_4 = (ImageView)layout111.findViewById(R.id.iv_4);
        ImageView iv_5 = (ImageView)layout111.findViewById(R.id.iv_5);
        ImageView iv_6 = (ImageView)layout111.findViewById(R.id.iv_6);

        try {
            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(1).getImgUrl() != null && !"".equals(modelsBeanList.get(1).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(1).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_2);

            } else {
                iv_2.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }
            if (modelsBeanList.get(2).getImgUrl() != null && !"".equals(modelsBeanList.get(2).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(2).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_3);
            } else {
                iv_3.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            if (modelsBeanList.get(3).getImgUrl() != null && !"".equals(modelsBeanList.get(3).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(3).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_4);
            } else {
                iv_4.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }
            if (modelsBeanList.get(4).getImgUrl() != null && !"".equals(modelsBeanList.get(4).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(4).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_5);
            } else {
                iv_5.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }
            if (modelsBeanList.get(5).getImgUrl() != null && !"".equals(modelsBeanList.get(5).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(5).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_6);
            } else {
                iv_6.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype111", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });
            iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype111", modelsBeanList.get(1).getLink(), modelsBeanList.get(1).getName());
                }
            });
            iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype111", modelsBeanList.get(2).getLink(), modelsBeanList.get(2).getName());
                }
            });
            iv_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype111", modelsBeanList.get(3).getLink(), modelsBeanList.get(3).getName());
                }
            });
            iv_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype111", modelsBeanList.get(4).getLink(), modelsBeanList.get(4).getName());
                }
            });
            iv_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype111", modelsBeanList.get(5).getLink(), modelsBeanList.get(5).getName());
                }
            });

            mainLayout.addView(layout111);
        }catch (Exception e) {

        }
    }



    /**
     * Banner plus horizontal list: model 0 fills the large image, models whose sort is not "1"
     * fill the list, and the section background loads only when getBackgroundFlag() equals the
     * Integer 1. Height is width * 69 / 75, 993 px on a 1080 px screen. The list and addView sit
     * outside the try, so a failing image step still adds the section.
     */
    private void addRecyclerBannerSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();
        List<PreferentialFirstPage.InfosBean.ModelsBean> modelsChildBeanList = new ArrayList<>();
        for(int i = 0; i < modelsBeanList.size(); i++) {
            if(!modelsBeanList.get(i).getSort().equals("1")) {
                modelsChildBeanList.add(modelsBeanList.get(i));
            }
        }

        LinearLayout layout112 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_13, null);
        RelativeLayout viewLayout = (RelativeLayout)layout112.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 69 / 75;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_bg = (ImageView)layout112.findViewById(R.id.iv_bg);
        ImageView iv_1 = (ImageView)layout112.findViewById(R.id.iv_1);

        try {
            // equals(1) compares with a boxed Integer, so the flag matches only when the bean
            // returns an Integer equal to 1; otherwise iv_bg keeps what the layout gives it.
            if(infosBean.getBackgroundFlag().equals(1)) {
                if (infosBean.getBackgroundUrl() != null && !"".equals(infosBean.getBackgroundUrl())) {
                    Picasso.with(getContext()).load(infosBean.getBackgroundUrl())
                            .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_bg);
                } else {
                    iv_bg.setBackgroundResource(R.drawable.icon_default_no_photo_240);
                }
            }

            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);

            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }


            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype112", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });
        }catch (Exception e) {

        }

        // Same horizontal list setup as the countdown section, fed with the models whose sort is
        // not "1".
        final RecyclerView mRecyclerView = (RecyclerView)layout112.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setOnFlingListener(null);
        mRecyclerView.setAdapter(new PreferentialItemAdapter(activity, modelsChildBeanList, infosBean.getSectionType(), getActivity()));

        mainLayout.addView(layout112);
    }

    /**
     * Same shape as the banner-plus-list section with height width * 62 / 75, 892 px on a 1080 px
     * screen, except that the background image is loaded without a flag check and outside the try.
     */
    private void addRecyclerSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();
        List<PreferentialFirstPage.InfosBean.ModelsBean> modelsChildBeanList = new ArrayList<>();
        for(int i = 0; i < modelsBeanList.size(); i++) {
            if(!modelsBeanList.get(i).getSort().equals("1")) {
                modelsChildBeanList.add(modelsBeanList.get(i));
            }
        }

        LinearLayout layout113 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_14, null);
        LinearLayout viewLayout = (LinearLayout)layout113.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 62 / 75;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_background = (ImageView)layout113.findViewById(R.id.iv_background);
        if(infosBean.getBackgroundUrl() != null && !"".equals(infosBean.getBackgroundUrl())) {
            Picasso.with(getContext()).load(infosBean.getBackgroundUrl())
                    .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_background);
        } else {
            iv_background.setBackgroundResource(R.drawable.icon_default_no_photo_240);
        }

        ImageView iv_1 = (ImageView)layout113.findViewById(R.id.iv_1);

        try {
            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);

            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }


            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype113", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });
        }catch (Exception e) {

        }

        final RecyclerView mRecyclerView = (RecyclerView)layout113.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setOnFlingListener(null);
        mRecyclerView.setAdapter(new PreferentialItemAdapter(activity, modelsChildBeanList, infosBean.getSectionType(), getActivity()));

        mainLayout.addView(layout113);
    }


    /**
     * Image with an optional caption, height width * 4 / 15, 288 px on a 1080 px screen. The
     * caption is set from getContent only when getContentFlag() is "1", otherwise tv_1 keeps its
     * layout text; addView is outside the try, so the section is added even if the image step
     * fails.
     */
    private void addTextImageSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout114 = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_15, null);
        RelativeLayout viewLayout = (RelativeLayout) layout114.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 4 / 15;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_1 = (ImageView)layout114.findViewById(R.id.iv_1);
        TextView tv_1 = (TextView)layout114.findViewById(R.id.tv_1);

        try {
            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype114", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });

            if(infosBean.getContentFlag().equals("1")) {
                tv_1.setText(infosBean.getContent());
            }

        }catch (Exception e) {

        }
        mainLayout.addView(layout114);
    }


    /**
     * 2个一组
     */
    private void addPairedImageSections(PreferentialFirstPage.InfosBean infosBean) {
        // Adds one row per pair of models, size / 2 rows with integer division: five models give
        // two rows showing models 0 to 3, and model 4 is not shown. Row 0 reveals headLayout and
        // is width * 63 / 75 high, 907 px on a 1080 px screen; later rows are width * 54 / 75, 777
        // px. Each row gets the bottom margin and is added even if its image step fails.
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        for (int i = 0; i < modelsBeanList.size() / 2; i++) {
            // Copied into a final local so the click handlers capture this row's index; the loop
            // variable itself cannot be captured by the anonymous classes.
            final int position = i;
            LinearLayout layout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_16, null);
            LinearLayout viewLayout = (LinearLayout)layout.findViewById(R.id.viewLayout);
            LinearLayout headLayout = (LinearLayout)layout.findViewById(R.id.headLayout);
            if(position == 0) {
                headLayout.setVisibility(View.VISIBLE);
                WindowManager wm = activity.getWindowManager();
                android.view.Display display = wm.getDefaultDisplay();
                int width = display.getWidth();
                int height = width * 63 / 75;

                android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
                //取控件当前的布局参数
                linearParams.height = height;// 控件的高强制设成xx
                linearParams.width = width;// 控件的宽强制设成width

                applyBorderMargin(linearParams, infosBean.getBorderType());
            }else{
                WindowManager wm = activity.getWindowManager();
                android.view.Display display = wm.getDefaultDisplay();
                int width = display.getWidth();
                int height = width * 54 / 75;

                android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
                //取控件当前的布局参数
                linearParams.height = height;// 控件的高强制设成xx
                linearParams.width = width;// 控件的宽强制设成width

                applyBorderMargin(linearParams, infosBean.getBorderType());
            }

            ImageView iv_1 = (ImageView)layout.findViewById(R.id.iv_1);
            ImageView iv_2 = (ImageView)layout.findViewById(R.id.iv_2);

            try {
                if (modelsBeanList.get(position * 2).getImgUrl() != null && !"".equals(modelsBeanList.get(position * 2).getImgUrl())) {
                    Picasso.with(getContext()).load(modelsBeanList.get(position * 2).getImgUrl())
                            .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
                } else {
                    iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
                }

                if (modelsBeanList.get(position * 2 + 1).getImgUrl() != null && !"".equals(modelsBeanList.get(position * 2 + 1).getImgUrl())) {
                    Picasso.with(getContext()).load(modelsBeanList.get(position * 2 + 1).getImgUrl())
                            .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_2);
                } else {
                    iv_2.setBackgroundResource(R.drawable.icon_default_no_photo_240);
                }

                iv_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSectionLink("sectiontype115", modelsBeanList.get(position * 2).getLink(), modelsBeanList.get(position * 2).getName());
                    }
                });

                iv_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSectionLink("sectiontype115", modelsBeanList.get(position * 2 + 1).getLink(), modelsBeanList.get(position * 2 + 1).getName());
                    }
                });
            }catch (Exception e) {

            }
            mainLayout.addView(layout);
        }
    }

    /**
     * Thin single-image strip, height width * 8 / 75, 115 px on a 1080 px screen, logged as
     * "sectiontype116".
     */
    private void addSingleImageSection(PreferentialFirstPage.InfosBean infosBean) {
        final List<PreferentialFirstPage.InfosBean.ModelsBean> modelsBeanList = infosBean.getModels();

        LinearLayout layout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_17, null);
        LinearLayout viewLayout = (LinearLayout)layout.findViewById(R.id.viewLayout);

        WindowManager wm = activity.getWindowManager();
        android.view.Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 8 / 75;

        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        //取控件当前的布局参数
        linearParams.height = height;// 控件的高强制设成xx
        linearParams.width = width;// 控件的宽强制设成width

        applyBorderMargin(linearParams, infosBean.getBorderType());

        ImageView iv_1 = (ImageView)layout.findViewById(R.id.iv_1);

        try {
            if (modelsBeanList.get(0).getImgUrl() != null && !"".equals(modelsBeanList.get(0).getImgUrl())) {
                Picasso.with(getContext()).load(modelsBeanList.get(0).getImgUrl())
                        .placeholder(R.drawable.icon_default_no_photo_240).error(R.drawable.icon_default_no_photo_240).into(iv_1);
            } else {
                iv_1.setBackgroundResource(R.drawable.icon_default_no_photo_240);
            }

            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSectionLink("sectiontype116", modelsBeanList.get(0).getLink(), modelsBeanList.get(0).getName());
                }
            });
        }catch (Exception e) {

        }
        mainLayout.addView(layout);
    }

    /**
     * Closing block that showSections appends after region "2"; it carries no data from the
     * response.
     */
    private void addEndSection() {
        LinearLayout layout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_preferential_4_end, null);
        mainLayout.addView(layout);
    }


    //粗细
    private void applyBorderMargin(LinearLayout.LayoutParams linearParams,  String borderType) {
        // Bottom margin chosen by borderType and scaled from screen width: on a 1080 px screen "2"
        // gives 1080 / 750 = 1 px, "1" gives 1080 / 75 = 14 px, "4" gives 2160 / 75 = 28 px, and
        // any other value gives 0. A null borderType makes the String switch throw
        // NullPointerException; each builder except the banner calls this outside its try, so the
        // exception reaches showSections.
        int magin;
        switch (borderType) {
            case "2":
                magin = activity.getWindowManager().getDefaultDisplay().getWidth() / 750;
                break;

            case "1":
                magin = activity.getWindowManager().getDefaultDisplay().getWidth() / 75;
                break;

            case "4":
                magin = activity.getWindowManager().getDefaultDisplay().getWidth() * 2 / 75;
                break;

            default:
                magin = 0;
                break;
        }

        // Only the bottom margin is set; the other margins keep the values from the layout file.
        linearParams.bottomMargin = magin;
    }

    /**
     * Logs the click with the given section type, then opens PreferentialShakeNewActivity when the
     * link contains the shake marker string, otherwise WebViewActivity with the link and name as
     * the "url" and "title" extras. A null url throws in contains().
     */
    private void openSectionLink(String sectionType, String url, String name) {
        Util.uploadLog(getActivity(), "ClickEvent", "8", sectionType, "");
        if(url.contains("https://preferentialShake.do")) {
            startActivity(new Intent().setClass(getActivity(), PreferentialShakeNewActivity.class));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", name);
            startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtras(bundle));
        }
    }

    /**
     * Raw Comparator assigned to the typed field; compare casts both arguments and forwards to
     * compareBySort. showSections uses it to order the parsed sections in place.
     */
    private Comparator<PreferentialFirstPage.InfosBean> sortComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {

            return compareBySort((PreferentialFirstPage.InfosBean) o1,
                    (PreferentialFirstPage.InfosBean) o2);
        }

        // Orders sections by their numeric sort string. A section with a non-empty sort goes
        // before one whose sort is empty (-1). If both are numeric, the smaller one is reported
        // first (-1), equal returns 0 and larger returns 1. In every other case the result stays 1: when
        // a's sort is empty, when parsing throws, or when a getter returns null.
        public int compareBySort(PreferentialFirstPage.InfosBean aCaseType,
                                 PreferentialFirstPage.InfosBean bCaseType) {
            int result = 1;
            try {
                if(!aCaseType.getSort().equals("")) {
                    if(bCaseType.getSort().equals("")) {
                        result = -1;
                    } else {
                        int aSort = Integer.valueOf(aCaseType.getSort());
                        int bSort = Integer.valueOf(bCaseType.getSort());
                        // The ternary compares instead of subtracting, so very large or negative
                        // sort values cannot overflow the result.
                        result = aSort < bSort ? -1 : (aSort == bSort ? 0 : 1);
                    }
                }
            } catch (Exception e) {
            }
            return result;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the order badge each time the fragment resumes, in addition to the
        // callback-driven refresh in onGetRedPonit.
        RedPointDBManagerImpl.getInstance().showRedPonit("POINT_PREFERENTIAL_ORDER", orderBadge, 2,0,0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location manager if no fix arrived before destruction; onLocationChanged
        // nulls the field after the first fix, in which case this is skipped.
        if(locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

}
