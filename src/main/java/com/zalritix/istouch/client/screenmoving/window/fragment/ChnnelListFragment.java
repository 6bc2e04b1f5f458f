/*
 * Shows a channel list beside a program list for one broadcast day, and hands the chosen program
 * to the host activity as a playback Intent. A repeating timer posts REFRESH to mHandler, which
 * loads the channel list. The CHANNEL reply selects the first channel and starts two program
 * requests, a plain list and a box-URL list. The DATE reply fills the day list and picks the day
 * matching the server date, then builds the program rows and preselects the program now airing.
 * Tapping a program builds its Intent and opens a detail fragment. Network callbacks only post
 * messages, and all view and list updates happen inside handleMessage.
 */
package com.zalritix.istouch.client.screenmoving.window.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.database.ChannelHistory;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncChannelList;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncChannelListCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramList;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrl;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrlCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncShowDates;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.DbUtil;
import com.zalritix.istouch.client.screenmoving.utils.MapUtil;
import com.zalritix.istouch.client.screenmoving.utils.ServerTime;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;
import com.zalritix.istouch.client.screenmoving.utils.StringUtil;
import com.zalritix.istouch.client.screenmoving.window.LookBackVideoPlayerWindowMediaPlayer;
import com.zalritix.istouch.client.screenmoving.window.MainSlideTabActivity;
import com.zalritix.istouch.client.screenmoving.window.adapter.ChannelListSimpleAdapter;
import com.zalritix.istouch.client.screenmoving.window.adapter.ProgramListAdapter;
import com.zalritix.istouch.framework.hint.LoadingDialog2;
import com.zalritix.istouch.framework.thread.backLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The hosting activity must be a MainSlideTabActivity, because onAttach and the program handlers
 * cast to it. It also needs a container with id fragments for the detail fragment.
 */
public class ChnnelListFragment extends Fragment {
    private static final String TAG = ChnnelListFragment.class.getSimpleName();
    // 起始位置
    public static int viewId = 0;
    public static int viewId0 = 0;
    // 列表长度
    public static int listSize = 0;
    // 加载框
    protected static boolean isLoadingDialogEnabled = false;
    private static final int DATE_DISTANCE = 115;
    protected String mChannelLogo;
    /**
     * 更新频道列表
     */
    public static final int INIT_CHANNEL_LIST = 0;
    public static final int UPDATE_CHANNEL_LIST = 1;


    List<HttpGetAsyncProgramListBoxUrl.ProgramDataBox> programDataListTempBox;
    private LinearLayout linearLayout;
    private Map<String, Object> mSelectChannel;
    private MainSlideTabActivity activity;
    /**
     * Box-URL programs for the current channel as last received. They are stored by the box
     * callback and reapplied when a PROGRAM message is handled.
     */
    private List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> mCurProgramListBox = new ArrayList<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox>();
    /**
     * Rows built from the box-URL list for the selected day. selectItem reads a row here at the
     * same index as a row in programList.
     */
    private List<Map<String, Object>> programListBox = new ArrayList<Map<String, Object>>();
    private boolean loadFlag = false;
    // 频道信息
    private List<HttpGetAsyncChannelList.ChannelData> mCurChannelList = new ArrayList<HttpGetAsyncChannelList.ChannelData>();
    // 节目询列表
    private List<HttpGetAsyncProgramList.ProgramInfo> mCurProgramList = new ArrayList<HttpGetAsyncProgramList.ProgramInfo>();
    // 当前日期位置
    private int mCurrentDatePos = 0;
    // 下一步日期位置
    private int mNextDatePos = 0;
    // 日期长度
    private int dateLen = 1;
    // 日期
    private List<Map<String, Object>> mDateList = new ArrayList<Map<String, Object>>();
    // 节目列表数据
    public List<Map<String, Object>> programList = new ArrayList<Map<String, Object>>();
    // 历史列表
    private List<Map<String, Object>> mHistoryList = new ArrayList<Map<String, Object>>();
    // 频道列表数据
    private List<Map<String, Object>> mChannelList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> mChannelGroupTitles = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> mChannelGroupDataListName = new ArrayList<Map<String, Object>>();
    private List<List<Map<String, Object>>> mChannelGroupDataList = new ArrayList<List<Map<String, Object>>>();
    // 节目列表
    private ListView programListView = null;
    // 频道列表
    private ListView mViewChannelList = null;
    private ProgramListAdapter programAdapter;
    private ChannelListSimpleAdapter channelAdapter;

    /**
     * Together with mTempChannelName, mCurChannelID and mChannelLogo, this is rewritten whenever a
     * channel is chosen, either by tap or as the first channel after a load.
     */
    private String mCurChannel = null;//uuid
    private int mCurChannelID = -1;
    /**
     * Set as soon as a channel is chosen. It is copied into mCurChannelName only when that
     * channel's program data arrives, so intents carry the name of the channel whose programs are
     * shown.
     */
    private String mTempChannelName = null;
    private String mCurChannelName = null;
    private String mCurDate = null;

    // 异步加载
    private backLayout mLoadThread = null;
    // 定时器
    private TimerTask task;
    private Timer timer;

    private FragmentManager manager;

