/*
 * Shows one channel's look-back schedule: a list of up to seven days built from the fragment
 * arguments, and the programs of the chosen day, with the program playing now picked out. Picking
 * a program builds an Intent for LookBackVideoPlayerWindowMediaPlayer and hands it to the host
 * MainSlideTabActivity through onFinished. onCreateView drives setup in a fixed order: _initView
 * binds views and the image loader, the arguments fill mDatas, _setProgramListFromDate fills the
 * static programList and auto-selects a row, and _setDateList builds the date rows that index into
 * mDatas. Network callbacks reach the UI thread only through mHandler messages. selectItem reads
 * programList and programListBox by the same row position.
 */
package com.zalritix.istouch.client.screenmoving.window.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.database.ChannelHistory;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncChannelList;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncChannelList.ChannelData;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncChannelListCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramList;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramList.ProgramData;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramList.ProgramInfo;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrl;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrl.ProgramDataBox;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrl.ProgramInfoBox;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncShowDates.ShowDatesData;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.DbUtil;
import com.zalritix.istouch.client.screenmoving.utils.MapUtil;
import com.zalritix.istouch.client.screenmoving.utils.ServerTime;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;
import com.zalritix.istouch.client.screenmoving.utils.StringUtil;
import com.zalritix.istouch.client.screenmoving.window.LookBackVideoPlayerWindowMediaPlayer;
import com.zalritix.istouch.client.screenmoving.window.MainSlideTabActivity;
import com.zalritix.istouch.client.screenmoving.window.adapter.DateSimpleAdapter;
import com.zalritix.istouch.client.screenmoving.window.adapter.ProgramListAdapter;
import com.zalritix.istouch.framework.hint.LoadingDialog2;
import com.zalritix.istouch.framework.thread.LoopThread;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;


