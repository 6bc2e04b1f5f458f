/*
 * Shows a level progress bar driven by unexchanged viewing time, per-day and per-month claim
 * counters, and a claim button. Each onResume starts a chain of asynchronous POSTs whose callbacks
 * post messages to MyHandler, which does the view work. The level rules (GET_GZ_SUCCESS) build the
 * bar segments and request the claim records. The claim records (GET_LS_SUCCESS) fill the counters
 * and request the viewing record, which (GET_SC_SUCCESS) sizes the green bar, paints the segments
 * and picks the claimable level. The fields djgzs, hqlsDays, hqlsMonths, sumLiuLiang, uETime,
 * level and isLingQu carry results from one step to the next, so each step relies on the earlier
 * ones having run; a claim, whether it succeeds or fails, restarts the chain from the claim
 * records.
 */
package com.zalritix.istouch.client.screenmoving.window.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.entity.Djgz;
import com.zalritix.istouch.client.screenmoving.entity.Hqls;
import com.zalritix.istouch.client.screenmoving.entity.RemoteRecords;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpJsonPostWithAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpPostAsync;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;
import com.zalritix.istouch.client.screenmoving.utils.YS;
import com.zalritix.istouch.client.screenmoving.window.view.GoldAndYuanAndTime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

/**
 * 领流量Fragment
 */
public class LiuLiangFragment extends Fragment {

    private static final String TAG = LiuLiangFragment.class.getSimpleName();

    /**
     * 等级规则
     */
    public List<Djgz> djgzs = new ArrayList<Djgz>();

    /**
     * 最高等级的金币数
     */
    private int sum = 0;

    /**
     * 兑换等级
     */
    private int eLevel = 0;

    /**
     * 未兑换时间
     */
    private int uETime = 0;

    /**
     * 按日的领取记录
     */
    private ArrayList<Hqls> hqlsDays = null;

    /**
     * Per-month claim records, replaced by each getHQLS call and read only in GET_LS_SUCCESS to
     * fill by70, by150 and by500; hqlsDays works the same way for the br counters and also feeds
     * sumLiuLiang.
     */
    private ArrayList<Hqls> hqlsMonths = null;

    /**
     * 领取等级
     */
    private int level = 0;

    /**
     * 是否领取过点击领取流量
     */
    private boolean isLingQu = false;

    /**
     * 当日已领取流量总和
     */
    private int sumLiuLiang = 0;

    /**
     * Root view returned by onCreateView; every other view is looked up inside it, so it must be
     * inflated before findViewById runs.
     */
    private RelativeLayout linearLayout;
    /**
     * Holds one GoldAndYuanAndTime per entry of djgzs, in the same order, so child j draws the
     * segment from rule j to rule j+1; getData empties it and GET_GZ_SUCCESS refills it.
     */
    private LinearLayout djLinear;
    /**
     * Green bar whose width GET_SC_SUCCESS sets to zero, to the full parent width, or to a
     * computed pixel width.
     */
    private ImageView lvImage;
    /**
     * Claim button; its image shows the level chosen by dengJiAndBtn, and it is disabled while a
     * claim request is pending.
     */
    private ImageButton lqllBtn;

    /**
     * 底部规则说明
     */
    private TextView flows;

    /**
     * Counters for level 1, 2 and 3 claims: br from the day records and by from the month records,
     * both set as text in GET_LS_SUCCESS.
     */
    private TextView br70;
    private TextView br150;
    private TextView br500;
    private TextView by70;
    private TextView by150;
    private TextView by500;
    /**
     * Tapping any of these three, or rel1 to rel3, opens the same activity in another package.
     */
    private RelativeLayout hbDh70;
    private RelativeLayout hbDh150;
    private RelativeLayout hbDh500;

    /**
     * Set to null in onDestroy; every callback checks it before sending, so replies that arrive
     * after destruction are dropped.
     */
    MyHandler myHandler;

    /**
     * Kept viewing time added to the server's unexchanged time in GET_SC_SUCCESS; set by
     * getHistoryGuanKanRecords and lowered by clearHistoryGuanKanRecords, otherwise it stays 0.
     */
    protected long mkeepUnexchangeTime = 0;