    private ImageLoader imageLoader = null;
    // 窗口消息定义
    class WindowMessageID {
        public static final int DATE = 1;
        public static final int CHANNEL = 2;
        public static final int PROGRAM = 3;
        public static final int ERROR = 4;
        public static final int REFRESH = 5;
        public static final int ERROR_BOX = 6;
        public static final int DATE_BOX = 7;

        private WindowMessageID() {
        }
    }

    private boolean isRefreshNeeded = false;

    /**
     * Holds the last Intent that selectItem found playable. Intents for entries whose urlType is
     * none are never stored here.
     */
    Intent mCurrnt = null;
    // 接收消息
    public Handler mHandler = new Handler() {
        // 消息接口
        @Override
        public void handleMessage(Message msg) {
            // A message posted after onDestroy never reaches this method, because onDestroy clears
            // the queue and every sender checks mHandler for null.
            Log.d(TAG, "handleMessage() start");
            if (msg != null) {
                // 接收消息类型
                Log.d(TAG, "handleMessage() msg.what = " + msg.what);
                // Each case is reached from one producer: REFRESH from the timer, CHANNEL and
                // ERROR from the channel request, DATE and ERROR from the program request, and
                // DATE_BOX and ERROR_BOX from the box request or from a failed start.
                switch (msg.what) {
                    // 频道消息
                    case WindowMessageID.CHANNEL:
                        // 新频道列表
                        Log.d(TAG, "ny_debug 1");
                        // Rebuilds the channel rows and makes the first channel current. Both
                        // program requests then start for that channel, and each failure to start
                        // is reported through its own error message.
                        _setChannelData((List<HttpGetAsyncChannelList.ChannelData>) msg.obj);
                        // 获取节目列表
                        if (!_getProgramList(mCurChannel)) {
                            Message tmpMsg = Message.obtain();
                            tmpMsg.what = WindowMessageID.ERROR;
                            mHandler.sendMessage(tmpMsg);
                        }

                        if (!_getProgramListBoxUrl(mCurChannel)) {
                            Message tmpMsg = Message.obtain();
                            tmpMsg.what = WindowMessageID.ERROR_BOX;
                            mHandler.sendMessage(tmpMsg);
                        }

                        break;
                    // 日期消息
                    case WindowMessageID.DATE:
                        // Each ProgramInfo holds one day, so index i in the date list built below
                        // refers to the same day as programInfoTemp.get(i). That is why
                        // mNextDatePos can index this list later.
                        List<HttpGetAsyncProgramList.ProgramInfo> programInfoTemp = (List<HttpGetAsyncProgramList.ProgramInfo>) msg.obj;
                        loadFlag = true;
                        Log.d(TAG, "programInfoTemp size ===" + programInfoTemp.size());
                        List<HttpGetAsyncShowDates.ShowDatesData> temp = new ArrayList<HttpGetAsyncShowDates.ShowDatesData>();
                        for (int i = 0; i < programInfoTemp.size(); i++) {
                            HttpGetAsyncShowDates.ShowDatesData da = new HttpGetAsyncShowDates.ShowDatesData();
                            da.mDate = programInfoTemp.get(i).mPlayDate;
                            temp.add(da);
                        }
                        msg.what = WindowMessageID.DATE;
                        msg.obj = temp;
                        // 设置日期
                        _setDateList(temp);
                        // The order matters. _setDateList picks mNextDatePos, _changeProgramPage
                        // stores it as the current day and fixes mCurDate, and
                        // _setProgramListFromDate then builds that day's rows and selects the
                        // program now airing.
                        _changeProgramPage();
                        _setProgramListFromDate(programInfoTemp);
                        _stopLoadingDialog();
                        break;
                    // 节目消息
                    case WindowMessageID.PROGRAM:
                        // 设置节目列表
                        _setProgramListFromDate((List<HttpGetAsyncProgramList.ProgramInfo>) msg.obj);
                        // Reapplies the stored box list after the plain list, so the box rows
                        // follow the day chosen for the plain list.
                        _setProgramListFromDateBox(mCurProgramListBox);
                        loadFlag = true;
                        _stopLoadingDialog();
                        break;
                    case WindowMessageID.DATE_BOX:
                        // 设置节目列表
                        List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programBoxList = (List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox>) msg.obj;
                        // The box rows use whatever mNextDatePos holds when this reply arrives.
                        // They match the shown day only if the DATE reply was handled first.
                        _setProgramListFromDateBox(programBoxList);
                        _stopLoadingDialog();
                        break;
                    case WindowMessageID.ERROR_BOX:
                        _stopLoadingDialog();
                        break;
                    // 错误消息
                    case WindowMessageID.ERROR:
                        // Reports a failure from the channel request or the plain program request.
                        // Box-list failures are handled separately above and only close the
                        // dialog.
                        Toast.makeText(getActivity(), getString(R.string.str_data_loading_error), Toast.LENGTH_LONG).show();
                        _stopLoadingDialog();
                        break;
                    // 开始消息
                    case WindowMessageID.REFRESH:
                        Log.i(TAG, "WindowMessageID.REFRESH");
                        // Reloads everything from the channel list down. Channel and program
                        // selections from before the refresh are replaced by the first channel and
                        // the current day.
                        _initData();
                        break;
                }
            }

            Log.d(TAG, "_onMessage() end");
        }

    };

