/*
 * Shows the user's data packages grouped under display dates and lets them order a 30-day roaming
 * service. onCreate binds the views and calls loadPackages, which sends protocol message "2.46.1"
 * through HttpsProtocalRequest. Its completion callback parses localItemList and roamingItemList
 * into the shared groups list that the adapter renders. The same response sets isOrderIr,
 * expireTime and descUrl, which decide whether the open-service area or an expiry date is shown
 * and which page the condition link opens. orderRoaming sends "2.43.1" and disables the open
 * button when the result code is "0". Both requests take phone number and token from
 * SharePreferenceUtil.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.roaming;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.MyRoamingSuitesInfo;
import com.cmcc.ict.woxin.protocol.content.Order30DaysIr;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.adapter.communicate.MyRoamingPackageAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.communicate.LocalPackage;
import com.jx.cmcc.ict.ibelieve.model.communicate.RoamingPackage;
import com.jx.cmcc.ict.ibelieve.model.communicate.RoamingPackageGroup;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 我的漫游流量包
 */
public class MyRoamingPackageActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backButton;	//返回键
    private LinearLayout noDataLayout;
    private TextView noDataHint;
    private ExpandableListView expandList;
    private MyRoamingPackageAdapter adapter;

    /**
     * Handed to the adapter in initViews and later filled in place by the loadPackages callback,
     * which then calls notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<RoamingPackageGroup> groups = new ArrayList<RoamingPackageGroup>();
    /**
     * Parses server times and formats "now" for active packages; server beginTime values must
     * follow this pattern, otherwise formatDate returns "unknown" for them.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Group keys are strings in this pattern, so two timestamps share a group whenever this
     * pattern renders them identically.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat(StringUtils.getString(R.string.roaming_my_package_dateformat));	//显示的日期格式
    private SharePreferenceUtil prefs;
    /**
     * isOrderIr, expireTime and descUrl stay null until a successful loadPackages response sets
     * them.
     */
    private String isOrderIr;
    private String expireTime;
    private String descUrl;

    private TextView expiringDateView;	//包月到期时间
    private FrameLayout openLayout;	//开通
    private TextView openConditionView;	//开通条件
    private TextView openRoamingView;  //开通

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_roaming_package);
        prefs = new SharePreferenceUtil(this);

        initViews();
        loadPackages();
    }

    /**
     * 初始化
     */
    private void initViews(){
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        noDataHint = (TextView) findViewById(R.id.no_data_hint);

        expandList = (ExpandableListView) findViewById(R.id.expand_list);
        expandList.setGroupIndicator(null);
        adapter = new MyRoamingPackageAdapter(this, groups);
        expandList.setAdapter(adapter);
        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes group clicks so the framework never collapses a group;
                // together with the expandGroup loop in loadPackages, every group stays open.
                return true;	//屏蔽分类点击事件
            }
        });
        expiringDateView = (TextView) findViewById(R.id.roaming_package_expiring_date);
        openLayout = (FrameLayout) findViewById(R.id.roaming_open_layout);
        openConditionView = (TextView)findViewById(R.id.roaming_open_condition);
        // setFlags replaces the whole flag set with the underline flag, clearing anti-aliasing, so
        // the next line has to turn anti-aliasing back on.
        openConditionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        openConditionView.getPaint().setAntiAlias(true);//抗锯齿
        openConditionView.setOnClickListener(this);
        openRoamingView = (TextView) findViewById(R.id.open_roaming);
        openRoamingView.setOnClickListener(this);
    }

    /**
     * Parses with dateFormat and re-renders with displayDateFormat. An unparsable value is logged
     * and becomes "unknown", so all such packages collect in one group keyed "unknown".
     */
    private String formatDate(String date){
        String s;
        try {
            Date tempDate = dateFormat.parse(date);
            s = displayDateFormat.format(tempDate);
        } catch (ParseException e) {
            e.printStackTrace();
            s = "unknown";
        }
        return s;
    }

    /**
     * 开通漫游
     */
    void orderRoaming(){
        Order30DaysIr.Builder builder = null;
        Order30DaysIr msg = null;

        try {
            //漫游30天开通
            builder = new Order30DaysIr.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            builder.ext1("");
            builder.ext2("");
            msg = builder.build();

            //封装数据
            String strMsg = new String(msg.toByteArray());
            String tString = Util.getTString(this, strMsg);
            String msgString = Util.addProtocolHeader(this, "2.43.1",tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.43.1",new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.run();

            //dialog显示
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                @Override
                public void loadComplete(String strRet,String resCode,String desc) {

                    //请求成功
                    if(resCode.equals("0")){
                        try {
                            Toast.makeText(MyRoamingPackageActivity.this,desc,Toast.LENGTH_SHORT).show();
                            //按钮设成不可用
                            openRoamingView.setEnabled(false);
                            // Disabling and relabelling the button after result code "0" stops the
                            // same order from being sent again from this screen until the activity
                            // is recreated.
                            openRoamingView.setText("开通中..");
                            openRoamingView.setFocusable(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MyRoamingPackageActivity.this, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        }
                    }else if ("1".equals(resCode)) {
                        Util util = new Util(MyRoamingPackageActivity.this);
                        util.clearDataAndStartLogin();
                    } else if ("2".equals(resCode)) {
                        Util util = new Util(MyRoamingPackageActivity.this);
                        util.clearDataAndStartLogin();
                    }else if ("-1".equals(resCode)) {
                        Toast.makeText(MyRoamingPackageActivity.this, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(MyRoamingPackageActivity.this,desc,Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }}

    /**
     * 获取我的流量包
     */
    void loadPackages(){

        // Same request path as orderRoaming but with code "2.46.1". The callback does all of the
        // grouping, sorting and view switching, so the list stays empty until the response
        // arrives.
        MyRoamingSuitesInfo.Builder builder = null;
        MyRoamingSuitesInfo msg = null;

        try {
            //获取我的流量包
            builder = new MyRoamingSuitesInfo.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            msg = builder.build();

            //封装protocol
            String strMsg = new String(msg.toByteArray());
            String tString = Util.getTString(this, strMsg);
            String msgString = Util.addProtocolHeader(this, "2.46.1",tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.46.1",new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.run();

            //dialog显示
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                @Override
                public void loadComplete(String strRet,String resCode,String desc) {

                    //请求成功
                    if(resCode.equals("0")){
                        try {
                            //封装数据
                            JSONObject json = new JSONObject(strRet);

                            //localItemList
                            JSONArray localItemList = json.getJSONArray("localItemList");
                            for(int i=0; i < localItemList.length(); i++) {
                                LocalPackage localPackage = new LocalPackage();
                                localPackage.countryCode = localItemList.getJSONObject(i).getString("countryCode");
                                localPackage.countryName = localItemList.getJSONObject(i).getString("countryName");
                                localPackage.countryLogoUrl = localItemList.getJSONObject(i).getString("countryLogoUrl");
                                localPackage.suiteName = localItemList.getJSONObject(i).getString("suiteName");
                                localPackage.price = localItemList.getJSONObject(i).getString("price");

                                localPackage.state = localItemList.getJSONObject(i).getString("state");
                                localPackage.beginTime = localItemList.getJSONObject(i).getString("beginTime");
                                localPackage.endTime = localItemList.getJSONObject(i).getString("endTime");
                                localPackage.leftDay = localItemList.getJSONObject(i).getString("leftDay");

                                /**
                                 * 分类时间: 实效中的流量包使用现在的时间, 过期的流量包使用开始时间
                                 **/
                                if("1".equals(localPackage.state)) {
                                    localPackage.classfyTime = dateFormat.format(new Date());
                                } else {
                                    localPackage.classfyTime = localPackage.beginTime;
                                }

                                // The groups are searched in order for one whose date string
                                // equals the formatted classification time, and the package joins
                                // the first match; otherwise a new group is appended. For example,
                                // one active package plus two expired ones whose beginTimes format
                                // alike give two groups, the second holding two packages. The
                                // empty-list branch below appends a group just as a failed search
                                // does.
                                boolean isDateSet = false;
                                if(groups.size() != 0) {
                                    for(RoamingPackageGroup group : groups) {
                                        if(group.date.equals(formatDate(localPackage.classfyTime))) {
                                            group.localItemList.add(localPackage);
                                            isDateSet = true;
                                            break;
                                        }
                                    }
                                    if(!isDateSet) {
                                        RoamingPackageGroup roamingPackageGroup = new RoamingPackageGroup();
                                        roamingPackageGroup.date = formatDate(localPackage.classfyTime);
                                        roamingPackageGroup.localItemList.add(localPackage);
                                        groups.add(roamingPackageGroup);
                                    }
                                } else {
                                    RoamingPackageGroup roamingPackageGroup = new RoamingPackageGroup();
                                    roamingPackageGroup.date = formatDate(localPackage.classfyTime);
                                    roamingPackageGroup.localItemList.add(localPackage);
                                    groups.add(roamingPackageGroup);
                                }
                            }

                            //roamingItemList
                            JSONArray roamingItemList = json.getJSONArray("roamingItemList");
                            for (int i = 0; i < roamingItemList.length(); i++) {
                                RoamingPackage roamingPackage = new RoamingPackage();
                                roamingPackage.countryCode = roamingItemList.getJSONObject(i).getString("countryCode");
                                roamingPackage.countryName = roamingItemList.getJSONObject(i).getString("countryName");
                                roamingPackage.countryLogoUrl = roamingItemList.getJSONObject(i).getString("countryLogoUrl");
                                roamingPackage.price = roamingItemList.getJSONObject(i).getString("price");

                                roamingPackage.state = roamingItemList.getJSONObject(i).getString("state");
                                roamingPackage.suiteName = roamingItemList.getJSONObject(i).getString("suiteName");
                                roamingPackage.beginTime = roamingItemList.getJSONObject(i).getString("beginTime");
                                roamingPackage.endTime = roamingItemList.getJSONObject(i).getString("endTime");
                                roamingPackage.leftDay = roamingItemList.getJSONObject(i).getString("leftDay");

                                /**
                                 * 分类时间: 实效中的流量包使用现在的时间, 过期的流量包使用开始时间
                                 **/
                                if("1".equals(roamingPackage.state)) {
                                    roamingPackage.classfyTime = dateFormat.format(new Date());
                                } else {
                                    roamingPackage.classfyTime = roamingPackage.beginTime;
                                }

                                if(groups.size() != 0) {
                                    boolean isDateSet = false;
                                    for(RoamingPackageGroup group : groups) {
                                        if(group.date.equals(formatDate(roamingPackage.classfyTime))) {
                                            group.roamingItemList.add(roamingPackage);
                                            isDateSet = true;
                                            break;
                                        }
                                    }
                                    if(!isDateSet) {
                                        RoamingPackageGroup roamingPackageGroup = new RoamingPackageGroup();
                                        roamingPackageGroup.date = formatDate(roamingPackage.classfyTime);
                                        roamingPackageGroup.roamingItemList.add(roamingPackage);
                                        groups.add(roamingPackageGroup);
                                    }
                                } else {
                                    RoamingPackageGroup roamingPackageGroup = new RoamingPackageGroup();
                                    roamingPackageGroup.date = formatDate(roamingPackage.classfyTime);
                                    roamingPackageGroup.roamingItemList.add(roamingPackage);
                                    groups.add(roamingPackageGroup);
                                }
                            }

                            //数据列表
                            if(groups.size()>0) {
                                //组内排序
                                for(RoamingPackageGroup group : groups) {
                                    // Each group's own sort() orders the items inside it; the
                                    // groups themselves are ordered later by Collections.sort.
                                    group.sort();
                                }
                                // loadPackages is only called from onCreate, so one footer is
                                // added, and only when at least one group exists.
                                View footer = LayoutInflater.from(MyRoamingPackageActivity.this).inflate(R.layout.item_roaming_package_footer, null);
                                footer.setClickable(false);
                                footer.setBackgroundColor(Color.TRANSPARENT);
                                expandList.addFooterView(footer);
                                noDataLayout.setVisibility(View.GONE);
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                                noDataHint.setText(StringUtils.getString(R.string.roaming_no_package));
                            }

                            isOrderIr = json.getString("isOrderIR");
                            expireTime = json.getString("iRExpireTime");
                            descUrl = json.getString("orderIRDescUrl");

                            // 是否包月
                            if( "0".equals(isOrderIr) ) {
                                openLayout.setVisibility(View.VISIBLE);
                                expiringDateView.setVisibility(View.GONE);
                            }else {
                                openLayout.setVisibility(View.GONE);
                                expiringDateView.setVisibility(View.VISIBLE);
                                expiringDateView.setText(String.format(StringUtils.getString(R.string.roaming_expire_date), expireTime));
                            }

                            // Sorting uses the groups' natural ordering and runs before
                            // notifyDataSetChanged, so the adapter only ever draws the final
                            // order.
                            Collections.sort(groups);
                            adapter.notifyDataSetChanged();
                            // Expansion happens after the notify so getGroupCount reflects the new
                            // groups; every index from 0 to count-1 is expanded.
                            for(int i=0; i<adapter.getGroupCount(); i++) {
                                expandList.expandGroup(i);
                            }

                        } catch (Exception e) {
                            // Any exception while parsing or updating views ends here. The user
                            // gets the busy toast and the no-data area with the failure hint, even
                            // if some groups were already filled.
                            e.printStackTrace();
                            //解析异常
                            Toast.makeText(MyRoamingPackageActivity.this, StringUtils.getString(R.string.service_busy_plz_try_later), Toast.LENGTH_SHORT).show();
                            noDataLayout.setVisibility(View.VISIBLE);
                            noDataHint.setText(StringUtils.getString(R.string.found_activity_network_fail));
                        }
                    } else {
                        //网络异常
                        Toast.makeText(MyRoamingPackageActivity.this, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataHint.setText(StringUtils.getString(R.string.found_activity_network_fail));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.open_roaming:
                //开通漫游
                orderRoaming();
                break;

            case R.id.roaming_open_condition:
                // descUrl is only set by a successful loadPackages response, so tapping the link
                // before then, or when the server sent it empty, does nothing.
                if(!TextUtils.isEmpty(descUrl)) {
                    Intent intent = new Intent();
                    intent.setClass(this, WebViewActivity.class);
                    intent.putExtra("title", StringUtils.getString(R.string.roaming_open_30day_condition));
                    intent.putExtra("url", descUrl);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