    /**
     * Time threshold of the level last chosen by dengJiAndBtn.
     */
    private long mCurrentTime;

    /**
     * User id from preferences; it stays 0 when none is stored, and it is sent as text in every
     * request.
     */
    private long uid;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's own layout attributes are not turned into layout params;
        // the fragment manager attaches the returned view.
        linearLayout = (RelativeLayout) inflater.inflate(R.layout.zalritix_liuliang_layout, null);
        String uidStr = new BasePreferences(getActivity()).getStringData("uid");
        if (!TextUtils.isEmpty(uidStr)) {
            // The text is parsed as a decimal long; a non-numeric value throws
            // NumberFormatException and onCreateView fails.
            uid = new Long(uidStr);
        }
        // Created on the main thread that runs onCreateView, so handleMessage and all its view
        // updates run there, while the network callbacks only post messages.
        myHandler = new MyHandler(getActivity());
        initView();
        return linearLayout;
    }

    /**
     * Binds the views from the root and installs the click listeners; it runs once per
     * onCreateView, so the listeners stay in place across onResume reloads.
     */
    private void findViewById() {
        Log.d(TAG, "findViewById() start");

        View btnView = linearLayout.findViewById(R.id.look_here);
        btnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page address is the result of ServerUrl.get for the portal key plus a fixed
                // path, opened by whichever app handles ACTION_VIEW.
                Uri uri = Uri.parse(ServerUrl.get("tv.portal.url", "http://portal.example") + "/redpacket/hitv/user4g.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // The link is shown unless the SHOW_BUTTON preference is stored as false, since true is
        // the default.
        boolean isShowBtn = SharedPreferencesUtil.getBooleanValue(getActivity(), "SHOW_BUTTON", true);
        if (isShowBtn) {
            btnView.setVisibility(View.VISIBLE);
        } else {
            btnView.setVisibility(View.GONE);
        }
        djLinear = (LinearLayout) linearLayout.findViewById(R.id.liuliang_dj);
        lvImage = (ImageView) linearLayout.findViewById(R.id.lv_image_line);
        lqllBtn = (ImageButton) linearLayout.findViewById(R.id.lq_btn);
        lqllBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.i(TAG, "lqllBtn onclick");
                    // With level 0 no request is sent and the button stays clickable. Otherwise it is
                    // made clickable again only by the GET_JB_SUCCESS and GET_JB_ERROR messages.
                    lqllBtn.setClickable(level == 0);
                    getCoinOrLiuLiang();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        flows = (TextView) linearLayout.findViewById(R.id.flows);
        br70 = (TextView) linearLayout.findViewById(R.id.br_70_m);
        br150 = (TextView) linearLayout.findViewById(R.id.br_150_m);
        br500 = (TextView) linearLayout.findViewById(R.id.br_500_m);
        by70 = (TextView) linearLayout.findViewById(R.id.by_70_m);
        by150 = (TextView) linearLayout.findViewById(R.id.by_150_m);
        by500 = (TextView) linearLayout.findViewById(R.id.by_500_m);
        hbDh70 = (RelativeLayout) linearLayout.findViewById(R.id.hb_ling_qu_70);
        hbDh150 = (RelativeLayout) linearLayout.findViewById(R.id.hb_ling_qu_150);
        hbDh500 = (RelativeLayout) linearLayout.findViewById(R.id.hb_ling_qu_500);
        // rel1, rel2, rel3 and the three hbDh views all start the same explicit component; if that
        // package is missing, startActivity throws and the catch only prints the stack trace.
        linearLayout.findViewById(R.id.rel1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "hbDh70 click");
                try {
                    Intent mIntent = new Intent();
                    ComponentName comp = new ComponentName("com.jx.cmcc.ict.ibelieve",
                            "com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity");
                    mIntent.setComponent(comp);
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        linearLayout.findViewById(R.id.rel2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "hbDh70 click");
                try {
                    Intent mIntent = new Intent();
                    ComponentName comp = new ComponentName("com.jx.cmcc.ict.ibelieve",
                            "com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity");
                    mIntent.setComponent(comp);
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        linearLayout.findViewById(R.id.rel3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "hbDh70 click");
                try {
                    Intent mIntent = new Intent();
                    ComponentName comp = new ComponentName("com.jx.cmcc.ict.ibelieve",
                            "com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity");
                    mIntent.setComponent(comp);
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same explicit target as rel1 to rel3; only the log text differs between the three hbDh
        // listeners.
        hbDh70.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "hbDh70 click");
                try {
                    Intent mIntent = new Intent();
                    ComponentName comp = new ComponentName("com.jx.cmcc.ict.ibelieve",
                            "com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity");
                    mIntent.setComponent(comp);
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        hbDh150.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "hbDh150 click");
                try {
                    Intent mIntent = new Intent();
                    ComponentName comp = new ComponentName("com.jx.cmcc.ict.ibelieve",
                            "com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity");
                    mIntent.setComponent(comp);
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        hbDh500.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "hbDh500 click");
                try {
                    Intent mIntent = new Intent();
                    ComponentName comp = new ComponentName("com.jx.cmcc.ict.ibelieve",
                            "com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity");
                    mIntent.setComponent(comp);
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Log.d(TAG, "findViewById() end");
    }

    /**
     * 初始化View
     */
    private void initView() {
        Log.d(TAG, "initView() start");
        findViewById();
        Log.d(TAG, "initView() end");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Runs on every resume, so returning to the fragment clears and reloads the rules, bar,
        // counters and viewing record.
        initData();
    }

    private void initData() {
        Log.i(TAG, "initData start");
        // 等级设定数据
        getData();
        Log.i(TAG, "initData end");
        // 底部文字
        flows.setText(SharedPreferencesUtil.getStringValue(getActivity(), "FLOW_RULES").replace("|", "\n"));
    }

    /**
     * 等级设置
     */
    private void getData() {
        // 获得等级规则
        String strandard = ConstantValues.USER_CENTER + ConstantValues.DSXW_METHOD_DJ;

        // 传递参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid + ""));

        HttpPostAsync hga = new HttpPostAsync();

        // Clearing both lists before the request keeps djgzs and the children of djLinear in step,
        // since GET_GZ_SUCCESS adds one child per rule.
        djgzs.clear();
        djLinear.removeAllViews();

        // Index 0 is a zero rule (gold 0, time 0), so the first bar segment starts at zero and the
        // server levels sit at index 1 onward; GET_LS_SUCCESS reads djgzs.get(level) on this
        // basis.
        Djgz placeholderRule = new Djgz();
        placeholderRule.setGold(0);
        placeholderRule.setTime(0);
        djgzs.add(placeholderRule);

        hga.start(new HttpGetAsyncCallback() {
            @Override
            public void onData(String result) {
                // An empty reply sends no message, so the bar stays empty and no toast appears.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt gives 0 when code is missing, which counts as success;
                        // getJSONArray then throws if levels is absent, which lands in the catch
                        // and sends GET_GZ_ERROR.
                        if (jsonObject.optInt("code") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("levels");
                            // 生成对象
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Djgz djgz = new Djgz(jsonArray.optJSONObject(i));
                                // sum is taken from the last array entry, not from the largest
                                // gold, and it is the denominator for every segment weight.
                                if (i + 1 == jsonArray.length()) {
                                    djgz.setLast(true);
                                    sum = djgz.getGold();
                                }
                                djgzs.add(djgz);
                            }
                            // The GET_GZ_SUCCESS case builds the bar and starts
                            // the rest of the loading chain.
                            Message msg = new Message();
                            msg.arg1 = MessageID.GET_GZ_SUCCESS;
                            if (myHandler != null) {
                                myHandler.sendMessage(msg);
                            }
                        } else {
                            Message msg = new Message();
                            msg.arg1 = MessageID.GET_GZ_ERROR;
                            if (myHandler != null) {
                                myHandler.sendMessage(msg);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        
                        Message msg = new Message();
                        msg.arg1 = MessageID.GET_GZ_ERROR;
                        if (myHandler != null) {
                            myHandler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                
                Message msg = new Message();
                msg.arg1 = MessageID.GET_GZ_ERROR;
                if (myHandler != null) {
                    myHandler.sendMessage(msg);
                }
            }
        }, strandard, params);
    }

    /**
     * 获得看剧信息
     */
    private void getGuanKanRecords() {
        // Fetches the viewing record; this is the last request of the chain, and its
        // GET_SC_SUCCESS message is what sizes the bar and sets level.
        String url = ConstantValues.USER_CENTER + ConstantValues.DSXW_METHOD_LQGK;

        // 传递参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid + ""));
        HttpPostAsync hga = new HttpPostAsync();

        hga.start(new HttpGetAsyncCallback() {
            @Override
            public void onData(String result) {
                Message msg;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A code other than 0, an empty reply, bad JSON or a network error sends
                        // nothing, so the bar and the button keep their previous state.
                        if (jsonObject.optInt("code") == 0) {
                            JSONObject recordsJson = jsonObject.optJSONObject("info");
                            RemoteRecords records;
                            // A missing info object still yields GET_SC_SUCCESS, with a
                            // RemoteRecords built by its no-argument constructor.
                            if (recordsJson != null) {
                                records = new RemoteRecords(recordsJson);
                            } else {
                                records = new RemoteRecords();
                            }
                            msg = new Message();
                            msg.arg1 = MessageID.GET_SC_SUCCESS;
                            msg.obj = records;
                            if (myHandler != null) {
                                myHandler.sendMessage(msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        }, url, params);
    }

    /**
     * 获得日月流量
     */
    private void getHQLS() {
        // Fresh lists are made before the request, so GET_LS_SUCCESS only sees records from this
        // reply; if the reply fails the lists stay empty until the next call.
        hqlsDays = new ArrayList<Hqls>();
        hqlsMonths = new ArrayList<Hqls>();
        String url = ConstantValues.USER_CENTER + ConstantValues.DSXW_METHOD_HQLS;

        // 传递参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid + ""));

        HttpPostAsync hga = new HttpPostAsync();

        hga.start(new HttpGetAsyncCallback() {
            @Override
            public void onData(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // 转换成json数据，再也转换成对象
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 0) {
                            // datas holds the day records and monthDatas the month records; each
                            // element becomes one Hqls.
                            JSONArray jsonArray = jsonObject.optJSONArray("datas");
                            // 生成对象
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Hqls hqls = new Hqls(jsonArray.optJSONObject(i));
                                hqlsDays.add(hqls);
                            }
                            JSONArray monthArray = jsonObject.optJSONArray("monthDatas");
                            // 生成对象
                            for (int i = 0; i < monthArray.length(); i++) {
                                Hqls hqls = new Hqls(monthArray.optJSONObject(i));
                                hqlsMonths.add(hqls);
                            }
                            // GET_LS_SUCCESS fills the counters and then calls getGuanKanRecords,
                            // so the chain continues through the handler.
                            Message msg = new Message();
                            msg.arg1 = MessageID.GET_LS_SUCCESS;
                            if (myHandler != null) {
                                myHandler.sendMessage(msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty reply or a network error skips the counters and goes straight to
                    // the viewing record, so the bar is still drawn; a non-zero code or bad JSON
                    // ends the chain here.
                    getGuanKanRecords();
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                getGuanKanRecords();
            }
        }, url, params);
    }

    /**
     * 点击领取流量或点击领取金币
     */
    private void getCoinOrLiuLiang() {
        Log.i(TAG, "getCoinOrLiuLiang start " + "uETime=" + uETime + "uETime= " + uETime);
        // Claims the level chosen by dengJiAndBtn; level 0 means nothing can be claimed, and no
        // request is made.
        String url = ConstantValues.USER_CENTER + ConstantValues.DSXW_METHOD_HQJB;
        Log.i(TAG, "getCoinOrLiuLiang level = " + level);
        Log.i(TAG, "getCoinOrLiuLiang level = " + level);
        if (level != 0) {

            // All values in the body are strings; the token is the uid, an underscore and the
            // current epoch milliseconds, so for uid 42 it starts with "42_".
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", uid + "");
                jsonObject.put("level", level + "");
                jsonObject.put("deviceType", "ANDROID");
                jsonObject.put("token", uid + "_" + System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON text is passed through YS.encryptToHex with the activity before it is
            // posted.
            HttpJsonPostWithAsync hga = new HttpJsonPostWithAsync();

            hga.start(new HttpGetAsyncCallback() {
                @Override
                public void onData(String result) {
                    Log.i(TAG, "getCoinOrLiuLiang " + result);
                    Message msg = new Message();
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 0) {
                                // Resetting level blocks a second claim until GET_SC_SUCCESS
                                // recomputes it, and isLingQu tells that step to clear the blue
                                // paint before redrawing.
                                level = 0;
                                isLingQu = true;
                                msg.arg1 = MessageID.GET_JB_SUCCESS;
                                if (myHandler != null) {
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                // Every failure path, including an empty reply, sends GET_JB_ERROR
                                // so that the button is enabled again.
                                msg = new Message();
                                msg.arg1 = MessageID.GET_JB_ERROR;
                                if (myHandler != null) {
                                    myHandler.sendMessage(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            
                            msg = new Message();
                            msg.arg1 = MessageID.GET_JB_ERROR;
                            if (myHandler != null) {
                                myHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        msg = new Message();
                        msg.arg1 = MessageID.GET_JB_ERROR;
                        if (myHandler != null) {
                            myHandler.sendMessage(msg);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    
                    Message msg = new Message();
                    msg.arg1 = MessageID.GET_JB_ERROR;
                    if (myHandler != null) {
                        myHandler.sendMessage(msg);
                    }
                }
            }, url, YS.encryptToHex(jsonObject.toString(), getActivity()));
        }
        Log.i(TAG, "getCoinOrLiuLiang end");
    }

    /**
     * 画蓝色
     */
    private void huaLanSe(int i, float percent, int width, int widthYuan, int length) {
        // Nothing is painted when uETime is 0 or less.
        if (this.uETime > 0) {
            // At or past the last rule's time every segment gets its dot and a full line, which
            // setLineImageAndWidth receives as -1.
            if (this.uETime >= this.djgzs.get(this.djgzs.size() - 1).getTime()) {
                for (int j = 0; j < length; j++) {
                    if (djLinear.getChildAt(j) instanceof GoldAndYuanAndTime) {
                        ((GoldAndYuanAndTime) djLinear.getChildAt(j)).setYuanImage();
                        ((GoldAndYuanAndTime) djLinear.getChildAt(j)).setLineImageAndWidth(-1);
                    }
                }
            } else {
                for (int j = 0; j < length; j++) {
                    if (djLinear.getChildAt(j) instanceof GoldAndYuanAndTime) {
                        // Segments before i are full, segment i gets a partial line, and later
                        // segments are left as they are.
                        if (j < i) {
                            ((GoldAndYuanAndTime) djLinear.getChildAt(j)).setYuanImage();
                            ((GoldAndYuanAndTime) djLinear.getChildAt(j)).setLineImageAndWidth(-1);
                        } else if (j == i) {
                            // Here width is the width of the current segment; for example width
                            // 200, dot width 20 and percent 0.5 give a line of (200 - 20) * 0.5 =
                            // 90 pixels.
                            int widthtemp = width - widthYuan;
                            // 圆点的宽度可修改
                            int lineWidth = (int) (widthtemp * percent);
                            Log.i(TAG, "yuan widthYuan = " + widthYuan);
                            // 花圆点
                            ((GoldAndYuanAndTime) djLinear.getChildAt(j)).setYuanImage();
                            // 花层
                            ((GoldAndYuanAndTime) djLinear.getChildAt(j)).setLineImageAndWidth(lineWidth);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获得需要达到的等级
     */
    private void dengJiAndBtn() {

        // Scans from the highest rule down, so the first match is the highest level whose time is
        // reached and whose gold still fits under 500 minus today's claimed total. Example:
        // sumLiuLiang 350 leaves 150, so a rule with gold 200 is skipped even when its time is
        // reached.
        for (int i = djgzs.size() - 1; i >= 0; i--) {
            long time = djgzs.get(i).getTime();
            int gold = djgzs.get(i).getGold();
            // level is not reset before the scan, so it keeps its previous value if nothing
            // matches; the zero rule at index 0 matches whenever uETime is 0 or more and
            // sumLiuLiang is at most 500.
            if (uETime >= time && 500 - sumLiuLiang >= gold) {
                level = djgzs.get(i).getLevel();
                mCurrentTime = djgzs.get(i).getTime();
                break;
            }
        }
        // Levels 1 to 3 have their own button images; any other value, 0 included, shows
        // wu_ling_qu.
        switch (level) {
        default:
            lqllBtn.setImageResource(R.drawable.wu_ling_qu);
            break;
        case 1:
            lqllBtn.setImageResource(R.drawable.zalritix_ling_qu_btn_70);
            break;
        case 2:
            lqllBtn.setImageResource(R.drawable.zalritix_ling_qu_btn_150);
            break;
        case 3:
            lqllBtn.setImageResource(R.drawable.zalritix_ling_qu_btn_500);
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on the callbacks find myHandler null and send nothing.
        myHandler = null;
    }

    /**
     * Runs the view work for each reply on the main thread. It holds the activity only weakly, and
     * once the activity is gone every message is just logged.
     */
    class MyHandler extends Handler {

        WeakReference<Activity> mActivityReference;

        public MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Activity activity = mActivityReference.get();
            if (activity != null) {
                // Height in pixels of each bar segment view.
                final int ETDHeight = activity.getResources().getDimensionPixelSize(R.dimen.dj_quan_height);
                switch (msg.arg1) {
                case MessageID.GET_GZ_SUCCESS:
                    // Each segment's layout weight is its gold span divided by sum. Example: golds
                    // 0, 100, 200 and 400 give sum 400 and weights 0.25, 0.25 and 0.5, and the
                    // last rule gets a fixed view.
                    for (int i = 0; i < djgzs.size(); i++) {
                        if (i < djgzs.size() - 1) {
                            int nextGold = djgzs.get(i + 1).getGold();
                            int gold = djgzs.get(i).getGold();
                            float wigth = ((nextGold - gold) * 1.0f / sum);
                            Log.i(TAG, "djgzs.get(i+1).getTime() / sum = " + wigth);
                            final GoldAndYuanAndTime segmentView = new GoldAndYuanAndTime(activity);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ETDHeight, wigth);
                            segmentView.setTexts(djgzs.get(i));
                            segmentView.setOrientation(LinearLayout.VERTICAL);
                            segmentView.setLayoutParams(params);
                            djLinear.addView(segmentView);
                        } else {
                            // 最后一个宽度
                            final GoldAndYuanAndTime lastSegmentView = new GoldAndYuanAndTime(activity);
                            // The last view is a fixed 120 pixels wide and gets no weight.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, ETDHeight);
                            lastSegmentView.setTexts(djgzs.get(i));
                            lastSegmentView.setOrientation(LinearLayout.VERTICAL);
                            lastSegmentView.setLayoutParams(params);
                            djLinear.addView(lastSegmentView);
                        }
                    }
                    // Next step of the chain: the day and month claim records.
                    getHQLS();
                    break;
                case MessageID.GET_SC_SUCCESS:
                    RemoteRecords records = (RemoteRecords) msg.obj;
                    // Both values are cut to int before they are added.
                    uETime = (int) records.getUnExchangeTime() + (int) mkeepUnexchangeTime;
                    Log.i(TAG, "GET_SC_SUCCESS uETime=" + uETime);
                    eLevel = records.getExchangeLevel();
                    // 获得上下限以及需要达到的等级
                    int isOK = 0;
                    long last = 0;
                    long next = 0;
                    // Finds the first rule whose time uETime hasn't reached: next is its time,
                    // last is the time of the rule before it, and isOK is its level minus one,
                    // which is the index of the segment between the two when each level equals its
                    // list index. Example: times 0, 30, 60 and 120 with uETime 45 stop at index 2,
                    // giving isOK 1, last 30 and next 60.
                    for (int m = 0; m < djgzs.size(); m++) {
                        Djgz djgz = djgzs.get(m);
                        if (!(uETime >= djgz.getTime())) {
                            isOK = djgz.getLevel() - 1;// 获得等级的下标
                            next = djgz.getTime();
                            if (m == 0) {
                                last = djgzs.get(0).getTime();
                            } else {
                                last = djgzs.get(m - 1).getTime();
                            }
                            break;
                        }
                    }
                    // Continuing the example, percent = (45 - 30) / (60 - 30) = 0.5. When uETime
                    // reaches the last time no rule matches, next and last stay 0, and the
                    // full-width branch below is used instead of barWidth.
                    float percent = ((uETime - last) * 1.0f / (next - last)) * 1.0f;
                    Log.i(TAG, "percent=" + percent + "uETime=" + uETime);
                    // 获得这个百分比之前的总width
                    int width = 0;
                    for (int j = 0; j < isOK; j++) {
                        width = width + ((GoldAndYuanAndTime) djLinear.getChildAt(j)).getWidth();
                    }
                    // 获得当前level的width
                    int isOKWidth = ((GoldAndYuanAndTime) djLinear.getChildAt(isOK)).getWidth();
                    // 获得圆点的宽度
                    int widthYuan = ((GoldAndYuanAndTime) djLinear.getChildAt(0)).getWhiteLineWidth();
                    int discriptionOffset = activity.getResources().getDimensionPixelOffset(
                            R.dimen.dj_left_padding);
                    // 绿色圆点微调
                    int barWidth = discriptionOffset + (width + (int) ((isOKWidth - widthYuan) * percent)) + widthYuan;
                    Log.i(TAG, " width=" + barWidth);
                    // The bar fills the parent once the last time is reached, is empty at 0 or
                    // less, and otherwise takes barWidth; the height of lvImage is kept.
                    if (uETime >= djgzs.get(djgzs.size() - 1).getTime()) {
                        int height = lvImage.getHeight();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        lvImage.setLayoutParams(params);
                    } else if (uETime <= 0) {
                        int height = lvImage.getHeight();
                        // 绿色长度可微调
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, height);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        lvImage.setLayoutParams(params);
                    } else {
                        int height = lvImage.getHeight();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(barWidth, height);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        lvImage.setLayoutParams(params);
                    }
                    int length = djLinear.getChildCount();
                    // After a claim (isLingQu true) the old blue paint is removed before the texts
                    // are updated, and the flag is cleared so that this happens for one redraw
                    // only.
                    if (!isLingQu) {
                        for (int i = 0; i < length; i++) {
                            try {
                                if (djLinear.getChildAt(i) instanceof GoldAndYuanAndTime) {
                                    ((GoldAndYuanAndTime) djLinear.getChildAt(i)).updateText(uETime);
                                }
                            } catch (Exception e1) {
                                // 非法越界
                                e1.printStackTrace();
                                // The first failing child stops the text updates for the rest.
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < length; i++) {
                            if (djLinear.getChildAt(i) instanceof GoldAndYuanAndTime) {
                                GoldAndYuanAndTime gyat = ((GoldAndYuanAndTime) djLinear.getChildAt(i));
                                gyat.removeLanSe();
                                gyat.updateText(uETime);
                            }
                        }
                        isLingQu = false;
                    }
                    // 画蓝色
                    huaLanSe(isOK, percent, isOKWidth, widthYuan, length);
                    // Picks the claimable level only after uETime is set here and sumLiuLiang has
                    // been set by GET_LS_SUCCESS.
                    dengJiAndBtn();
                    break;
                case MessageID.GET_LS_SUCCESS:
                    // 清空
                    sumLiuLiang = 0;
                    for (int i = 0; i < hqlsDays.size(); i++) {
                        int leve = hqlsDays.get(i).getLevel();
                        int count = hqlsDays.get(i).getCount();
                        if (leve == 1) {
                            sumLiuLiang = sumLiuLiang + djgzs.get(leve).getGold() * count;
                            br70.setText(count + "");
                        } else {
                            if (leve == 2) {
                                sumLiuLiang = sumLiuLiang + djgzs.get(leve).getGold() * count;
                                br150.setText(count + "");
                            } else if (leve == 3) {
                                sumLiuLiang = sumLiuLiang + djgzs.get(leve).getGold() * count;
                                br500.setText(count + "");
                            }
                        }
                    }
                    // Month records only set the counters and do not add to sumLiuLiang.
                    for (int i = 0; i < hqlsMonths.size(); i++) {
                        int leve = hqlsMonths.get(i).getLevel();
                        int count = hqlsMonths.get(i).getCount();
                        if (leve == 1) {
                            by70.setText(count + "");
                        } else {
                            if (leve == 2) {
                                by150.setText(count + "");
                            } else if (leve == 3) {
                                by500.setText(count + "");
                            }
                        }
                    }
                    getGuanKanRecords();
                    break;
                case MessageID.GET_GZ_ERROR:
                    if (activity != null) {
                        Toast.makeText(activity, "暂时无法获取数据，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MessageID.GET_JB_SUCCESS:
                    // Both claim outcomes enable the button again and reload the claim records,
                    // which leads on to a new viewing record and a new level.
                    lqllBtn.setClickable(true);
                    getHQLS();
                    break;
                case MessageID.GET_JB_ERROR:
                    lqllBtn.setClickable(true);
                    getHQLS();
                    Toast.makeText(activity, "系统维护中，请稍后在试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
                }
            } else {
                Log.i(TAG, "activity is null");
            }
        }
    }

    /**
     * These values are compared with msg.arg1. The literal 5 sent with the kept viewing time
     * is GET_HG_SUCCESS and GET_GZ_ERROR alike.
     */
    class MessageID {

        /**
         * Holds only constants and is never instantiated.
         */
        private MessageID() {
        }

        /**
         * 获得等级
         */
        public static final int GET_GZ_SUCCESS = 1;

        /**
         * 获得进度条，观看收信息
         */
        public static final int GET_SC_SUCCESS = 2;

        /**
         * 点击领取流量
         */
        public static final int GET_JB_SUCCESS = 3;

        /**
         * 获得日月流量
         */
        public static final int GET_LS_SUCCESS = 4;

        /**
         * 获得历史观看记录
         */
        public static final int GET_HG_SUCCESS = 5;

        /**
         * 获得等级规则失败
         */
        public static final int GET_GZ_ERROR = 5;

        /**
         * 点击领取流量失败
         */
        public static final int GET_JB_ERROR = 6;
    }

    /**
     * Asks the server to clear clearTime of kept viewing time. On code 0 the same amount is taken
     * off mkeepUnexchangeTime, so 90 kept minus 30 cleared leaves 60; the bar is not redrawn here.
     */
    private void clearHistoryGuanKanRecords(final long clearTime) {
        String url = ConstantValues.USER_CENTER + ConstantValues.USER_CLEAR_KEEP_DATA;

        // 传递参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid + ""));
        params.add(new BasicNameValuePair("token", uid + "_" + System.currentTimeMillis()));
        params.add(new BasicNameValuePair("clearTime", clearTime + ""));
        HttpPostAsync hga = new HttpPostAsync();

        hga.start(new HttpGetAsyncCallback() {
            @Override
            public void onData(String result) {
                if (TextUtils.isEmpty(result) == false) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            mkeepUnexchangeTime -= clearTime;
                            long remainingTime = mkeepUnexchangeTime;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        }, url, params);
    }

    /**
     * Loads the kept viewing time into mkeepUnexchangeTime, where optLong gives 0 if the key is
     * absent. On success, parse failure or network error alike, a message with arg1 5 and the
     * current value is sent.
     */
    private void getHistoryGuanKanRecords() {
        String url = ConstantValues.USER_CENTER + ConstantValues.USER_KEEP_DATA;

        // 传递参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid + ""));
        params.add(new BasicNameValuePair("token", uid + "_" + System.currentTimeMillis()));
        HttpPostAsync hga = new HttpPostAsync();

        hga.start(new HttpGetAsyncCallback() {
            @Override
            public void onData(String result) {
                try {
                    // catch (Exception) covers any parse failure, and then the previous
                    // mkeepUnexchangeTime is sent unchanged.
                    JSONObject jsonObject = new JSONObject(result);
                    mkeepUnexchangeTime = jsonObject.optLong("keepUnexchangeTime");
                    Message msg = new Message();
                    msg.arg1 = 5;
                    msg.obj = mkeepUnexchangeTime;
                    if (myHandler != null) {
                        myHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.arg1 = 5;
                    msg.obj = mkeepUnexchangeTime;
                    if (myHandler != null) {
                        myHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.arg1 = 5;
                msg.obj = mkeepUnexchangeTime;
                if (myHandler != null) {
                    myHandler.sendMessage(msg);
                }
            }
        }, url, params);
    }

}