    /**
     * Runs on each DATE message. The click listener is reinstalled every time, replacing the
     * previous one, and the chosen day becomes the current one.
     */
    private void _changeProgramPage() {
        // Offsets are the day-cell width times the day index. For example, a width of 115 px and a
        // move from day 0 to day 3 gives 0 to 345 px.
        int totalLen = getResources().getDimensionPixelSize(R.dimen.channel_riqi_wigth);
        // 位移动画：（int fromXDelta, int toXDelta, int fromYDelta,int toYDelta）
        TranslateAnimation toProgramAnimation = new TranslateAnimation(totalLen * mCurrentDatePos, totalLen * mNextDatePos, 0f, 0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(toProgramAnimation);
        animationSet.setFillBefore(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(100);
        Log.d("lixp", "mNextDatePos==" + mNextDatePos);
        if (programListView != null) {
            // A tap updates the highlight, forwards a playable Intent to the activity, and opens
            // ChnnelListSecondFragment for the tapped row even when the program is not playable.
            programListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                private ChnnelListSecondFragment fragment;

                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Only the visible child views are reset. Rows scrolled off screen keep the
                    // background their view had when it was last bound.
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        parent.getChildAt(i).setBackgroundResource(R.drawable.zalritix_lb_index_channel_item_bg);
                    }
                    view.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);

                    // With false, the tapped row itself is used, with no search for a playable
                    // neighbour. A null result means the row is out of range or not playable.
                    Intent intent = selectItem(position, false);
                    if (intent != null) {
                        ((MainSlideTabActivity) ChnnelListFragment.this.getActivity())
                                .onFinished(intent);
                    }

                    // A new detail fragment is created for each tap, and the fragment field only
                    // keeps the most recent one.
                    fragment = new ChnnelListSecondFragment();

                    Bundle bundle = new Bundle();
                    // Up to seven day entries are passed. A day missing from the program list is
                    // passed as null.
                    bundle.putSerializable("key1", (Serializable) (mCurProgramList.size() > 0 ? mCurProgramList.get(0) : null));
                    bundle.putSerializable("key2", (Serializable) (mCurProgramList.size() > 1 ? mCurProgramList.get(1) : null));
                    bundle.putSerializable("key3", (Serializable) (mCurProgramList.size() > 2 ? mCurProgramList.get(2) : null));
                    bundle.putSerializable("key4", (Serializable) (mCurProgramList.size() > 3 ? mCurProgramList.get(3) : null));
                    bundle.putSerializable("key5", (Serializable) (mCurProgramList.size() > 4 ? mCurProgramList.get(4) : null));
                    bundle.putSerializable("key6", (Serializable) (mCurProgramList.size() > 5 ? mCurProgramList.get(5) : null));
                    bundle.putSerializable("key7", (Serializable) (mCurProgramList.size() > 6 ? mCurProgramList.get(6) : null));
                    bundle.putInt("channelId", mCurChannelID);
                    bundle.putString("channelName", mTempChannelName);
                    bundle.putString("channelLogo", mChannelLogo);
                    // Sends the row chosen by selectItem above, read back from the adapter.
                    bundle.putInt("position", programAdapter.getSelectItem());
                    fragment.setArguments(bundle);

                    // The transaction is put on the back stack, so Back removes the detail
                    // fragment and shows this list again.
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.add(R.id.fragments, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
        // mCurDate holds the raw dateStr of the chosen day. It is left unchanged if the index is
        // past the end of the day list.
        if (mDateList != null && mNextDatePos < mDateList.size()) {
            mCurDate = mDateList.get(mNextDatePos).get("dateStr").toString();
        }
        // The next animation starts from this day.
        mCurrentDatePos = mNextDatePos;
    }

    /**
     * Joins history entries with the channel rows by channelId, copying name, logo and uuid. If
     * two rows share an id, the later row wins. History entries with no matching channel, or with
     * a blank name, are dropped, so the result can be shorter than historyItems.
     */
    private List<Map<String, Object>> _generateHistoryDbList(List<ChannelHistory.ChannelHistoryItem> historyItems, List<Map<String, Object>> channelList) {
        Log.d(TAG, "_generateHistoryDbList() start");
        List<Map<String, Object>> historyDbList = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < historyItems.size(); i++) {
            Map<String, Object> tmpMap = new HashMap<String, Object>();
            int id = historyItems.get(i).mChannelID;

            tmpMap.put("channelId", id);
            // Every channel row must have a channelId that parses as an integer, or parseInt
            // throws.
            for (int j = 0; j < channelList.size(); j++) {
                int tmpID = Integer.parseInt(channelList.get(j).get("channelId").toString());
                if (tmpID == id) {
                    tmpMap.put("channelName", channelList.get(j).get("channelName").toString());
                    tmpMap.put("channelLogo", channelList.get(j).get("channelLogo").toString());
                    tmpMap.put("uuid", channelList.get(j).get("uuid").toString());
                }
            }

            // The name is checked, not the id. An entry is added only when a channel with that id
            // was found and has a non-empty name.
            if (tmpMap.containsKey("channelName") && !StringUtil.isEmpty(tmpMap.get("channelName").toString())) {
                historyDbList.add(tmpMap);
            }
        }

        Log.d(TAG, "_generateHistoryDbList() start");
        return historyDbList;
    }

    // 获取频道列表回调
    private boolean _getChannelList() {
        // The return value only says whether the request started. Its outcome arrives later in
        // onChannelListData or onError, which post CHANNEL or ERROR.
        Log.d(TAG, "_getChannelList() start");

        HttpGetAsyncChannelList url = new HttpGetAsyncChannelList();

        boolean result = url.start(new HttpGetAsyncChannelListCallback() {
            public void onError(Exception e) {
                e.printStackTrace();
                Message tmpMsg = Message.obtain();
                // 错误消息
                tmpMsg.what = WindowMessageID.ERROR;
                // The null check is needed because onDestroy nulls mHandler, and a reply can still
                // arrive after that.
                if (mHandler != null) {
                    mHandler.sendMessage(tmpMsg);
                }
            }

            public void onChannelListData(
                    List<HttpGetAsyncChannelList.ChannelData> channelList) {
                // The raw list is kept as well as being posted. The rows themselves are built in
                // the CHANNEL case.
                mCurChannelList = channelList;

                Message tmpMsg = Message.obtain();
                // 频道消息
                tmpMsg.what = WindowMessageID.CHANNEL;
                tmpMsg.obj = channelList;
                if (mHandler != null) {
                    mHandler.sendMessage(tmpMsg);
                }
            }
        });

        Log.d(TAG, "_getChannelList() end");
        return result;
    }

    // 通过频道获取节目回调
    private boolean _getProgramList(String uuid) {
        // Opens the loading dialog, when dialogs are enabled. The DATE, PROGRAM and ERROR cases
        // close it again.
        Log.d(TAG, "_getProgramList() start");

        _startLoadingDialog(getString(R.string.str_data_loading));

        HttpGetAsyncProgramList url = new HttpGetAsyncProgramList();

        boolean result = url.start(new HttpGetAsyncProgramListCallback() {
            public void onError(Exception e) {
                e.printStackTrace();

                Message tmpMsg = Message.obtain();
                // 错误消息
                tmpMsg.what = WindowMessageID.ERROR;
                if (mHandler != null) {
                    mHandler.sendMessage(tmpMsg);
                }
            }

            public void onProgramListData(
                    List<HttpGetAsyncProgramList.ProgramInfo> programList) {
                // The displayed channel name is committed only here, when this channel's programs
                // have arrived.
                mCurChannelName = mTempChannelName;
                mCurProgramList = programList;
                Message tmpMsg = Message.obtain();
                // 节目消息
                tmpMsg.what = WindowMessageID.DATE;
                tmpMsg.obj = programList;
                if (mHandler != null) {
                    mHandler.sendMessage(tmpMsg);
                }
            }
        }, uuid);
        Log.d(TAG, "_getProgramList() end");
        return result;
    }

    // 获取box地址
    private boolean _getProgramListBoxUrl(String uuid) {

        // This request can leave the dialog open even when the plain program request has already
        // closed it. DATE_BOX and ERROR_BOX close it.
        _startLoadingDialog(getString(R.string.str_data_loading));
        // The Activity is passed to the request, so nothing starts while the fragment is detached.
        // In that case false is returned and the callers post ERROR_BOX.
        if (getActivity() != null) {
            HttpGetAsyncProgramListBoxUrl url = new HttpGetAsyncProgramListBoxUrl();
            url.start(new HttpGetAsyncProgramListBoxUrlCallback() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    Message tmpMsg = Message.obtain();
                    // 错误消息
                    tmpMsg.what = WindowMessageID.ERROR_BOX;
                    if (mHandler != null) {
                        mHandler.sendMessage(tmpMsg);
                    }
                }

                @Override
                public void onProgramListDataBox(
                        List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programListBox) {
                    mCurChannelName = mTempChannelName;
                    mCurProgramListBox = programListBox;
                    Message tmpMsg = Message.obtain();
                    // 节目消息
                    tmpMsg.what = WindowMessageID.DATE_BOX;
                    tmpMsg.obj = programListBox;
                    if (mHandler != null) {
                        mHandler.sendMessage(tmpMsg);
                    }
                    Log.d(TAG, "633  programListBoxTemp.size()=" + programListBox.size());
                }
            }, uuid, getActivity());
            // True means only that the request was issued. Failures after that are reported
            // through onError as ERROR_BOX.
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host of any other type throws ClassCastException here.
        this.activity = (MainSlideTabActivity) activity;
    }

