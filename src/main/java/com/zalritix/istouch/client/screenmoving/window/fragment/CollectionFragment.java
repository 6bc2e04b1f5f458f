/*
 * Shows a filtered channel list and, for the selected channel, one day's programs, then builds a
 * playback Intent for the chosen program. A repeating Timer posts REFRESH to mHandler, which
 * requests the channel list. The CHANNEL message keeps only channels with a stored preference
 * value and requests both the program list and the box program list for the first of them. The
 * DATE message fills the date list, picks the day that matches the server date and fills the
 * program rows; DATE_BOX fills a parallel box list for the same day index. Network callbacks and
 * the timer only post messages, and the handler does the view work.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrlCallback;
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
import com.zalritix.istouch.client.screenmoving.window.adapter.ChannelListSimpleAdapter;
import com.zalritix.istouch.client.screenmoving.window.adapter.ProgramListAdapter;
import com.zalritix.istouch.framework.hint.LoadingDialog2;
import com.zalritix.istouch.framework.thread.LoadThread;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CollectionFragment extends Fragment {

	private static final String TAG = CollectionFragment.class.getSimpleName();
	public static final int INIT_CHANNEL_LIST = 0;
	public static final int UPDATE_CHANNEL_LIST = 1;
	public static int viewId = 0;
	public static int viewId0 = 0;
	public static int listSize = 0;
	/** 保存节目信息的集合 */
	public static volatile List<Map<String, Object>> programList = new ArrayList<Map<String, Object>>();

	/**
	 * Recreated by each _setProgramListFromDate; selectItem and the program-row click handler read
	 * and set its selected row, so both need it to exist.
	 */
	private ProgramListAdapter programAdapter;
	private ChannelListSimpleAdapter channelAdapter;
	List<ProgramDataBox> programDataListTempBox;

	/**
	 * Box program data per day, replaced by programListBoxCallback; the PROGRAM case reads it, and
	 * _setProgramListFromDateBox takes the entry at mNextDatePos.
	 */
	private List<ProgramInfoBox> mCurProgramListBox = new ArrayList<ProgramInfoBox>();
	/**
	 * Box rows for the shown day, kept in the same order as programList so selectItem can take the
	 * box URL at the same position.
	 */
	private List<Map<String, Object>> programListBox = new ArrayList<Map<String, Object>>();
	private boolean loadFlag = false;
	private LinearLayout linearLayout;

	private List<ChannelData> mCurChannelList = new ArrayList<ChannelData>();
	private List<ProgramInfo> mCurProgramList = new ArrayList<ProgramInfo>();
	/**
	 * Index of the day last shown; _changeProgramPage copies mNextDatePos into it.
	 */
	private int mCurrentDatePos = 0;
	/**
	 * Index of the day to show, reset to 0 and then set by _setDateList; both program builders
	 * read it to pick one day's data.
	 */
	private int mNextDatePos = 0;
	private int dateLen = 1;
	private static final int DATE_DISTANCE = 115;

	private List<Map<String, Object>> mDateList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> mHistoryList = new ArrayList<Map<String, Object>>();
	/**
	 * Channel rows as maps with the keys uuid, channelName, channelId and channelLogo; a click
	 * position in mViewChannelList indexes straight into this list.
	 */
	private List<Map<String, Object>> mChannelList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> mChannelGroupTitles = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> mChannelGroupDataListName = new ArrayList<Map<String, Object>>();
	private List<List<Map<String, Object>>> mChannelGroupDataList = new ArrayList<List<Map<String, Object>>>();
	private ListView programListView = null;
	private ListView mViewChannelList = null;
	/**
	 * Channel uuid sent with both program requests; set from the first kept channel or from a
	 * clicked row.
	 */
	private String mCurChannel = null;
	private int mCurChannelID = -1;
	/**
	 * Set when a channel is chosen, but copied into mCurChannelName only when that channel's
	 * program data arrives, so the player Intent carries the name of the channel whose programs
	 * are listed.
	 */
	private String mTempChannelName = null;
	private String mCurChannelName = null;
	private String mCurDate = null;
	private LoadThread mLoadThread = null;

	private ImageLoader imageLoader = null;
	private boolean isRefreshNeeded = false;
	/**
	 * When true, the next program list that is built starts playback of its selected row at once;
	 * a channel click sets it and _setProgramListFromDate clears it.
	 */
	public boolean doClick = true;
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

	protected static boolean isLoadingDialogEnabled = false;
	protected String mChannelLogo;
	/** 定时任务 */
	private TimerTask task;
	/** 计时器 */
	private Timer timer;
	/**
	 * Last Intent from selectItem whose urlType was not none.
	 */
	Intent mCurrnt = null;
	private Map<String, Object> mSelectChannel;
	private FragmentManager manager;
	private MainSlideTabActivity activity;

	/**
	 * Bound to the thread that creates the fragment; network callbacks and the timer send it
	 * messages, so list and view updates run here.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.d(TAG, "handleMessage() start");
			if (null != msg) {
				Log.d(TAG, "handleMessage() msg.what = " + msg.what);
				switch (msg.what) {
				case WindowMessageID.DATE: {
					List<HttpGetAsyncProgramList.ProgramInfo> programInfoTemps = (List<HttpGetAsyncProgramList.ProgramInfo>) msg.obj;

					// Rebuilds one ShowDatesData per day from mPlayDate, so the date list has one
					// entry for each ProgramInfo and index i names the same day in both.
					loadFlag = true;

					Log.d(TAG, "programInfoTemp size ===" + programInfoTemps.size());
					List<ShowDatesData> showDatesDataList = new ArrayList<ShowDatesData>();
					for (int i = 0; i < programInfoTemps.size(); i++) {
						ShowDatesData data = new ShowDatesData();
						data.mDate = programInfoTemps.get(i).mPlayDate;
						showDatesDataList.add(data);
					}

					msg.what = WindowMessageID.DATE;
					msg.obj = showDatesDataList;

					// Order matters: _setDateList sets mNextDatePos, and _setProgramListFromDate
					// then reads it to take that day's programs.
					_setDateList(showDatesDataList);
					_changeProgramPage();
					_setProgramListFromDate(programInfoTemps);
					_stopLoadingDialog();
					break;
				}
				case WindowMessageID.CHANNEL: {

					Log.d(TAG, "ny_debug 1");
					// Keeps only channels for which SharedPreferences holds a non-empty string
					// under the channel name; with none left, both lists are emptied.
					List<ChannelData> channelTemps = (List<ChannelData>) msg.obj;
					List<ChannelData> listTemps = new ArrayList<ChannelData>();
					for (int count = 0; count <channelTemps.size(); count++)
					{
						ChannelData channel = channelTemps.get(count);

						if(!TextUtils.isEmpty(SharedPreferencesUtil.getStringValue(getActivity(), channel.mChannelName)))
						listTemps.add(channel);
					}

					if (listTemps.size() > 0) {

						// _setChannelData also makes the first kept channel current, so the
						// requests below target it.
						_setChannelData(listTemps);

						// mCurChannel was just set to the first kept channel by _setChannelData.
						// Both the program list and the box list are requested for it.
						if (!_getProgramList(mCurChannel)) {
							Message m = Message.obtain();
							m.what = WindowMessageID.ERROR;
							mHandler.sendMessage(m);
						}

						// _getProgramListBoxUrl returns false in every case, so ERROR_BOX is
						// posted here each time; it only closes the loading dialog.
						if (!_getProgramListBoxUrl(mCurChannel)) {
							Message m = Message.obtain();
							m.what = WindowMessageID.ERROR_BOX;
							mHandler.sendMessage(m);
						}
					} else {
						programListView.setAdapter(null);
						mViewChannelList.setAdapter(null);
					}
					break;
				}
				case WindowMessageID.PROGRAM: {
					_setProgramListFromDate((List<HttpGetAsyncProgramList.ProgramInfo>) msg.obj);

					_setProgramListFromDateBox(mCurProgramListBox);

					loadFlag = true;
					_stopLoadingDialog();
					break;
				}
				// Sent by the timer task; each refresh reloads the channel list from the network.
				case WindowMessageID.REFRESH: {
					Log.i(TAG, "WindowMessageID.REFRESH");
					_initData();
					break;
				}
				case WindowMessageID.ERROR: {
					Toast.makeText(getActivity(), getString(R.string.str_data_loading_error), Toast.LENGTH_LONG).show();
					_stopLoadingDialog();
					break;
				}
				case WindowMessageID.ERROR_BOX: {
					_stopLoadingDialog();
					break;
				}
				// Box rows are built for mNextDatePos as it stands when this message is handled.
				case WindowMessageID.DATE_BOX: {
					List<ProgramInfoBox> programInfoBoxTemps = (List<ProgramInfoBox>) msg.obj;

					_setProgramListFromDateBox(programInfoBoxTemps);

					_stopLoadingDialog();
					break;
				}

				}
			}
			Log.d(TAG, "_onMessage() end");
		}
	};

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the hosting Activity to be a MainSlideTabActivity; otherwise attaching
		// throws ClassCastException.
		this.activity = (MainSlideTabActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView start");
		System.out.println("Collection onCreateView start");
		linearLayout = (LinearLayout) inflater.inflate(R.layout.zalritix_channel_list_window, null, false);
		// Cleared so the first program list loaded does not start playback by itself; only a
		// channel click sets it again.
		doClick = false;
		_initView();

		// The same four preference keys are reset to these values in onDestroy.
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition", -1);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition0", 0);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition", -1);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition0", 0);
		// With no delay the first REFRESH is posted at once, and this creates the timer that
		// onResume checks.
		_refreshData();
		manager = getFragmentManager();

		Log.i(TAG, "onCreateView end");
		return linearLayout;
	}

	private boolean _getChannelList() {
		Log.d(TAG, "_getChannelList() start");
		// Returns what the request's start call reports; the list itself arrives later through
		// channelListCallback.
		boolean res = new HttpGetAsyncChannelList().start(channelListCallback);
		Log.d(TAG, "_getChannelList() end");
		return res;
	}

	private HttpGetAsyncChannelListCallback channelListCallback = new HttpGetAsyncChannelListCallback() {

		@Override
		public void onError(final Exception e) {
			e.printStackTrace();

			Message msg = Message.obtain();
			msg.what = WindowMessageID.ERROR;
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void onChannelListData(final List<ChannelData> channelList) {
			// Stored as soon as it arrives, while the filtering into rows waits for the CHANNEL
			// message.
			mCurChannelList = channelList;

			Message msg = Message.obtain();
			msg.what = WindowMessageID.CHANNEL;
			msg.obj = channelList;
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Pending messages are dropped and mHandler is nulled. The timer task and the network
			// callbacks check for null before posting.
			mHandler.removeCallbacksAndMessages(null);
		}
		// After this, every sender that checks mHandler for null skips posting, while the
		// onItemClick paths call it directly.
		mHandler = null;
		Log.d(TAG, "_finish() start");
		// Needs the fragment to be still attached, because getActivity() is used after
		// super.onDestroy().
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
		// The timer is cancelled and nulled here, which is what lets onResume see that it must
		// start a new one.
		_stopTimer();
		Log.d(TAG, "onPause() end");
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("CollectionFragment onResume");
		if (timer == null) {
			// The lists are still shown, so the next refresh comes one period later.
			_refreshData(1200000);
		}
	}

	private void _initView() {
		Log.d(TAG, "_initView() start");
		mViewChannelList = (ListView) linearLayout.findViewById(R.id.viewChannelList_0);

		programListView = (ListView) linearLayout.findViewById(R.id.list_view);

		mViewChannelList.setOnItemClickListener(new OnItemClickListener() {

			// Every visible child gets the plain background before the clicked row is highlighted,
			// since rows are recycled and may still show an earlier highlight.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					int visibleIndex = mViewChannelList.getFirstVisiblePosition();
					visibleIndex = mViewChannelList.getLastVisiblePosition();
					for (int i = 0; i < parent.getChildCount(); i++) {
						parent.getChildAt(i).setBackgroundResource(R.drawable.zalritix_lb_index_channel_item_bg);
					}
					view.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);
					channelAdapter.setSelectItem(position);
					doClick = true;
					mCurChannel = mChannelList.get(position).get("uuid").toString();
					mTempChannelName = mChannelList.get(position).get("channelName").toString();
					// A channelId that is not a number throws here, and the catch below turns it
					// into an ERROR message.
					mCurChannelID = Integer.parseInt(mChannelList.get(position).get("channelId").toString());
					mChannelLogo = mChannelList.get(position).get("channelLogo").toString();
					mSelectChannel = mChannelList.get(position);

					if (!_getProgramList(mCurChannel)) {
						Message m = Message.obtain();
						m.what = WindowMessageID.ERROR;
						mHandler.sendMessage(m);
					}
					Log.d(TAG, "ny_debug mViewChannelList0.onchildlclick");
					if (!_getProgramListBoxUrl(mCurChannel)) {
						Message m = Message.obtain();
						m.what = WindowMessageID.ERROR_BOX;
						mHandler.sendMessage(m);
					}

				} catch (Exception e) {
					e.printStackTrace();

					Message msg = Message.obtain();
					msg.what = WindowMessageID.ERROR;
					mHandler.sendMessage(msg);
				}
			}
		});

		imageLoader = VideoSDK.ImageLoaderGetInstance();

		// With null, a single empty placeholder row is shown until the channel list arrives.
		_setChannelData(null);
		Log.d(TAG, "_initView() end");
	}

	public void _initData() {
		Log.d(TAG, "_initData() start");
		// Opens the loading dialog before the request, and the ERROR case closes it if the request
		// fails to start.
		BasePreferences prefer = new BasePreferences(getActivity());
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
	 * For each history item, finds the channel with the same channelId and copies its name, logo
	 * and uuid; if several channels match, the last match wins.
	 */
	private List<Map<String, Object>> _generateHistoryDbList(List<ChannelHistory.ChannelHistoryItem> historyList, List<Map<String, Object>> channelList) {
		Log.d(TAG, "_generateHistoryDbList() start");
		List<Map<String, Object>> historyDbList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < historyList.size(); i++) {
			Map<String, Object> historyMap = new HashMap<String, Object>();
			int channelId = historyList.get(i).mChannelID;
			historyMap.put("channelId", channelId);
			for (int j = 0; j < channelList.size(); j++) {
				if (Integer.parseInt(channelList.get(j).get("channelId").toString()) == channelId) {
					historyMap.put("channelName", channelList.get(j).get("channelName").toString());
					historyMap.put("channelLogo", channelList.get(j).get("channelLogo").toString());
					historyMap.put("uuid", channelList.get(j).get("uuid").toString());
				}
			}
			// keep only history entries whose channel is still known
			if (historyMap.containsKey("channelName") && !StringUtil.isEmpty(historyMap.get("channelName").toString())) {
				historyDbList.add(historyMap);
			}
		}
		Log.d(TAG, "_generateHistoryDbList() start");
		return historyDbList;
	}

	private void _setChannelData(List<ChannelData> channelList) {
		Log.d(TAG, "_setChannelData0() start");
		// Both lists are replaced with new objects rather than cleared, and the adapter is rebuilt
		// around the new mChannelList.
		mChannelGroupTitles = new ArrayList<Map<String, Object>>();
		mChannelList = new ArrayList<Map<String, Object>>();
		DbUtil.getDbChannelList(getActivity());

		if (null == channelList) {
			Map<String, Object> titleMap = new HashMap<String, Object>();
			titleMap.put("channelTitle", getResources().getString(R.string.str_channel));
			mChannelGroupTitles.add(titleMap);

			Map<String, Object> emptyMap = new HashMap<String, Object>();
			emptyMap.put("channelId", 0);
			emptyMap.put("channelLogo", "");
			emptyMap.put("channelName", "");
			emptyMap.put("uuid", "");
			mChannelList.add(emptyMap);
		} else {
			for (int i = 0; i < channelList.size(); i++) {
				mChannelList.add(MapUtil.getChannelMap(channelList.get(i)));
			}
			Map<String, Object> titleMap = new HashMap<String, Object>();
			titleMap.put("channelTitle", getResources().getString(R.string.str_channel));
			mChannelGroupTitles.add(titleMap);
		}

		channelAdapter = new ChannelListSimpleAdapter(getActivity(), mChannelList);
		mViewChannelList.setAdapter(channelAdapter);
		channelAdapter.setImageLoader(imageLoader);

		// Only real data makes the first channel current; the null placeholder leaves the current
		// channel as it was.
		if (channelList != null) {
			if (mChannelList.size() > 0) {
				mCurChannel = mChannelList.get(0).get("uuid").toString();
				mTempChannelName = mChannelList.get(0).get("channelName").toString();
				mCurChannelID = Integer.parseInt(mChannelList.get(0).get("channelId").toString());
				mChannelLogo = mChannelList.get(0).get("channelLogo").toString();
			}
			Log.d(TAG, "_setChannelData()0 end");
		}

	}

	private boolean _getProgramList(String channel) {
		Log.d(TAG, "_getProgramList() start");
		_startLoadingDialog(getString(R.string.str_data_loading));
		// Its result is what the callers test; a false leads to an ERROR message.
		boolean res = new HttpGetAsyncProgramList().start(programListCallback, channel);
		Log.d(TAG, "_getProgramList() end");
		return res;
	}

	private HttpGetAsyncProgramListCallback programListCallback = new HttpGetAsyncProgramListCallback() {

		@Override
		public void onError(final Exception e) {
			e.printStackTrace();

			Message msg = Message.obtain();
			msg.what = WindowMessageID.ERROR;
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void onProgramListData(final List<ProgramInfo> programList) {
			// Channel name and program list are stored together here, so the name shown always
			// belongs to the data that has arrived.
			mCurChannelName = mTempChannelName;
			mCurProgramList = programList;

			Message msg = Message.obtain();
			msg.what = WindowMessageID.DATE;
			msg.obj = mCurProgramList;
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			}
		}
	};


	private boolean _getProgramListBoxUrl(String channel) {
		_startLoadingDialog(getString(R.string.str_data_loading));
		// Starts the request only while attached; the false returned in every case makes each
		// caller post ERROR_BOX.
		if (getActivity() != null) {
			new HttpGetAsyncProgramListBoxUrl().start(programListBoxCallback, channel, getActivity());
		}
		return false;
	}

	private HttpGetAsyncProgramListBoxUrlCallback programListBoxCallback = new HttpGetAsyncProgramListBoxUrlCallback() {

		@Override
		public void onError(final Exception e) {
			e.printStackTrace();

			Message msg = Message.obtain();
			msg.what = WindowMessageID.ERROR_BOX;
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void onProgramListDataBox(final List<com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programListTemp) {
			mCurChannelName = mTempChannelName;
			mCurProgramListBox = programListTemp;
			Message msg = Message.obtain();
			msg.what = WindowMessageID.DATE_BOX;
			msg.obj = mCurProgramListBox;
			if (mHandler != null) {
				mHandler.sendMessage(msg);
			}
			Log.d(TAG, "633  programListBoxTemp.size()=" + programListTemp.size());
		}

	};

	private void _setDateList(List<ShowDatesData> programDateData) {
		int i = 0;
		Log.d(TAG, "_setDateList() start");
		mCurrentDatePos = 0;
		mNextDatePos = 0;
		mDateList = new ArrayList<Map<String, Object>>();
		if (null != programDateData) {
			for (i = 0; i < programDateData.size(); i++) {
				mDateList.add(MapUtil.getDateMap(programDateData.get(i)));
			}
		}
		// Reads programDateData.size() outside the null check above, so a null list throws here.
		Log.d(TAG, "mDateList Size ====" + programDateData.size());
		for (i = 0; i < mDateList.size(); i++) {

			Map<String, Object> dateMap = mDateList.get(i);
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE");

			// dateStr holds seconds, so it is multiplied by 1000 to get milliseconds for Date.
			long timelong = Long.valueOf(dateMap.get("dateStr").toString());
			String week = formatter.format(new Date(timelong * 1000)).replace("星期", "周");

			formatter = new SimpleDateFormat("yyyy-MM-dd");
			timelong = Long.valueOf(dateMap.get("dateStr").toString());
			String date = formatter.format(new Date(timelong * 1000));

			// Checks whether the server play date string contains this day's yyyy-MM-dd; when
			// several days match, the last one wins and becomes mNextDatePos.
			if (ServerTime.getServerPlayDate().contains(date)) {
				mNextDatePos = i;
				getActivity().getResources().getString(R.string.str_today);
				Log.d("TAG", date);
			}

		}

		Log.d(TAG, "_setDateList() start");
	}

	private void _changeProgramPage() {
		int channel_riqi_wigth = getResources().getDimensionPixelSize(R.dimen.channel_riqi_wigth);
		AnimationSet moveAs = new AnimationSet(true);
		// The offsets are column width times the day index; for example, a width of 115 px moving
		// from day 0 to day 2 gives a shift from 0 to 230 px.
		TranslateAnimation translateAnimation = new TranslateAnimation(channel_riqi_wigth * mCurrentDatePos, channel_riqi_wigth * mNextDatePos, 0, 0);
		moveAs.addAnimation(translateAnimation);
		moveAs.setFillBefore(true);
		moveAs.setFillAfter(true);
		moveAs.setDuration(100);
		Log.d("lixp", "mNextDatePos==" + mNextDatePos);
		if (programListView != null) {
			// Replaced on every DATE message, so the listener always reads the current
			// mCurProgramList and channel fields.
			programListView.setOnItemClickListener(new OnItemClickListener() {

				private ChnnelListSecondFragment fragment;

				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					for (int i = 0; i < parent.getChildCount(); i++) {
						parent.getChildAt(i).setBackgroundResource(R.drawable.zalritix_lb_index_channel_item_bg);
					}
					view.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);

					// With isInit false the clicked position is kept; a null result, for an
					// out-of-range row or an urlType of none, means the Activity is not told to
					// play anything.
					Intent intent = selectItem(position, false);
					if (intent != null) {
						((MainSlideTabActivity) getActivity()).onFinished(intent);
					}
					fragment = new ChnnelListSecondFragment();
					Bundle data = new Bundle();
					// Passes the first seven day entries of mCurProgramList under key1 to key7; a
					// list with fewer than seven entries throws IndexOutOfBoundsException here.
					data.putSerializable("key1", (Serializable) mCurProgramList.get(0));
					data.putSerializable("key2", (Serializable) mCurProgramList.get(1));
					data.putSerializable("key3", (Serializable) mCurProgramList.get(2));
					data.putSerializable("key4", (Serializable) mCurProgramList.get(3));
					data.putSerializable("key5", (Serializable) mCurProgramList.get(4));
					data.putSerializable("key6", (Serializable) mCurProgramList.get(5));
					data.putSerializable("key7", (Serializable) mCurProgramList.get(6));
					data.putInt("channelId", mCurChannelID);
					data.putString("channelName", mTempChannelName);
					data.putString("channelLogo", mChannelLogo);
					// programAdapter must already exist, so a program row can be clicked only after
					// _setProgramListFromDate has run.
					data.putInt("position", programAdapter.getSelectItem());
					fragment.setArguments(data);
					FragmentTransaction ft = manager.beginTransaction();
					// Added on top of the current content and put on the back stack, so Back
					// removes it and shows this list again.
					ft.add(R.id.fragments, fragment);
					ft.addToBackStack(null);
					ft.commit();
				}

			});
		}

		// Guards an empty date list; mCurDate then keeps its old value.
		if (mDateList != null && mNextDatePos < mDateList.size()) {
			mCurDate = mDateList.get(mNextDatePos).get("dateStr").toString();
		}
		mCurrentDatePos = mNextDatePos;
	}

	private void _setProgramListFromDate(final List<ProgramInfo> programListTemp) {
		List<ProgramData> programDataListTemp;
		Log.d(TAG, "_setProgramListFromDate() start");

		if (programListView != null) {

			// A new static list replaces the old one, so an Intent built earlier keeps its own
			// list.
			programList = new ArrayList<Map<String, Object>>();
			programAdapter = new ProgramListAdapter(getActivity(), programList, R.layout.zalritix_index_program_item, new String[] { "programName", "startTime", "endTime" }, new int[] {
					R.id.program_name, R.id.play_time, R.id.play_state });

			programDataListTemp = new ArrayList<ProgramData>();

			Log.d("lixp", "980 programListTemp.size()=" + programListTemp.size() + ">mNextDatePos=" + mNextDatePos);
			// Needs programListTemp to have an entry at mNextDatePos; a shorter list throws
			// IndexOutOfBoundsException.
			programDataListTemp = programListTemp.get(mNextDatePos).mProgramData;
			Log.d("lixp", "981 programDataListTemp.size ==" + programDataListTemp.size());
			int selectPosition = 0;
			for (int i = 0; i < programDataListTemp.size(); i++) {
				programList.add(MapUtil.getProgramMap(programDataListTemp.get(i), null));
				Map<String, Object> currentProgramMap = programList.get(i);
				// Start and end times are in seconds, so they are scaled to milliseconds and then
				// shifted back by the SDK delay before being formatted.
				long lowerTime = Long.parseLong(currentProgramMap.get("startTime").toString().trim()) * 1000;
				long upperTime = Long.parseLong(currentProgramMap.get("endTime").toString().trim()) * 1000;
				long delayTimeMillis = VideoSDK.getDelayTimeMillis();
				SimpleDateFormat hhmmFormat = new SimpleDateFormat("HHmm");
				int hhmmLower = Integer.parseInt(hhmmFormat.format(lowerTime - delayTimeMillis));
				int hhmmUpper = Integer.parseInt(hhmmFormat.format(upperTime - delayTimeMillis));
				// The current time is formatted without the delay shift, so the program times move
				// and the clock does not.
				int hhmmCurPlayTime = Integer.parseInt(hhmmFormat.format(ServerTime.getServerPlayTimeMillis()));
				String urlType = currentProgramMap.get("urlType").toString();
				// Both bounds are strict and compared as HHmm numbers; for example, a program from
				// 0930 to 1030 is chosen at 1000 but not at exactly 0930. The last matching
				// playable row wins, and row 0 is used if none matches.
				if (hhmmCurPlayTime > hhmmLower && hhmmCurPlayTime < hhmmUpper && !urlType.equalsIgnoreCase("none")) {
					selectPosition = i;
				}
			}

			programAdapter.setSelectItem(selectPosition);
			programListView.setAdapter(programAdapter);
			// 1 is ListView.CHOICE_MODE_SINGLE, so setItemChecked marks only the selected row.
			programListView.setChoiceMode(1);
			programListView.setSelected(true);
			programListView.setSelection(selectPosition);
			programListView.setItemChecked(selectPosition, true);

			Log.d(TAG, "_setProgramListFromDate() end:" + selectPosition);
			if (doClick) {
				doClick = false;
				// With isInit true, selectItem replaces selectPosition with the last row whose
				// urlType is not none.
				Intent intent = selectItem(selectPosition, true);
				((MainSlideTabActivity) getActivity()).onFinished(intent);
			}
		}
	}

	private void _setProgramListFromDateBox(List<com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programListTempBox) {
		programListBox = new ArrayList<Map<String, Object>>();
		List<ProgramDataBox> programDataListBox = new ArrayList<ProgramDataBox>();
		// If the box data has no entry for mNextDatePos, programListBox stays empty and selectItem
		// puts a null video_url_box.
		if (programListTempBox.size() > mNextDatePos) {
			Log.d("lixp", "1022 programListTempBox.size()=" + programListTempBox.size() + ">mNextDatePos=" + mNextDatePos);
			programDataListBox = programListTempBox.get(mNextDatePos).mProgramDataBox;
		}
		Log.d("lixp", "1021 programDataListTempBox.size ==" + programDataListBox.size());
		for (int i = 0; i < programDataListBox.size(); i++) {
			programListBox.add(MapUtil.getProgramMapBox(programDataListBox.get(i)));
		}
	}

	protected void _asyncLoadDb(String sTitle, long lMillisecondsInFuture) {
		Log.d(TAG, "_asyncLoad() start");

		mLoadThread = null;
		// Records mCurChannelID with the current wall-clock time through DbUtil from the _done
		// hook of a new LoadThread, off the handler's thread.
		mLoadThread = new LoadThread(0L) {
			protected void _init() {
			}

			protected void _done() {
				DbUtil.AddOrUpdateDbChannel(getActivity(), mCurChannelID, System.currentTimeMillis());
				stop();
			}

			protected void _finish() {
			}

			protected void _interrupted() {
				// Interrupts the thread that LoadThread stores as mMainThread.
				mMainThread.interrupt();
			}
		};

		mLoadThread.setPriority(Thread.NORM_PRIORITY);
		mLoadThread.start();
		Log.d(TAG, "_asyncLoad() end");
	}

	private void _startLoadingDialog(String message) {
		// The dialog is shown only while the shared flag isLoadingDialogEnabled is set. Closing
		// always runs, so a close without a show is expected.
		if (isLoadingDialogEnabled) {
			LoadingDialog2.show(getActivity(), "", message);
		}
	}

	private void _stopLoadingDialog() {
		LoadingDialog2.close();
	}

	protected void _refreshData() {
		_refreshData(0);
	}

	/**
	 * Each call makes a new Timer and TimerTask and overwrites the fields, so _stopTimer cancels
	 * only the latest pair.
	 */
	protected void _refreshData(long delay) {
		task = new TimerTask() {
			public void run() {
				Message msg = Message.obtain();
				msg.what = WindowMessageID.REFRESH;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			}
		};
		timer = new Timer(true);
		// The first refresh runs after delay (at once from onCreateView), then repeats every
		// 1200000 ms (20 minutes) on a daemon thread. Each run posts REFRESH so _initData runs on the handler's thread.
		timer.schedule(task, delay, 1200000);
	}

	protected void _stopTimer() {
		Log.i(TAG, "_stopTimer");
		if (task != null) {
			// Both are nulled after cancelling, so onResume's null test on timer knows to schedule
			// again.
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	public Intent selectItem(int position, boolean isInit) {
		String programName;
		String programURL, programBoxURL = null;
		String programID;
		if (isInit) {
			// On an initial selection the given position is discarded, and the last row whose
			// urlType is not none is used; if every row is none, the given position stays.
			for (int i = 0; i < programList.size(); i++) {

				String urlType = programList.get(i).get("urlType").toString();
				if (!urlType.equalsIgnoreCase("none")) {
					position = i;
				}
			}
		}
		// A position past the end, including any position on an empty list, returns null before
		// the adapter is touched.
		if (programList.size() <= position) {
			return null;
		}
		programAdapter.setSelectItem(position);
		programName = programList.get(position).get("programName").toString();

		Log.d(TAG, "ny_debug + position = " + position + " progName = " + programName);

		if (programList.size() > position) {
			Log.d("lixp", "programList.size()  position === " + position + ">>programList.size()=" + programList.size());
			programURL = programList.get(position).get("programUrl").toString();
			programID = "" + programList.get(position).get("programId");
		} else {
			programURL = null;
			programID = null;
		}

		Intent intent = new Intent(getActivity(), LookBackVideoPlayerWindowMediaPlayer.class);
		// The box URL is taken only when the box list has a row at the same index; otherwise
		// video_url_box is null.
		if (programListBox.size() != 0) {
			if (programListBox != null && programListBox.size() > position) {
				Log.d("lixp", "programListBox.size()  position === " + position + ">>programListBox.size()=" + programListBox.size());
				programBoxURL = programListBox.get(position).get("programUrl").toString();
			}
		}
		Log.d("lixp", "1123 tpdz  progBoxURL=" + programBoxURL);
		Log.d("lixp", "1124 bdbf  progURL=" + programURL);
		// Each selection that gets this far, playable or not, records the current channel through
		// _asyncLoadDb.
		_asyncLoadDb("", 0L);

		intent.putExtra("video_channel_name", mCurChannelName);
		intent.putExtra("video_name", programName);
		intent.putExtra("video_url", programURL);
		intent.putExtra("video_url_box", programBoxURL);

		intent.putExtra("startIndex", position);

		// Clears the stored video name, URL, channel name and start time so that none of the
		// values from an earlier playback remain.
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_name", null);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_url", null);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_channel_name", null);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "startTime", 0);

		// Passes the whole static program list, so the player receives every row of the day along
		// with startIndex.
		intent.putExtra("data", (Serializable) programList);
		String type = programList.get(position).get("urlType").toString();
		intent.putExtra("programId", programID);
		intent.putExtra("urlType", type);
		// Only playable rows return an Intent, marked NEW_TASK and remembered in mCurrnt; an
		// urlType of none shows a toast and returns null.
		if (!type.equalsIgnoreCase("none")) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mCurrnt = intent;
		} else {
			Toast.makeText(getActivity(), getString(R.string.str_unplayed), Toast.LENGTH_SHORT).show();
			intent = null;
		}
		return intent;
	}

}