public class ChnnelListSecondFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = ChnnelListFragment.class.getSimpleName();

    /**
     * Codes placed in Message.what by the network callbacks and the click handlers; mHandler
     * switches on them.
     */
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

    public static int viewId = 0;
    public static int viewId0 = 0;
    private static final int DATE_DISTANCE = 115;

    public static int listSize = 0;
    /**
     * Rows for the selected day, one map per ProgramData, built by MapUtil.getProgramMap. Each
     * _setProgramListFromDate call replaces it with a new list. selectItem reads rows by position
     * and sends the whole list to the player as the "data" extra. Being static, it is shared by
     * every instance of this fragment.
     */
    public static volatile List<Map<String, Object>> programList = new ArrayList<Map<String, Object>>();
    /**
     * False by default, so _startLoadingDialog shows nothing unless this is set to true elsewhere;
     * _stopLoadingDialog calls close either way.
     */
    protected static boolean isLoadingDialogEnabled = false;

    private String mCannelLogo;
    private String mChannelName;
    private int mChannelId;
    public static final int INIT_CHANNEL_LIST = 0;
    public static final int UPDATE_CHANNEL_LIST = 1;
    private LinearLayout linearLayout;
    private String mUrl;
    private int mPosition;
    private ImageView mCollection, mIcon, mMain;

    private MainSlideTabActivity activity;
    private ProgramListAdapter programAdapter;

    private DateSimpleAdapter dateAdapter;

    private ArrayList<ProgramInfo> mDatas;

    private TimerTask task;
    private Timer timer;

    private List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> mCurProgramListBox = new ArrayList<ProgramInfoBox>();
    /**
     * Box-URL rows for day mNextDatePos, rebuilt by _setProgramListFromDateBox when a DATE_BOX
     * message arrives. selectItem takes a row's "programUrl" from here at the same index it uses
     * for programList, so the two lists are matched by position.
     */
    private List<Map<String, Object>> programListBox = new ArrayList<Map<String, Object>>();

    List<ProgramDataBox> programDataListTempBox;
    private boolean loadFlag = false;
    private FragmentManager manager;
    private List<HttpGetAsyncChannelList.ChannelData> mCurChannelList = new ArrayList<HttpGetAsyncChannelList.ChannelData>();
    private List<HttpGetAsyncProgramList.ProgramInfo> mCurProgramList = new ArrayList<HttpGetAsyncProgramList.ProgramInfo>();
    private int mCurrentDatePos = 0;
    /**
     * Index of the date row whose MM-dd text appears in the server play date. _setDateList sets
     * it, and _setProgramListFromDateBox uses it as the day index; it stays 0 when no row matches.
     */
    private int mNextDatePos = 0;
    private int dateLen = 1;
    private List<Map<String, Object>> mDateList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> mHistoryList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> mChannelList = new ArrayList<Map<String, Object>>();

    private List<Map<String, Object>> mChannelGroupTitles = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> mChannelGroupDataListName = new ArrayList<Map<String, Object>>();
    private List<List<Map<String, Object>>> mChannelGroupDataList = new ArrayList<List<Map<String, Object>>>();

    private ListView programListView = null;

    private ListView mViewDateList = null;
    private String mCurChannel = null;
    /**
     * Starts at -1 and is replaced by the "channelId" argument in onCreateView; _asyncLoadDb
     * writes this id to the history database.
     */
    private int mCurChannelID = -1;
    private String mTempChannelName = null;
    private String mCurChannelName = null;
    private String mCurDate = null;
    private LoopThread mLoadThread = null;

    private ImageLoader imageLoader = null;


    private boolean isRefreshNeeded = false;

    /**
     * Base address for channel logos, read through ServerUrl with a fallback value; onCreateView
     * appends only the logo's file name to it.
     */
    private String trueUrl = ServerUrl.get("tv.phoneepg.url", "http://phoneepg.example:8080") + "/logoHwx/";

    /**
     * The cast means the fragment can only be attached to a MainSlideTabActivity; any other host
     * throws ClassCastException here. Later code still casts getActivity() on its own.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainSlideTabActivity) activity;

    }

    /**
     * The order below matters. _initView must run first because it binds mViewDateList,
     * programListView, mIcon and the other views, and sets imageLoader; the steps after it
     * dereference all of these. _setProgramListFromDate needs programListView, and the date
     * adapter is created only after _setDateList has replaced mDateList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView start");

        linearLayout = (LinearLayout) inflater.inflate(R.layout.zalritix_channel_list_second_window, null, false);

        _initView();

        // The two position keys are set to -1 and their "0" variants to 0; onDestroy writes the
        // same four values again.
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition", -1);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition0", 0);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition", -1);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition0", 0);

        manager = getFragmentManager();


        mDatas = new ArrayList<ProgramInfo>();

        // The arguments hold ProgramInfo entries under "key1" to "key7". A missing key gives
        // null, which is left out of mDatas.
        ProgramInfo programInfo1 = (ProgramInfo) getArguments().getSerializable("key1");
        ProgramInfo programInfo2 = (ProgramInfo) getArguments().getSerializable("key2");
        ProgramInfo programInfo3 = (ProgramInfo) getArguments().getSerializable("key3");
        ProgramInfo programInfo4 = (ProgramInfo) getArguments().getSerializable("key4");
        ProgramInfo programInfo5 = (ProgramInfo) getArguments().getSerializable("key5");
        ProgramInfo programInfo6 = (ProgramInfo) getArguments().getSerializable("key6");
        ProgramInfo programInfo7 = (ProgramInfo) getArguments().getSerializable("key7");
        mDatas.add(programInfo1);
        mDatas.add(programInfo2);
        mDatas.add(programInfo3);
        mDatas.add(programInfo4);
        mDatas.add(programInfo5);
        mDatas.add(programInfo6);
        mDatas.add(programInfo7);
        // Days the channel list had no entry for come as null and are left out.
        mDatas.removeAll(Collections.singleton(null));

        // Bundle.getInt gives 0 when "position" is absent. The value is passed as positionTime, so
        // on first load it replaces the index of the program found to be playing now.
        mPosition = getArguments().getInt("position");

        mChannelId = getArguments().getInt("channelId");
        mCurChannelID = mChannelId;
        mChannelName = getArguments().getString("channelName");

        // Shows day 0, the first non-null entry of mDatas. This needs at least one of key1 to key7
        // to be present, otherwise get(0) inside throws IndexOutOfBoundsException.
        _setProgramListFromDate(mDatas, 0, mPosition);
        mCannelLogo = getArguments().getString("channelLogo");
        // Keeps only the text after the last slash, so "a/b/logo.png" becomes "logo.png". A value
        // with no slash gives lastIndexOf -1, and -1 + 1 = 0 keeps the whole string. A missing
        // "channelLogo" argument makes this line throw NullPointerException.
        mCannelLogo = mCannelLogo.substring(mCannelLogo.lastIndexOf("/") + 1, mCannelLogo.length());
        mUrl = trueUrl + mCannelLogo;
        imageLoader.displayImage(mUrl, mIcon);

        // Only mDate is filled, copied from each ProgramInfo.mPlayDate in mDatas order. Date row i
        // therefore stands for mDatas.get(i), which lets the date click handler pass its row
        // position straight to _setProgramListFromDate.
        List<ShowDatesData> datas = new ArrayList<ShowDatesData>();

        for (int i = 0; i < mDatas.size(); i++) {
            ShowDatesData data = new ShowDatesData();
            data.mDate = mDatas.get(i).mPlayDate;
            datas.add(data);
        }

        _setDateList(datas);

        // The adapter is built after _setDateList because that method assigns a new list to
        // mDateList; an adapter created earlier would keep showing the old list.
        dateAdapter = new DateSimpleAdapter(getActivity(), mDateList);
        dateAdapter.setSelectItem(0);
        mViewDateList.setAdapter(dateAdapter);
        dateAdapter.setImageLoader(imageLoader);

        // A non-empty preference string stored under the channel name marks the channel as
        // collected, and the icon reflects that.
        if (!TextUtils.isEmpty((SharedPreferencesUtil.getStringValue(getActivity(), mChannelName)))) {
            mCollection.setBackgroundResource(R.drawable.collection_success);
        } else {
            mCollection.setBackgroundResource(R.drawable.collection_default);
        }

        // Single choice with row 0 checked, to match dateAdapter.setSelectItem(0) and dataType 0 used
        // above.
        mViewDateList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mViewDateList.setSelected(true);
        mViewDateList.setSelection(0);
        mViewDateList.setItemChecked(0, true);
        Log.i(TAG, "onCreateView end");
        return linearLayout;
    }


    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. Callbacks and click handlers post to it instead of touching views
     * directly. onDestroy sets it to null, which is why the senders check it first.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Log.d(TAG, "handleMessage() start");

            if (msg != null) {
                Log.d(TAG, "handleMessage() msg.what = " + msg.what);
                switch (msg.what) {
                case WindowMessageID.ERROR_BOX:
                    _stopLoadingDialog();
                    break;
                case WindowMessageID.ERROR:
                    Toast toast = Toast.makeText(getActivity(), getString(R.string.str_data_loading_error), Toast.LENGTH_LONG);
                    toast.show();
                    _stopLoadingDialog();
                    break;
                case WindowMessageID.REFRESH:
                    Log.i(TAG, "WindowMessageID.REFRESH");
                    _initData();
                    break;
                case WindowMessageID.DATE_BOX:
                    // msg.obj carries the list exactly as the sender put it; the unchecked cast
                    // relies on DATE_BOX messages always holding List<ProgramInfoBox>.
                    @SuppressWarnings("unchecked")
                    List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programListTempBox = (List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox>) msg.obj;
                    _setProgramListFromDateBox(programListTempBox);
                    _stopLoadingDialog();
                    break;
                default:
                    break;
                }
            }
            Log.d(TAG, "_onMessage() end");
        }
    };



    /**
     * For each history item, scans channelList for maps whose "channelId" parses to the item's id
     * and copies name, logo and uuid from them; when several maps match, the last one wins. Items
     * with no match or an empty name are dropped. For example, history ids 5 and 9 against a
     * channel list holding only id 5 gives one map. A non-numeric "channelId" makes parseInt throw
     * NumberFormatException.
     */
    private List<Map<String, Object>> _generateHistoryDbList(List<ChannelHistory.ChannelHistoryItem> list, List<Map<String, Object>> channelList) {
        Log.d(TAG, "_generateHistoryDbList() start");
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            int id = list.get(i).mChannelID;

            map.put("channelId", id);
            for (int k = 0; k < channelList.size(); k++) {
                if (Integer.parseInt(channelList.get(k).get("channelId").toString()) == id) {
                    map.put("channelName", channelList.get(k).get("channelName").toString());
                    map.put("channelLogo", channelList.get(k).get("channelLogo").toString());
                    map.put("uuid", channelList.get(k).get("uuid").toString());
                }
            }

            if (map.containsKey("channelName") && !StringUtil.isEmpty(map.get("channelName").toString())) {
                result.add(map);
            }
        }

        Log.d(TAG, "_generateHistoryDbList() start");
        return result;
    }

    /**
     * Returns whatever HttpGetAsyncChannelList.start returns; _initData treats false as failure.
     * The list itself arrives later in the callback, which stores it in mCurChannelList and posts
     * CHANNEL, while errors post ERROR.
     */
    private boolean _getChannelList() {

        Log.d(TAG, "_getChannelList() start");

        HttpGetAsyncChannelList asyncChannelList = new HttpGetAsyncChannelList();
        boolean ret = asyncChannelList.start(new HttpGetAsyncChannelListCallback() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();

                Message msg = Message.obtain();
                msg.what = WindowMessageID.ERROR;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onChannelListData(List<ChannelData> channelList) {

                mCurChannelList = channelList;

                Message msg = Message.obtain();
                msg.what = WindowMessageID.CHANNEL;
                msg.obj = channelList;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        });

        Log.d(TAG, "_getChannelList() end");

        return ret;
    }

    /**
     * Opens the loading dialog before the request starts. On data, the callback copies
     * mTempChannelName into mCurChannelName, stores the list in mCurProgramList and posts DATE; on
     * failure it posts ERROR, whose handling closes the dialog.
     */
    private boolean _getProgramList(String channel) {
        Log.d(TAG, "_getProgramList() start");

        _startLoadingDialog(getString(R.string.str_data_loading));

        HttpGetAsyncProgramList asyncProgramList = new HttpGetAsyncProgramList();

        boolean ret = asyncProgramList.start(new HttpGetAsyncProgramListCallback() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();

                Message msg = Message.obtain();
                msg.what = WindowMessageID.ERROR;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onProgramListData(List<ProgramInfo> programList) {
                mCurChannelName = mTempChannelName;

                mCurProgramList = programList;

                Message msg = Message.obtain();
                msg.what = WindowMessageID.DATE;
                msg.obj = programList;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, channel);

        Log.d(TAG, "_getProgramList() end");

        return ret;
    }

    /**
     * Clears loadFlag and starts the channel request. If start returns false, an ERROR message is
     * posted at once, so the user gets the loading-error toast and the dialog is closed.
     */
    private void _initData() {
        Log.d(TAG, "_initData() start");
        new BasePreferences(getActivity());
        _startLoadingDialog(getString(R.string.str_data_loading));

        loadFlag = false;

        if (!_getChannelList()) {

            Message msg = Message.obtain();
            msg.what = WindowMessageID.ERROR;
            mHandler.sendMessage(msg);
        }

        Log.d(TAG, "_initData() end");
    }

    /**
     * linearLayout must already be inflated; every lookup below reads from it.
     */
    private void _initView() {
        Log.d(TAG, "_initView() start");

        mCollection = (ImageView) linearLayout.findViewById(R.id.collection);
        mIcon = (ImageView) linearLayout.findViewById(R.id.icon);
        mMain = (ImageView) linearLayout.findViewById(R.id.main);

        mCollection.setOnClickListener(this);
        mMain.setOnClickListener(this);

        mViewDateList = (ListView) linearLayout.findViewById(R.id.viewChannelList_0);
        programListView = (ListView) linearLayout.findViewById(R.id.list_view);

        // getChildCount covers only the rows on screen, so the loop resets those backgrounds and
        // highlights the tapped row, while dateAdapter.setSelectItem records the position in the
        // adapter. Reloading with positionTime -1 lets focus fall on the program playing now on
        // that day. Any exception becomes an ERROR message, which shows the loading-error toast.
        mViewDateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    mViewDateList.getFirstVisiblePosition();
                    mViewDateList.getLastVisiblePosition();

                    for (int i = 0; i < parent.getChildCount(); i++) {
                        parent.getChildAt(i).setBackgroundResource(R.drawable.zalritix_lb_index_channel_item_bg);
                    }
                    view.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);

                    dateAdapter.setSelectItem(position);


                    _setProgramListFromDate(mDatas, position, -1);

                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = WindowMessageID.ERROR;
                    mHandler.sendMessage(msg);
                }
            }
        });

        if (programListView != null) {

            // selectItem returns null when the row's urlType is "none", having already shown the
            // "unplayed" toast, so nothing is sent to the activity in that case.
            programListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    for (int i = 0; i < parent.getChildCount(); i++) {
                        parent.getChildAt(i).setBackgroundResource(R.drawable.zalritix_lb_index_channel_item_bg);
                    }
                    view.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);

                    Intent _intent = selectItem(position, false);
                    if (_intent != null) {
                        MainSlideTabActivity currentMainActivity = (MainSlideTabActivity) getActivity();
                        currentMainActivity.onFinished(_intent);
                    }
                }
            });
        }

        // onCreateView calls displayImage on this loader right after _initView, so it must be
        // assigned here.
        imageLoader = VideoSDK.ImageLoaderGetInstance();

        Log.d(TAG, "_initView() end");
    }

    /**
     * Each row's "dateStr" holds seconds since the epoch and is multiplied by 1000 for Date. The
     * weekday comes from pattern "EEEE" in the default locale, with "星期" shortened to "周". Row 0
     * shows that weekday, or the today string when its date matches the server date. Row 1 always
     * shows the fixed label "昨天" (yesterday). Every later row shows its MM-dd text in both fields.
     */
    private void _setDateList(List<ShowDatesData> showDates) {
        Log.d(TAG, "_setDateList() start");

        mCurrentDatePos = 0;
        mNextDatePos = 0;
        mDateList = new ArrayList<Map<String, Object>>();
        if (showDates != null) {
            for (int i = 0; i < showDates.size(); i++) {
                Map<String, Object> item = MapUtil.getDateMap(showDates.get(i));
                mDateList.add(item);
            }
        }
        Log.d(TAG, "mDateList Size ====" + showDates.size());
        for (int i = 0; i < mDateList.size(); i++) {
            Map<String, Object> m = mDateList.get(i);

            String weekStr;
            SimpleDateFormat formatWeek = new SimpleDateFormat("EEEE");
            long timePlay = Long.valueOf((m.get("dateStr")).toString());
            String week = formatWeek.format(new Date(timePlay * 1000));
            week = week.replace("星期", "周");
            weekStr = week;
            String dateStr;
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            long time = Long.valueOf((m.get("dateStr")).toString());
            String datestrTime = sdf.format(new Date(time * 1000));
            dateStr = datestrTime;

            // This is a substring test on the server play date string, so the last matching row
            // sets mNextDatePos.
            if (ServerTime.getServerPlayDate().contains(dateStr)) {
                mNextDatePos = i;
                weekStr = getActivity().getResources().getString(R.string.str_today);
                Log.d("TAG", dateStr);
            }

            if (i == 0) {
                m.put("week", weekStr);
                m.put("date", dateStr);
            } else if (i == 1) {
                m.put("week", "昨天");
                m.put("date", dateStr);
            } else {
                m.put("week", dateStr);
                m.put("date", dateStr);
            }
        }
        Log.d(TAG, "_setDateList() start");
    }

    /**
     * dataType indexes the day in programListTemp and must be below its size. A positionTime other
     * than -1 replaces the index of the program found playing now. Each call builds a new
     * programList and a new adapter, then auto-selects the focused row and passes its Intent to
     * the activity.
     */
    private void _setProgramListFromDate(List<ProgramInfo> programListTemp, int dataType, int positionTime) {
        Log.d(TAG, "_setProgramListFromDate() start");


        if (programListView != null) {
            programList = new ArrayList<Map<String, Object>>();
            programAdapter = new ProgramListAdapter(getActivity(), programList,
                R.layout.zalritix_index_program_item,
                new String[] {
                    "programName", "startTime", "endTime"
                },
                new int[] {
                    R.id.program_name, R.id.play_time, R.id.play_state
                });

            List<ProgramData> programDataListTemp = new ArrayList<>();

            Log.d("trace", "980 programListTemp.size()=" + programListTemp.size() + ">mNextDatePos=" + mNextDatePos);

            programDataListTemp = programListTemp.get(dataType).mProgramData;
            Log.d("trace", "981 programDataListTemp.size ==" + programDataListTemp.size());
            int focusItem = 0;
            for (int i = 0; i < programDataListTemp.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                ProgramData programData = programDataListTemp.get(i);
                map = MapUtil.getProgramMap(programData, null);


                programList.add(map);

                Map<String, Object> mapp = programList.get(i);

                // The maps store times in seconds; multiplying by 1000 gives milliseconds for the
                // formatter.
                long startTime = Long.parseLong(mapp.get("startTime").toString().trim()) * 1000;
                long endTime = Long.parseLong(mapp.get("endTime").toString().trim()) * 1000;
                long currenttime = VideoSDK.getDelayTimeMillis();
                // Compare times of day as HHmm numbers to find the program playing now
                SimpleDateFormat sf = new SimpleDateFormat("HHmm");
                // Start and end are shifted back by VideoSDK.getDelayTimeMillis(), formatted as
                // HHmm in the default time zone, and parsed to int, so "0930" becomes 930. With a
                // start of 930, an end of 1015 and a server time of 945, the test below holds
                // because 930 < 945 < 1015. The comparisons are strict, so a server time equal to
                // the start minute does not match.
                int temp_start_time = Integer.parseInt(sf.format(Long.valueOf(startTime - currenttime)));
                int temp_end_time = Integer.parseInt(sf.format(Long.valueOf(endTime - currenttime)));
                int currentTime = Integer.parseInt(sf.format(Long.valueOf(ServerTime.getServerPlayTimeMillis())));
                String startTimeUrlType = mapp.get("urlType").toString();
                // When several rows match, the last one wins. Rows whose urlType is "none" are
                // never focused. If nothing matches, focusItem stays 0, even when positionTime was
                // given.
                if (currentTime > temp_start_time && currentTime < temp_end_time) {

                    if (startTimeUrlType.equalsIgnoreCase("none")) {
                    } else {
                        if (positionTime != -1) {
                            focusItem = positionTime;
                        } else {
                            focusItem = i;
                        }
                    }
                }
            }


            // setSelection is called both before and after setAdapter. setItemChecked comes after
            // CHOICE_MODE_SINGLE is set, because checking a row has no effect with no choice mode.
            programListView.setSelection(focusItem);
            programAdapter.setSelectItem(focusItem);
            programListView.setAdapter(programAdapter);
            programListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            programListView.setSelected(true);
            programListView.setSelection(focusItem);
            programListView.setItemChecked(focusItem, true);

            // _intent is null when the focused row's urlType is "none"; it is passed to onFinished
            // unchanged.
            Intent _intent = selectItem(focusItem, false);
            MainSlideTabActivity currentMainActivity = (MainSlideTabActivity) getActivity();
            currentMainActivity.onFinished(_intent);

        }

        Log.d(TAG, "_setProgramListFromDate() end");
    }

    /**
     * Uses day mNextDatePos only when the list is long enough; otherwise programListBox ends up
     * empty. For example, with 3 days and mNextDatePos 1 it uses index 1, while with 1 day and
     * mNextDatePos 1 it keeps no rows.
     */
    private void _setProgramListFromDateBox(List<ProgramInfoBox> programListTempBox) {
        programListBox = new ArrayList<Map<String, Object>>();

        List<ProgramDataBox> programDataListTempBox = new ArrayList<>();

        if (programListTempBox.size() > mNextDatePos) {
            Log.d("trace", "1022 programListTempBox.size()=" + programListTempBox.size() + ">mNextDatePos=" + mNextDatePos);
            programDataListTempBox = programListTempBox.get(mNextDatePos).mProgramDataBox;

        }
        Log.d("trace", "1021 programDataListTempBox.size ==" + programDataListTempBox.size());
        for (int i = 0; i < programDataListTempBox.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            ProgramDataBox programData = programDataListTempBox.get(i);
            map = MapUtil.getProgramMapBox(programData);

            programListBox.add(map);

        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy sets the handler to null afterwards, so late network callbacks skip posting
        // because of their null checks.
        if (mHandler != null) {
            // All pending messages are removed before the handler is dropped.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        Log.d(TAG, "_finish() start");

        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition", -1);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition0", 0);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition", -1);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition0", 0);

        Log.d(TAG, "_finish() end");
    }

    /**
     * Both null checks in _stopTimer make repeated pauses harmless.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() start");


        _stopTimer();

        Log.d(TAG, "onPause() end");
    }

    /**
     * Holds the last playable Intent built by selectItem.
     */
    Intent mCurrnt = null;

    /**
     * When end is true, position becomes the last row whose urlType is not "none"; for urlTypes
     * "a", "none" and "b" that is 2, and with no such row position is left unchanged. The box URL
     * is taken at the same index only when programListBox has that many rows, otherwise it is
     * null. Every call records the channel in history and clears four stored preference values. It
     * returns null with a short toast when the row's urlType is "none".
     */
    public Intent selectItem(int position, boolean end) {

        Intent intent = null;
        String temp_Url_60s = null;
        String temp_progName = "";
        String temp_progID = null;
        String temp_urlType = "";

        if (end) {
            for (int i = 0; i < programList.size(); i++) {
                String _urlType = programList.get(i).get("urlType").toString();
                if (!_urlType.equalsIgnoreCase("none"))
                    position = i;
            }
        }

        programAdapter.setSelectItem(position);

        temp_progName = programList.get(position).get("programName").toString();
        Log.d(TAG, "tv_debug + position = " + position + " progName = " + temp_progName);

        if (programList.size() > position) {
            Log.d("trace", "programList.size()  position === " + position + ">>programList.size()=" + programList.size());
            temp_Url_60s = programList.get(position).get("programUrl").toString();
            temp_progID = programList.get(position).get("programId") + "";
        }
        Intent playerIntent = new Intent(getActivity(), LookBackVideoPlayerWindowMediaPlayer.class);

        String temp_Url_60s_box = null;
        if (programListBox.size() != 0) {
            if (programListBox == null) {
                temp_Url_60s_box = null;
            } else if (programListBox.size() > position) {
                Log.d("trace", "programListBox.size()  position === " + position + ">>programListBox.size()=" + programListBox.size());
                temp_Url_60s_box = programListBox.get(position).get("programUrl").toString();
            }
        }
        Log.d("trace", "1123 tpdz  progBoxURL=" + temp_Url_60s_box);
        Log.d("trace", "1124 bdbf  progURL=" + temp_Url_60s);

        // Writes mCurChannelID with the current time to the history database on a separate
        // LoopThread.
        _asyncLoadDb("", 0);
        playerIntent.putExtra("video_channel_name", mChannelName);

        playerIntent.putExtra("video_name", temp_progName);
        playerIntent.putExtra("video_url", temp_Url_60s);
        playerIntent.putExtra("video_url_box", temp_Url_60s_box);
        playerIntent.putExtra("startIndex", position);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_name", null);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_url", null);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_channel_name", null);
        SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "startTime", 0);
        // programList's runtime type is ArrayList, which implements Serializable, so this cast
        // succeeds.
        playerIntent.putExtra("data", (Serializable) programList);
        temp_urlType = programList.get(position).get("urlType").toString();
        playerIntent.putExtra("programId", temp_progID);
        playerIntent.putExtra("urlType", temp_urlType);

        if (!temp_urlType.equalsIgnoreCase("none")) {
            // NEW_TASK is added so the player Intent can be started from a non-activity context.
            playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mCurrnt = playerIntent;
            intent = playerIntent;
        } else {
            Toast.makeText(getActivity(), getString(R.string.str_unplayed), Toast.LENGTH_SHORT).show();
        }

        return intent;
    }

    /**
     * Each call builds and starts a new LoopThread and overwrites mLoadThread. The thread's _done
     * step writes the channel and visit time through DbUtil and then calls stop(), so the work is
     * done once.
     */
    protected void _asyncLoadDb(final String url, final long startTime) {
        Log.d(TAG, "_asyncLoad() start");

        mLoadThread = null;
        mLoadThread = new LoopThread(0L) {

            @Override
            protected void _init() {
            }

            @Override
            protected void _finish() {
            }

            @Override
            protected void _interrupted() {
                mMainThread.interrupt();
            }

            @Override
            protected void _done() {

                DbUtil.AddOrUpdateDbChannel(getActivity(), mCurChannelID, System.currentTimeMillis());

                stop();
            }
        };

        mLoadThread.setPriority(Thread.NORM_PRIORITY);
        mLoadThread.start();

        Log.d(TAG, "_asyncLoad() end");
    }

    /**
     * Shows the dialog only when isLoadingDialogEnabled is true.
     */
    private void _startLoadingDialog(String msg) {
        if (isLoadingDialogEnabled) {

            LoadingDialog2.show(getActivity(), "", msg);

        }
    }

    private void _stopLoadingDialog() {
        LoadingDialog2.close();
    }

    /**
     * Cancels the task before the timer, then purges the timer and sets both to null, so a later
     * call finds nothing to stop.
     */
    protected void _stopTimer() {
        Log.i(TAG, "_stopTimer");
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

    }

}