    /**
     * Builds the views with placeholder channel data, resets the stored group and child positions,
     * and starts the refresh timer with no delay, so the first channel load is queued right away.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("chnnelListFragment onCreateView start");
        // The inflated root is kept in linearLayout, and _initView looks up both lists inside it.
        linearLayout = (LinearLayout) inflater.inflate(R.layout.zalritix_channel_list_window, null, false);
        _initView();
        // 设置各种信息
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition", -1);
        // The same four keys are set to the same values in onDestroy: -1 for mGroupPosition and
        // mChildPosition, and 0 for the keys ending in 0.
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition0", 0);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition", -1);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition0", 0);

        // 一定时间重新刷新
        _refreshData();
        // Assigned after the timer is started. This is fine because the refresh runs later as a
        // handler message, and the program click listener uses manager only after the data has
        // loaded.
        manager = this.getFragmentManager();
        Log.i(TAG, "onCreateView end");
        return linearLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and the handler is nulled. The timer task checks
        // for null, so later ticks are dropped.
        if (mHandler != null) {
            // Passing null removes every pending message and callback of this handler, including
            // queued REFRESH and network replies.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        Log.d(TAG, "_finish() start");
        // getActivity is still non-null here, because onDestroy comes before onDetach.
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition", -1);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition0", 0);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition", -1);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition0", 0);
        Log.d(TAG, "_finish() end");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() start");

        // Stops the periodic refresh while the fragment is not in the foreground. _stopTimer sets
        // timer to null, which is what onResume checks.
        _stopTimer();
        Log.d(TAG, "onPause() end");
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("ChannelListFragment onResume");
        // On the first resume the timer from onCreateView still exists, so no second timer is
        // started.
        if (timer == null) {
            // The lists are still shown, so the next refresh comes one period later.
            _refreshData(1200000);
        }
    }

    /**
     * 初始化数据
     */
    private void _initData() {
        Log.d(TAG, "_initData() start");// 加入日志打印

        BasePreferences prefer = new BasePreferences(getActivity());
        _startLoadingDialog(getString(R.string.str_data_loading));

        // Cleared before loading, and set again only when program data is handled in DATE or
        // PROGRAM.
        loadFlag = false;
        // 频道数据加载消息
        if (!_getChannelList()) {
            // A channel request that cannot even start is reported the same way as one that fails
            // later.
            Message tmpMsg = Message.obtain();
            tmpMsg.what = WindowMessageID.ERROR;
            mHandler.sendMessage(tmpMsg);
        }
        Log.d(TAG, "_initData() end");
    }

    /**
     * 初始化View
     */
    private void _initView() {
        Log.d(TAG, "_initView() start");
        // Both lists must exist in the inflated layout. Later code calls methods on them without
        // null checks, apart from guarded uses of programListView.
        mViewChannelList = (ListView) linearLayout.findViewById(R.id.viewChannelList_0);
        programListView = (ListView) linearLayout.findViewById(R.id.list_view);


        // Selecting a channel reads its uuid, name, id and logo from the row map, then requests
        // both program lists.
        mViewChannelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // 频道位置
                    int begin = mViewChannelList.getFirstVisiblePosition();//得到第一个可见条目的位置
                    int end = mViewChannelList.getLastVisiblePosition();
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        parent.getChildAt(i).setBackgroundResource(R.drawable.zalritix_lb_index_channel_item_bg);
                    }
                    view.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);

                    // The adapter tracks the selection itself, so the highlight can be redrawn
                    // when rows are rebound.
                    channelAdapter.setSelectItem(position);
                    mCurChannel = mChannelList.get(position).get("uuid").toString();
                    mTempChannelName = mChannelList.get(position).get("channelName").toString();
                    // A channelId that does not parse throws. That exception, and any other, is
                    // caught below and shown as the generic loading error.
                    mCurChannelID = Integer.parseInt(mChannelList.get(position).get("channelId").toString());
                    mChannelLogo = mChannelList.get(position).get("channelLogo").toString();
                    mSelectChannel = mChannelList.get(position);
                    // 获取节目列表
                    if (!_getProgramList(mCurChannel)) {
                        Message tmpMsg = Message.obtain();
                        tmpMsg.what = WindowMessageID.ERROR;
                        mHandler.sendMessage(tmpMsg);
                    }
                    Log.d(TAG, "ny_debug mViewChannelList0.onchildlclick");
                    // The box request runs whether or not the plain request started.
                    if (!_getProgramListBoxUrl(mCurChannel)) {
                        Message tmpMsg = Message.obtain();
                        tmpMsg.what = WindowMessageID.ERROR_BOX;
                        mHandler.sendMessage(tmpMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during selection is reported as a loading error, not
                    // propagated.
                    Message tmpMsg = Message.obtain();
                    tmpMsg.what = WindowMessageID.ERROR;
                    mHandler.sendMessage(tmpMsg);
                }
            }
        });

        // The shared image loader must exist before _setChannelData runs, because that method
        // passes it to the new adapter.
        imageLoader = VideoSDK.ImageLoaderGetInstance();
        // 设置频道信息
        _setChannelData(null);

        Log.d(TAG, "_initView() end");
    }

    /**
     * 设置频道信息
     *
     * @param channelDataList
     */
    private void _setChannelData(List<HttpGetAsyncChannelList.ChannelData> channelDataList) {
        // Called with null from _initView to show a placeholder, and with real data from the
        // CHANNEL case. Both the row list and the adapter are replaced each time, so old
        // references go stale.
        Log.d(TAG, "_setChannelData0() start");
        mChannelGroupTitles = new ArrayList<Map<String, Object>>();
        mChannelList = new ArrayList<Map<String, Object>>();

        DbUtil.getDbChannelList(getActivity());

        if (channelDataList == null) {
            // 没有频道列表
            Map<String, Object> titleMap = new HashMap<String, Object>();
            // With no data, one title and a placeholder row with id 0 and blank fields are shown,
            // so the list is never empty. No channel is made current in this case.
            titleMap.put("channelTitle", getResources().getString(R.string.str_channel));
            mChannelGroupTitles.add(titleMap);

            Map<String, Object> nomap = new HashMap<String, Object>();
            nomap.put("channelId", 0);
            nomap.put("channelLogo", "");
            nomap.put("channelName", "");
            nomap.put("uuid", "");

            mChannelList.add(nomap);
        } else {
            // 业务处理
            for (int i = 0; i < channelDataList.size(); i++) {
                // MapUtil builds each row. Its keys, channelId, channelName, channelLogo and uuid,
                // are read throughout this class.
                mChannelList.add(MapUtil.getChannelMap(channelDataList.get(i)));
            }

            Map<String, Object> titleMap = new HashMap<String, Object>();
            titleMap.put("channelTitle", getResources().getString(R.string.str_channel));
            mChannelGroupTitles.add(titleMap);
        }

        // A new adapter on the new row list. The selection set by earlier taps is not carried
        // over.
        channelAdapter = new ChannelListSimpleAdapter(getActivity(), mChannelList);

		mViewChannelList.setAdapter(channelAdapter);

        channelAdapter.setImageLoader(imageLoader);
        // 设置频道消息
        if (channelDataList != null) {
            // The first channel becomes current. A non-null list must hold at least one channel,
            // because index 0 is read without a check.
            mCurChannel = mChannelList.get(0).get("uuid").toString();
            mTempChannelName = mChannelList.get(0).get("channelName").toString();
            mCurChannelID = Integer.parseInt(mChannelList.get(0).get("channelId").toString());
            mChannelLogo = mChannelList.get(0).get("channelLogo").toString();
            Log.d(TAG, "_setChannelData()0 end");
        }

    }

    /**
     * 设置日期列表数据
     *
     * @param dateDataList
     */
    private void _setDateList(List<HttpGetAsyncShowDates.ShowDatesData> dateDataList) {
        Log.d(TAG, "_setDateList() start");
        // Both positions start at 0, so day 0 is used when no date matches the server date.
        mCurrentDatePos = 0;
        mNextDatePos = 0;
        mDateList = new ArrayList<Map<String, Object>>();

        // Each date becomes a map through MapUtil. Its dateStr entry is read below as epoch
        // seconds.
        if (dateDataList != null) {
            for (int i = 0; i < dateDataList.size(); i++) {
                mDateList.add(MapUtil.getDateMap(dateDataList.get(i)));
            }
        }
        Log.d(TAG, "mDateList Size ====" + dateDataList.size());

        // Scans every date. If more than one matches, the last match is kept.
        for (int i = 0; i < mDateList.size(); i++) {
            Map<String, Object> dateMap = mDateList.get(i);
            SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
            // dateStr is in seconds, so it is multiplied by 1000 for Date. Formatting uses the
            // device's default time zone.
            String strFromDate = formatter.format(new Date(Long.valueOf(dateMap.get("dateStr").toString()) * 1000));
            strFromDate = strFromDate.replace("星期", "周");
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = formatter.format(new Date(Long.valueOf(dateMap.get("dateStr").toString()) * 1000));
            // A day matches when its yyyy-MM-dd text appears anywhere in the server play date
            // string.
            if (ServerTime.getServerPlayDate().contains(strDate)) {
                mNextDatePos = i;
                getActivity().getResources().getString(R.string.str_today);
                Log.d("TAG", strDate);
            }

        }
        Log.d(TAG, "_setDateList() start");
    }

    /**
     * 设置节目列表数据
     *
     * @param programListTemp
     */
    private void _setProgramListFromDate(List<HttpGetAsyncProgramList.ProgramInfo> programListTemp) {
        Log.d(TAG, "_setProgramListFromDate() start");
        // Nothing is rebuilt, and no Intent is sent, if the program ListView was not found.
        if (programListView != null) {
            // A new row list and adapter are created each time. Any Intent built earlier keeps the
            // old list it was given as data.
            programList = new ArrayList<Map<String, Object>>();
            programAdapter = new ProgramListAdapter(getActivity(), programList, R.layout.zalritix_index_program_item,
                    new String[]{"programName", "startTime", "endTime"}, new int[]{R.id.program_name, R.id.play_time, R.id.play_state});
            // 日期标签
            List<Map<String, Object>> pList = new ArrayList<Map<String, Object>>();

            Log.d("lixp", "980 programListTemp.size()=" + programListTemp.size() + ">mNextDatePos=" + mNextDatePos);


            // mNextDatePos was chosen from a date list built from this same list in the DATE case.
            // When the list has no entry at that index, no programs are shown.
            List<HttpGetAsyncProgramList.ProgramData> ho = programListTemp.size() > mNextDatePos
                    ? programListTemp.get(mNextDatePos).mProgramData
                    : new ArrayList<HttpGetAsyncProgramList.ProgramData>();
            List<HttpGetAsyncProgramList.ProgramData> programDataListTemp = ho;
            // 业务处理

            Log.d("lixp", "981 programDataListTemp.size ==" + programDataListTemp.size());
            // Stays 0 when no program is airing. selectItem then searches from row 0.
            int position = 0;
            for (int i = 0; i < programDataListTemp.size(); i++) {
                programList.add(MapUtil.getProgramMap(programDataListTemp.get(i), null));

                Map<String, Object> tmpMap = programList.get(i);
                // Start and end are epoch seconds stored as text. Surrounding spaces are trimmed
                // before parsing.
                long startTime = Long.parseLong(tmpMap.get("startTime").toString().trim());
                long endTime = Long.parseLong(tmpMap.get("endTime").toString().trim());
                long delayTime = VideoSDK.getDelayTimeMillis();

                // Each time is converted to milliseconds and shifted back by the SDK delay. Only
                // the time of day is kept, as HHmm, so a start at 19:00 becomes 1900.
                startTime = startTime * 1000;
                endTime = endTime * 1000;
                SimpleDateFormat format = new SimpleDateFormat("HHmm");
                // A new SimpleDateFormat is made on each pass, in the default time zone.
                String playTime = format.format(startTime - delayTime);
                String endPlayTime = format.format(endTime - delayTime);
                String serverPlayTime = format.format(ServerTime.getServerPlayTimeMillis());

                int play = Integer.parseInt(playTime);
                int end = Integer.parseInt(endPlayTime);
                int serverT = Integer.parseInt(serverPlayTime);
                String urlType = tmpMap.get("urlType").toString();
                // Both bounds are strict. With start 1900, end 1930 and server 1915 the row is
                // chosen, but at exactly 1900 it is not. If several rows match, the last one wins,
                // and rows whose urlType is none are skipped.
                if (serverT > play && serverT < end && !urlType.equalsIgnoreCase("none")) {
                    position = i;
                }
            }

            // 设置适配器
            programListView.setAdapter(programAdapter);
            // Adapter highlight, list selection and checked state are all set to the same row, so
            // they agree before selectItem may move the adapter highlight.
            programAdapter.setSelectItem(position);

            // 获取选择信息
            programListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Single choice mode makes setItemChecked below keep only this row checked.
            programListView.setSelected(true);
            programListView.setSelection(position);
            programListView.setItemChecked(position, true);

            // With true, selectItem moves to a playable row if needed. The result, possibly null,
            // goes straight to the host activity.
            Intent intent = selectItem(position, true);

            ((MainSlideTabActivity) ChnnelListFragment.this.getActivity()).onFinished(intent);
        }
        Log.d(TAG, "_setProgramListFromDate() end");
    }

    private void _setProgramListFromDateBox(List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programListTempBox) {

        // Rebuilt on every call, so old box rows never mix with a new day.
        programListBox = new ArrayList<Map<String, Object>>();
        List<HttpGetAsyncProgramListBoxUrl.ProgramDataBox> programDataListTempBox = new ArrayList<HttpGetAsyncProgramListBoxUrl.ProgramDataBox>();

        // If the chosen day is beyond the box list, the box rows stay empty and selectItem sends a
        // null box URL.
        if (programListTempBox.size() > mNextDatePos) {
            Log.d("lixp", "1022 programListTempBox.size()=" + programListTempBox.size() + ">mNextDatePos=" + mNextDatePos);
            programDataListTempBox = programListTempBox.get(mNextDatePos).mProgramDataBox;
        }
        Log.d("lixp", "1021 programDataListTempBox.size ==" + programDataListTempBox.size());
        // 业务处理
        for (int i = 0; i < programDataListTempBox.size(); i++) {
            // Row i here is expected to describe the same program as row i of programList, because
            // selectItem pairs them by index.
            programListBox.add(MapUtil.getProgramMapBox(programDataListTempBox.get(i)));
        }
    }


    /**
     * 返回节目列表中是选项
     *
     * @param currentPosition
     * @param fromOnReusme
     */
    public Intent selectItem(int currentPosition, boolean fromOnReusme) {
        // Builds the player Intent for one row and returns it only when the row's urlType is not
        // none. Each call that reaches the Intent records the current channel in the history
        // database and clears the saved replay keys.
        Intent playableIntent = null;
        if (fromOnReusme) {
            // 选择播放节目
            int resultPos = currentPosition;
            // 反向查找
            for (int i = programList.size() - 1; i >= 0; i--) {
                // Scans from the end. It finds the playable row nearest at or before
                // currentPosition, and if there is none, the first playable row after it. With
                // types [none, a, none, b] and position 2 the result is 1. With [none, none, a]
                // and position 0 it is 2. With no playable rows, the position is unchanged.
                if (!programList.get(i).get("urlType").toString().equalsIgnoreCase("none")) {
                    resultPos = i;
                    if (i <= currentPosition) {
                        break;
                    }
                }
            }
            // 设置选项
            programAdapter.setSelectItem(resultPos);
            // The position is replaced, so the range check and the extras below use the row that
            // was found.
            currentPosition = resultPos;
        } else {
            programAdapter.setSelectItem(currentPosition);
        }
        // Covers an empty list and a position past the end. In that case the method returns null
        // before anything is recorded or cleared.
        if (programList.size() <= currentPosition) {
            return null;
        }
        String progName = programList.get(currentPosition).get("programName").toString();
        Log.d(TAG, "ny_debug + position = " + currentPosition + " progName = " + progName);

        String progURL = null;
        String progId = null;
        // Always true here, since the check above has already returned for out-of-range positions.
        if (programList.size() > currentPosition) {
            Log.d("lixp", "programList.size()  position === " + currentPosition + ">>programList.size()=" + programList.size());
            progURL = programList.get(currentPosition).get("programUrl").toString();
            progId = programList.get(currentPosition).get("programId") + "";
        }

        String progBoxURL = null;
        // 设置VideoPlayrlist
        Intent intent = new Intent(getActivity(), LookBackVideoPlayerWindowMediaPlayer.class);

        // The box URL is sent only when the box rows have an entry at this index, and is null
        // otherwise.
        if (programListBox.size() != 0) {
            if (programListBox == null) {
                progBoxURL = null;
            } else {
                if (programListBox.size() > currentPosition) {
                    Log.d("lixp", "programListBox.size()  position === " + currentPosition + ">>programListBox.size()=" + programListBox.size());
                    progBoxURL = programListBox.get(currentPosition).get("programUrl").toString();
                }
            }
        }

        Log.d("lixp", "1123 tpdz  progBoxURL=" + progBoxURL);
        Log.d("lixp", "1124 bdbf  progURL=" + progURL);

        // 记录观看频道
        _asyncLoadDb("", 0);

        // mCurChannelName is the name committed when program data arrived, not the name of a
        // channel tapped but not yet loaded.
        intent.putExtra("video_channel_name", mCurChannelName);
        intent.putExtra("video_name", progName);

        intent.putExtra("video_url", progURL);

        intent.putExtra("video_url_box", progBoxURL);
        intent.putExtra("startIndex", currentPosition);

        // 节目回看
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_name", null);
        // These replay keys are cleared on every call, even when the row turns out not to be
        // playable.
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_url", null);

        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_channel_name", null);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "startTime", 0);

        // 放置当前播放的列表
        intent.putExtra("data", (Serializable) programList);
        // The urlType read here decides whether the Intent is returned, so a row with urlType none
        // gives null and a toast.
        String urlType = programList.get(currentPosition).get("urlType").toString();

        intent.putExtra("programId", progId);
        intent.putExtra("urlType", urlType);
        // Only playable Intents are remembered in mCurrnt.
        if (!urlType.equalsIgnoreCase("none")) {

            mCurrnt = intent;
            playableIntent = intent;
        } else {

            playableIntent = null;
            Toast.makeText(getActivity(), getString(R.string.str_unplayed), Toast.LENGTH_SHORT).show();
        }
        return playableIntent;

    }

    /**
     * 开始加载对话框
     *
     * @param message
     */
    private void _startLoadingDialog(String message) {
        // The static flag is false unless set elsewhere, so by default no dialog is shown.
        if (isLoadingDialogEnabled) {
            LoadingDialog2.show(getActivity(), "", message);
        }
    }

    /**
     * 停止加载对话框
     */
    private void _stopLoadingDialog() {
        // Closes the dialog whatever the flag, so it is safe to call after requests that opened
        // nothing.
        LoadingDialog2.close();
    }

    /**
     * 异步数据库数据
     */
    protected void _asyncLoadDb(final String expireDate, final long expireTime) {
        // Records the current channel and the current time in the history database on a background
        // thread. Both parameters are ignored.
        Log.d(TAG, "_asyncLoad() start");

        // 加载
        mLoadThread = null;
        // Any earlier worker is left running. Only the reference is replaced.
        mLoadThread = new backLayout(0) {
            protected void _init() {
            }

            ;

            // mCurChannelID is read when _done runs, not when the worker is created, so a fast
            // channel change can record the newer channel.
            protected void _done() {
                // 频道信息
       	        DbUtil.AddOrUpdateDbChannel(getActivity(), mCurChannelID, System.currentTimeMillis());
                // The worker stops itself after one write.
                this.stop();
            }

            ;

            protected void _interrupted() {
                // mMainThread is inherited from backLayout.
                mMainThread.interrupt();
            }

            ;

            protected void _finish() {
            }

            ;
        };

        // Runs at normal thread priority so the database write does not compete strongly with the
        // UI.
        mLoadThread.setPriority(Thread.NORM_PRIORITY);
        mLoadThread.start();
        Log.d(TAG, "_asyncLoad() end");
    }

    /**
     * 刷新数据
     */
    protected void _refreshData() {
        // A zero delay makes the first REFRESH fire at once.
        _refreshData(0);
    }

    /**
     * Replaces task and timer without cancelling the old ones, so callers must make sure
     * _stopTimer has run first, as onResume does by checking timer. The daemon timer thread fires
     * after the given delay and then every 1,200,000 ms, which is 20 minutes.
     */
    protected void _refreshData(long delay) {
        // 定时器
        task = new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts REFRESH. The reload itself runs on the handler's
                // thread.
                Message tmpMsg = Message.obtain();
                tmpMsg.what = WindowMessageID.REFRESH;
                if (mHandler != null) {
                    mHandler.sendMessage(tmpMsg);
                }
            }
        };

        // 计时器
        timer = new Timer(true);
        // 定时器：1200000毫秒调用
        timer.schedule(task, delay, 1200000);
    }

    /**
     * 结束定时器
     */
    protected void _stopTimer() {
        // Safe to call more than once. Both fields end up null either way.
        Log.i(TAG, "_stopTimer");
        // 停定时器
        if (task != null) {
            // Cancelling the task stops future runs, but a run already in progress is not
            // interrupted.
            task.cancel();
            task = null;
        }
        if (timer != null) {
            // Cancel ends the timer thread, purge drops cancelled tasks, and the null lets
            // onResume create a new timer.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
