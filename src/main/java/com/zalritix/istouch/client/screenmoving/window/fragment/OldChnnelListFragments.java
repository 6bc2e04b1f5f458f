/*
 * Drives a channel browser: two expandable channel lists, a strip of date tabs and a ViewPager
 * with one program list per date, and turns a chosen program into an Intent for the player
 * activity. A timer posts REFRESH to mHandler. That starts the channel request, and its CHANNEL
 * reply rebuilds both lists, requests the current channel's programs and then the extra
 * MiGuChannel list. A PROGRAM reply rebuilds tabs and pages, fills the selected date's list and
 * starts its first playable program. Callbacks share the selection fields (mType, mCurChannelUUID,
 * mNextDatePos) and the SharedPreferences keys mGroupPosition/mChildPosition (saved list) and
 * mGroupPosition0/mChildPosition0 (all list).
 */
package com.zalritix.istouch.client.screenmoving.window.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.database.ChannelHistory;
import com.zalritix.istouch.client.screenmoving.entity.MiGuChannel;
import com.zalritix.istouch.client.screenmoving.entity.MiGuVideoRequest;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncChannelList;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncChannelListCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramList;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrl;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListBoxUrlCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramListCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncShowDates;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncWithMiGu;
import com.zalritix.istouch.client.screenmoving.network.HttpJsonPostAsyncWithMigu;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.DbUtil;
import com.zalritix.istouch.client.screenmoving.utils.MapUtil;
import com.zalritix.istouch.client.screenmoving.utils.NetUtils;
import com.zalritix.istouch.client.screenmoving.utils.SaxProgramParser;
import com.zalritix.istouch.client.screenmoving.utils.ServerTime;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;
import com.zalritix.istouch.client.screenmoving.utils.StringUtil;
import com.zalritix.istouch.client.screenmoving.utils.TelePhoneUtils;
import com.zalritix.istouch.client.screenmoving.window.LookBackVideoPlayerWindowMediaPlayer;
import com.zalritix.istouch.client.screenmoving.window.MainSlideTabActivity;
import com.zalritix.istouch.client.screenmoving.window.adapter.ChannelListAdapter;
import com.zalritix.istouch.client.screenmoving.window.adapter.ChannelListAdapter0;
import com.zalritix.istouch.client.screenmoving.window.adapter.ProgramListAdapter;
import com.zalritix.istouch.client.screenmoving.window.view.IndexChannelListView;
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

import org.json.JSONException;
import org.json.JSONObject;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

/**
 * Screen with two channel lists, a strip of date tabs and a ViewPager with one program list per
 * date. mViewChannelList holds the saved channels. mViewAllChannelList holds all channels, with MiGu
 * channels added as a second group. The lists fill when the first REFRESH arrives and reload every
 * 20 minutes.
 */
public class OldChnnelListFragments extends Fragment {
	/**
	 * The tag is the simple name of ChnnelListFragment rather than of this class, so log lines
	 * from here appear under that name.
	 */
	private static final String TAG = ChnnelListFragment.class.getSimpleName();

	private static final int DATE_DISTANCE = 115;
	public static final int INIT_CHANNEL_LIST = 0;
	public static final int UPDATE_CHANNEL_LIST = 1;
	
	public static int viewId = 0;
	public static int viewId0 = 0;
	public static int listSize = 0;

	/**
	 * Static, so one value is shared by every instance of the fragment; in this class it is read
	 * only by _startLoadingDialog.
	 */
	protected static boolean isLoadingDialogEnabled = false;
	// 存储当前节目
	public static volatile List<Map<String, Object>> programList = new ArrayList<Map<String, Object>>();
	private Intent mSelectItem;

	private boolean forceClick;

	/**
	 * Values for Message.what handled by the switch in mHandler, so each must be distinct. ERROR
	 * and the two MiGu errors show a toast; ERROR_BOX only closes the dialog.
	 */
	class WindowMessageID {
		public static final int PROGRAM = 1; // 节目消息
		public static final int CHANNEL = 2; // 频道消息
		public static final int ERROR = 4; // 错误消息
		public static final int REFRESH = 5; // 刷新消息
		public static final int ERROR_BOX = 6; // 错误消息
		public static final int DATE_BOX = 7; // 盒端节目消息
		public static final int MIGU_CHANNEL_SUCCESS = 8; // 咪咕频道请求成功
		public static final int MIGU_CHANNEL_ERROR = 9; // 咪咕频道请求失败
		public static final int MIGU_PROGRAM_SUCCESS = 16; // 咪咕节目请求成功
		public static final int MIGU_PROGRAM_ERROR = 17; // 咪咕节目请求失败

		private WindowMessageID() {
		}
	}

	private MainSlideTabActivity activity;

	/**
	 * Root view inflated in onCreateView; _initView and _changeProgramPage look child views up in
	 * it, so it must be set before either runs.
	 */
	private LinearLayout linearLayout;

	/**** 跟程序加载相关 ****/
	private List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> mCurProgramListBox = new ArrayList<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox>();
	/**
	 * Rows built from the box program data of the selected date; selectItem reads programUrl from
	 * it at the same index it uses for programList, so the two lists are paired by position.
	 */
	private List<Map<String, Object>> programListBox = new ArrayList<Map<String, Object>>();
	/**
	 * Cleared when a refresh starts in _initData and set when a PROGRAM message arrives.
	 */
	private boolean loadFlag = false;

	private ViewPager mViewPagerProgram = null;
	/**
	 * One inflated page per date tab, index-aligned with the children of mLayoutDates;
	 * _setProgramPage replaces the whole list each time the tabs are rebuilt.
	 */
	private ArrayList<View> mViewProgramPageList = new ArrayList<View>();
	/**
	 * Last channel list from the server, kept so group clicks and refleshCollection can rebuild
	 * the saved list without a new request.
	 */
	private List<HttpGetAsyncChannelList.ChannelData> mCurChannelList = new ArrayList<HttpGetAsyncChannelList.ChannelData>();
	/**
	 * Program data of the selected channel, one ProgramInfo per date in tab order; onPageSelected
	 * and tab clicks read the entry at mNextDatePos.
	 */
	private List<HttpGetAsyncProgramList.ProgramInfo> mCurProgramList = new ArrayList<HttpGetAsyncProgramList.ProgramInfo>();

	private LinearLayout mLayoutDates = null;
	/**
	 * Tab that was selected before the current change; _changeProgramPage copies mNextDatePos into
	 * it when it finishes.
	 */
	private int mCurrentDatePos = 0;
	/**
	 * Target date index. Tab clicks and page swipes set it, _setDateList points it at today's tab,
	 * and every method that picks data for a date reads it.
	 */
	private int mNextDatePos = 0;
	/**
	 * Number of date tabs, counted in _setProgramPage and looped over in _changeProgramPage.
	 */
	private int dateLen = 0;

	/**
	 * One map per date tab; its "dateStr" holds epoch seconds as text, which _setDateList formats
	 * and _changeProgramPage copies into mCurDate.
	 */
	private List<Map<String, Object>> mDateList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> mHistoryList = new ArrayList<Map<String, Object>>();
	/**
	 * Rows of the saved list, built by setCollectionChannelData: server channels first, then MiGu
	 * channels.
	 */
	private List<Map<String, Object>> mChannelList = new ArrayList<Map<String, Object>>();
	/**
	 * Rows of the single server-channel group of the all list; a blank placeholder row until the
	 * first channel list arrives.
	 */
	private List<Map<String, Object>> mAllChannelList = new ArrayList<Map<String, Object>>();
	/**
	 * Group headers of the all list; _setChannelData puts exactly one title here.
	 */
	private List<Map<String, Object>> mAllChannelGroupTitles = new ArrayList<Map<String, Object>>();
	/**
	 * Child rows per group of the all list. Index 0 holds the server channels;
	 * _setChannelWithMiGuData appends later groups. The click handler indexes it with the group
	 * and child positions the view reports.
	 */
	private List<List<Map<String, Object>>> mAllChannelGroupDataList = new ArrayList<List<Map<String, Object>>>();
	private List<Map<String, Object>> mChannelGroupDataListName = new ArrayList<Map<String, Object>>();
	/**
	 * Child rows per group of the saved list, indexed by the click handler and by the selection
	 * restore in setCollectionChannelData.
	 */
	private List<List<Map<String, Object>>> mChannelGroupDataList = new ArrayList<List<Map<String, Object>>>();
	/**
	 * 咪咕频道数据列表
	 */
	private List<MiGuChannel> mMiguChannelData;

	/**
	 * List view of the selected date page; _changeProgramPage reassigns it, and
	 * _setProgramListFromDate does nothing while it is null.
	 */
	private ListView programListView = null;
	private IndexChannelListView mViewAllChannelList = null;
	private IndexChannelListView mViewChannelList = null;
	/**
	 * Adapter of the all list, replaced on every _setChannelData call; _setChannelWithMiGuData
	 * adds groups to it.
	 */
	private ChannelListAdapter0 allChannelAdapter;
	/**
	 * Adapter of the saved list, replaced on every setCollectionChannelData call; both child-click
	 * handlers call notifyDataSetChanged on this one.
	 */
	private ChannelListAdapter adapter;
	/**
	 * Adapter of the current program list; click handlers and _setProgramListFromDate move its
	 * highlight with setSelectItem.
	 */
	private ProgramListAdapter programAdapter;

	/**
	 * Sent to the player as video_channel_name by selectItem.
	 */
	protected String mCurChannelName;
	/**
	 * Key passed to _getProgramList; CHANNEL uses it to load programs for the restored channel.
	 */
	private String mCurChannelUUID = null;
	/**
	 * -1 until a channel is chosen or restored. selectItem puts it in the intent, and _asyncLoadDb
	 * writes it to the channel history.
	 */
	private int mCurChannelID = -1;
	/**
	 * Epoch-seconds text of the selected date, copied from mDateList in _changeProgramPage.
	 */
	private String mCurDate = null;
	private LoadThread mLoadThread = null;

	private ImageLoader imageLoader = null;
	/**
	 * Null while the fragment is paused; onResume tests timer for null to decide whether to
	 * schedule refreshes again.
	 */
	private Timer timer;
	private TimerTask task;
	/****
	 * 咪咕的Id
	 ****/
	protected String mMiguChannelId;
	/****
	 * 咪咕的内容Id
	 ****/
	protected String mMiguContentid;
	/****
	 * 频道Type
	 ****/
	protected String mType;
	private HorizontalScrollView mHorizontalScrollDates;
	/**
	 * When true, setCollectionChannelData expands every group of the saved list after rebuilding
	 * it. It starts false, and both child-click handlers set it to false.
	 */
	private boolean isRefreshNeeded = false;

	/**
	 * Handler created with the Looper of the thread that constructs the fragment. Network
	 * callbacks post here so that list and view updates run on that thread. onDestroy sets it to
	 * null, so posting code checks for null first.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, "handleMessage() start");
			if (null != msg) {
				Log.d(TAG, "handleMessage() msg.what = " + msg.what);
				switch (msg.what) {
				// Sent by the timer task; starts a full reload from the channel list.
				case WindowMessageID.REFRESH: // 刷新
					Log.i(TAG, "WindowMessageID.REFRESH");
					_initData();
					break;
				// obj is a list of ProgramInfo, one per date. The dates are copied out first so
				// that the tabs and pages exist before the list for a date is filled.
				case WindowMessageID.PROGRAM: // 节目消息
					List<HttpGetAsyncProgramList.ProgramInfo> programInfoTemp = (List<HttpGetAsyncProgramList.ProgramInfo>) msg.obj;
					loadFlag = true;
					Log.d(TAG, "programInfoTemp size ===" + programInfoTemp.size());
					List<HttpGetAsyncShowDates.ShowDatesData> mListDatas = new ArrayList<HttpGetAsyncShowDates.ShowDatesData>();
					for (int i = 0; i < programInfoTemp.size(); i++) {
						HttpGetAsyncShowDates.ShowDatesData data = new HttpGetAsyncShowDates.ShowDatesData();
						data.mDate = programInfoTemp.get(i).mPlayDate;
						mListDatas.add(data);
					}
					msg.what = WindowMessageID.PROGRAM;
					msg.obj = mListDatas;
					// Resets mNextDatePos to the tab matching the server's play date, or leaves it
					// at 0 when none matches.
					_setDateList(mListDatas);
					_setProgramPage();
					// _setProgramPage has just set a new adapter, so the pager's current item is
					// 0. For a nonzero index, setCurrentItem changes the page and onPageSelected
					// does the highlight and fill; index 0 causes no page change, so that work is
					// done here directly.
					if (0 == mNextDatePos) {
						_changeProgramPage();
						_setProgramListFromDate(programInfoTemp);
					} else {
						mViewPagerProgram.setCurrentItem(mNextDatePos);
					}
					_stopLoadingDialog();
					break;
				// Order matters. _setChannelData rebuilds the all list and may restore
				// mCurChannelUUID from mGroupPosition0/mChildPosition0. refleshCollection then
				// rebuilds the saved list, programs for that UUID are requested, and last the MiGu
				// channels are fetched and filtered against this channel list.
				case WindowMessageID.CHANNEL: // 频道消息
					Log.d(TAG, "ny_debug 1");
					_setChannelData((List<HttpGetAsyncChannelList.ChannelData>) msg.obj);
					refleshCollection();

					_getProgramList(mCurChannelUUID);
					_getMiGuChannelList((List<HttpGetAsyncChannelList.ChannelData>) msg.obj);
					break;
				case WindowMessageID.ERROR: // 错误消息
					Toast.makeText(getActivity(), getString(R.string.str_data_loading_error), Toast.LENGTH_LONG)
							.show();
					_stopLoadingDialog();
					break;
				case WindowMessageID.ERROR_BOX:
					_stopLoadingDialog();
					break;
				case WindowMessageID.DATE_BOX:
					List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programInfoTempBox = (List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox>) msg.obj;
					_setProgramListFromDateBox(programInfoTempBox);
					_stopLoadingDialog();
					break;
				// Adds the filtered MiGu channels to the all list as one more group.
				case WindowMessageID.MIGU_CHANNEL_SUCCESS:
					_setChannelWithMiGuData((List<MiGuChannel>) msg.obj);
					break;
				// Both MiGu failures fall through to the same toast and dialog close.
				case WindowMessageID.MIGU_CHANNEL_ERROR:
				case WindowMessageID.MIGU_PROGRAM_ERROR:
					Toast.makeText(getActivity(), getString(R.string.str_data_loading_error), Toast.LENGTH_LONG)
							.show();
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
	 * List<ProgramDataBox> programDataListTempBox
	 **/
	List<HttpGetAsyncProgramListBoxUrl.ProgramDataBox> programDataListTempBox;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainSlideTabActivity; any other activity makes this cast throw
		// ClassCastException.
		this.activity = (MainSlideTabActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView start");
		linearLayout = (LinearLayout) inflater.inflate(
				R.layout.zalritix_old_channel_list_window, null, false);
		// _initView must run before _refreshData: the messages the first refresh triggers use the
		// list views, pager and adapters it sets up.
		_initView();
		// Resets the stored selections. In the saved-list keys, -1 means nothing to restore. The
		// all-list keys 0/0 make _setChannelData pick the first server channel once the channel
		// list arrives.
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition", -1);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mGroupPosition0", 0);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition", -1);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "mChildPosition0", 0);
		forceClick = true;
		// With no delay, the first REFRESH is posted right away and starts loading; later ones
		// follow every 20 minutes.
		_refreshData();
		Log.i(TAG, "onCreateView end");
		return linearLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any queued message. Nulling the handler makes the timer task, which checks for
		// null, stop posting.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		mHandler = null;
		Log.d(TAG, "_finish() start");
		// Same reset as in onCreateView, so a later instance starts again from the first server
		// channel.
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
		// No refresh runs while the fragment is paused; onResume schedules the timer again.
		_stopTimer();
		Log.d(TAG, "onPause() end");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (timer == null) {
			// The lists are still shown, so the next refresh comes one period later.
			_refreshData(60 * 1000 * 20);
		}
	}

	/**
	 * Moves the date selection to mNextDatePos. It recolors the tabs, binds programListView to
	 * that page's list with a click listener, copies the date into mCurDate and scrolls the tab
	 * strip. It must follow _setProgramPage, since it walks dateLen tabs and reads
	 * mViewProgramPageList at mNextDatePos.
	 */
	private void _changeProgramPage() {
		for (int i = 0; i < dateLen; i++) {
			RelativeLayout layoutDate = (RelativeLayout) mLayoutDates
					.getChildAt(i);
			// Children 0, 1 and 2 are the week text, date text and marker image, in the order
			// _generateWeekDateItem adds them.
			TextView tvWeek = (TextView) layoutDate.getChildAt(0);
			TextView tvDate = (TextView) layoutDate.getChildAt(1);
			ImageView iv = (ImageView) layoutDate.getChildAt(2);
			if (i == mNextDatePos) {
				iv.setVisibility(View.VISIBLE);
				tvWeek.setTextColor(getResources().getColor(
						R.color.channel_select_biaoti));
				tvDate.setTextColor(getResources().getColor(
						R.color.channel_select_biaoti));
			} else {
				iv.setVisibility(View.INVISIBLE);
				tvWeek.setTextColor(getResources().getColor(R.color.channel_time));
				tvDate.setTextColor(getResources().getColor(R.color.channel_time));
				TextPaint tpw = tvWeek.getPaint();
				TextPaint tpn = tvDate.getPaint();
				tpw.setFakeBoldText(true);
				tpn.setFakeBoldText(true);
			}
		}

		// Tab width from channel_riqi_wigth, used as the step for the strip scroll below.
		final int distance_other = this.getResources().getDimensionPixelSize(
				R.dimen.channel_riqi_wigth);
		TranslateAnimation mTranslateAnimation = null;
		AnimationSet mAnimationSet = new AnimationSet(true);
		mTranslateAnimation = new TranslateAnimation(mCurrentDatePos
				* distance_other, mNextDatePos * distance_other, 0, 0);
		mAnimationSet.addAnimation(mTranslateAnimation);
		mAnimationSet.setFillBefore(true);
		mAnimationSet.setFillAfter(true);
		mAnimationSet.setDuration(100);
		Log.d("dbg_trace", "mNextDatePos==" + mNextDatePos);
		// Page 0's list is found by searching the whole root layout for R.id.list_view; other
		// pages search only their own inflated view.
		if (mNextDatePos == 0) {
			Log.i(TAG, "mNextDatePos == 0");
			programListView = (ListView) linearLayout
					.findViewById(R.id.list_view);
		} else {
			Log.i(TAG, "mNextDatePos != 0");
			programListView = (ListView) mViewProgramPageList.get(mNextDatePos)
					.findViewById(R.id.list_view);
		}
		if (programListView != null) {
			// 设置点击事件

			programListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Resets every visible row first so that only the tapped row keeps the focus
					// background.
					for (int i = 0; i < parent.getChildCount(); i++) {
						parent.getChildAt(i).setBackgroundResource(
								R.drawable.zalritix_lb_index_channel_item_bg);
					}
					view.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);
					programAdapter.setSelectItem(position);
					// position indexes the static programList, which _setProgramListFromDate last
					// rebuilt for a date.
					Map<String, Object> ma = programList.get(position);
					String urlType = ma.get("urlType").toString();

					// mType "1" channels open the player straight from the row. For other types
					// the row's urlType decides: "play" fetches a live URL (request type 1),
					// "replay" a playback URL (type 2), and "none" only shows a toast.
					if (mType.equals("1")) {
						Intent intent = selectItem(position, false);
						if (intent != null) {
							((MainSlideTabActivity) getActivity())
									.onFinished(intent);
						}
					} else {
						if (urlType.equals("none")) {
							Toast.makeText(getActivity(),
									getString(R.string.str_unplayed),
									Toast.LENGTH_SHORT).show();
						} else if (urlType.equals("play")) {
							MiGuVideoRequest request = getMiguRequest(ma);
							// 播放类型：1-直播,2-回放
							getVideoUrl("1", request, position, false,
									ServerUrl.get("tv.aep.url", "http://aep.valrerex.cn:1100") + "/streamingapi/getPushUserInfoUrl/v1");
						} else if (urlType.equals("replay")) {
							MiGuVideoRequest request = getMiguRequest(ma);

							getVideoUrl("2", request, position, false,
									ServerUrl.get("tv.aep.url", "http://aep.valrerex.cn:1100") + "/getplaybackurl");
						}
					}

				}

			});
		}

		// When mNextDatePos is past the end of mDateList, mCurDate keeps its old value.
		if (mDateList != null) {
			if (mNextDatePos < mDateList.size()) {
				mCurDate = mDateList.get(mNextDatePos).get("dateStr")
						.toString();
			}
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Scrolls so the selected tab sits one tab in from the left. With tab width w, tab
				// 3 gives x = 3w - w = 2w; tab 0 gives -w, which HorizontalScrollView clamps to 0.
				mHorizontalScrollDates.scrollTo(mNextDatePos * distance_other
						- distance_other, 0);
			}
		}, 50);
		// Stored as the starting tab for the next change.
		mCurrentDatePos = mNextDatePos;
	}

	/**
	 * 根据历史记录中的频道ID，从频道列表中取出对应的频道信息
	 *
	 * @param history：历史记录
	 * @param channels：频道
	 * @return 有频道名称的历史频道列表
	 */
	private List<Map<String, Object>> _generateHistoryDbList(
			List<ChannelHistory.ChannelHistoryItem> history,
			List<Map<String, Object>> channels) {
		Log.d(TAG, "_generateHistoryDbList() start");
		List<Map<String, Object>> historyDbTemp = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < history.size(); i++) {
			Map<String, Object> temp = new HashMap<String, Object>();
			int channelID = history.get(i).mChannelID;
			temp.put("channelId", channelID);
			for (int j = 0; j < channels.size(); j++) {
				// Later matches overwrite earlier ones, so with duplicate channel ids the last
				// channel wins. A history id with no match gets no channelName and is left out by
				// the check below.
				if (Integer.parseInt(channels.get(j).get("channelId").toString()) == channelID) {
					temp.put("channelName", channels.get(j).get("channelName")
							.toString());
					temp.put("channelLogo", channels.get(j).get("channelLogo")
							.toString());
					temp.put("uuid", channels.get(j).get("uuid").toString());
				}
			}
			if (temp.containsKey("channelName")
					&& !StringUtil.isEmpty(temp.get("channelName").toString())) {
				historyDbTemp.add(temp);
			}
		}
		Log.d(TAG, "_generateHistoryDbList() start");
		return historyDbTemp;
	}

	/**
	 * Appends one date tab to mLayoutDates: a RelativeLayout with the week text (id 1), the date
	 * text below it (id 2) and a marker image pinned to the bottom. With three or fewer dates each
	 * tab is a quarter of the screen wide instead of channel_riqi_wigth; on a 1080 px wide screen
	 * that is 270 px. An empty week or date adds no tab, so the tab count can then be less than
	 * mDateList.size().
	 */
	private void _generateWeekDateItem(String week, String date, int size) {
		Log.d(TAG, "_generateWeekDateItem() start");
		if (week == null || week.length() <= 0 || date == null
				|| date.length() <= 0) {
			Log.e(TAG, "_generateWeekDateItem(): weekStr or dateStr is null");
			Log.d(TAG, "_generateWeekDateItem() end");
			return;
		}

		RelativeLayout layout = new RelativeLayout(getActivity());
		int width = this.getResources().getDimensionPixelSize(
				R.dimen.channel_riqi_wigth);
		if (size <= 3) {
			width = getResources().getDisplayMetrics().widthPixels / 4;
		}
		// The strip's measured height, which is 0 if the strip has not been measured yet; the week
		// text takes half of it.
		int height = mLayoutDates.getMeasuredHeight();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.setMargins(13, 0, 0, 0);
		layout.setLayoutParams(lp);

		TextView tvWeek = new TextView(getActivity());
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				height / 2);
		tvWeek.setLayoutParams(lp);
		tvWeek.getPaint().setFakeBoldText(true);
		tvWeek.setTextSize(14);
		tvWeek.setTextColor(getResources().getColor(R.color.white));
		tvWeek.setText(week);
		tvWeek.setId(1);
		layout.addView(tvWeek);
		tvWeek.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		TextView tvDate = new TextView(getActivity());
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvDate.setLayoutParams(lp);
		tvDate.setTextSize(11);
		tvDate.setTextColor(getResources().getColor(R.color.white));
		// Drops everything up to the first '-', so a yyyy-MM-dd string shows as MM-dd.
		tvDate.setText(date.substring(date.indexOf("-") + 1, date.length()));
		tvDate.setId(2);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvDate
				.getLayoutParams();
		// Places the date text below child 0, the week text with id 1.
		params.addRule(RelativeLayout.BELOW, layout.getChildAt(0).getId());
		tvDate.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		layout.addView(tvDate);

		ImageView iv = new ImageView(getActivity());
		iv.setImageResource(R.drawable.sanjiao_channel);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		iv.setLayoutParams(lp);
		layout.addView(iv);

		mLayoutDates.addView(layout);
		Log.d(TAG, "_generateWeekDateItem() end");
	}

	/**
	 * Starts the async channel request. On success the callback stores the list in mCurChannelList
	 * and posts CHANNEL; on failure it posts ERROR. The boolean is what start returns, and
	 * _initData treats false as a request that never started.
	 */
	private boolean _getChannelList() {
		Log.d(TAG, "_getChannelList() start");
		boolean ret = new HttpGetAsyncChannelList()
				.start(new HttpGetAsyncChannelListCallback() {

					@Override
					public void onChannelListData(
							List<HttpGetAsyncChannelList.ChannelData> channelList) {
						mCurChannelList = channelList;
						Message msg = Message.obtain();
						msg.what = WindowMessageID.CHANNEL;
						msg.obj = channelList;
						_sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = WindowMessageID.ERROR;
						_sendMessage(msg);
					}

				});
		Log.d(TAG, "_getChannelList() end");
		return ret;
	}

	/**
	 * Fetches the MiGu channel list and posts MIGU_CHANNEL_SUCCESS with the entries left after
	 * filtering. An empty response posts nothing, and a request error posts MIGU_CHANNEL_ERROR.
	 * The return value is false in every case, and the CHANNEL handler ignores it.
	 */
	private boolean _getMiGuChannelList(
			final List<HttpGetAsyncChannelList.ChannelData> channelList) {
		Log.d(TAG, "_getMiGuChannelList() start");
		// 需要从咪咕频道中过滤掉的频道名称
		final String[] miguChannelNames = { "CCTV3综艺", "新CCTV4中文国际", "CCTV4欧",
				"CCTV4美", "CCTV6电影", "新CCTV7军事农业", "CCTV8电视剧", "CCTV9",
				"CCTV9Documentary", "CCTV9Documentary", "CCTV10科教", "新CCTV11戏曲",
				"新CCTV12社会与法", "CCTV法语", "CCTV俄语", "CCTV阿拉伯语",
				"CCTV西班牙语", "藏语频道", "CCTV3综艺", "新CCTV4中文国际", "CCTV13新闻",
				"CCTV10高清", "CCTV1高清", "CCTV8高清", "CCTV14高清", "新CCTV2财经",
				"CCTV6高清", "BTV体育", "株洲公共", "株洲法制", "浙江少儿",
				"浙江影视", "杭州影视", "杭州综合", "CNC中文台", "潮体育",
				"in乐台", "e娱乐", "成都公共", "成都新闻", "天津滨海新闻综合",
				"天津滨海综艺", "湖北垄上" };
		// The map gives fast name lookups; repeated names in the array collapse to one key.
		final Map<String, String> beFilteredMap = new HashMap<String, String>();
		for (int i = 0; i < miguChannelNames.length; i++) {
			beFilteredMap.put(miguChannelNames[i], miguChannelNames[i]);
		}

		final HttpGetAsync httpGetAsync = new HttpGetAsync();
		HashMap<String, String> queries = new HashMap<String, String>();
		httpGetAsync.start(new HttpGetAsyncCallback() {
			@Override
			public void onData(String data) {
				if (!TextUtils.isEmpty(data)) {
					List<MiGuChannel> programs = SaxProgramParser
							.parseMiguJsonToBean(data);
					List<MiGuChannel> newPrograms = new ArrayList<MiGuChannel>();
					for (int i = 0; i < programs.size(); i++) {
						MiGuChannel program = programs.get(i);
						boolean flag = false;

						for (int j = 0; j < channelList.size(); j++) {
							HttpGetAsyncChannelList.ChannelData channelData = channelList.get(j);
							// 过滤
							if (program.getName().contains(
									channelData.mChannelName)
									|| beFilteredMap.containsKey(program
											.getName())) {
								flag = true;
							}
						}
						if (!flag) {
							System.out.println(program.getName() + ","
									+ program.getImageUrl());

							// Duplicates are judged by MiGuChannel.equals; only the first of equal
							// entries is kept.
							if (!newPrograms.contains(program))
								newPrograms.add(program);
						}
					}
					mMiguChannelData = newPrograms;
					Message msg = Message.obtain();
					msg.what = WindowMessageID.MIGU_CHANNEL_SUCCESS;
					msg.obj = newPrograms;
					_sendMessage(msg);
				}
			}

			@Override
			public void onError(Exception e) {
				Message msg = Message.obtain();
				msg.what = WindowMessageID.MIGU_CHANNEL_ERROR;
				_sendMessage(msg);
			}
		}, ServerUrl.get("tv.migu.url", "http://203.0.113.58:8080") + "/ysj/getProgramList", queries);

		Log.d(TAG, "_getMiGuChannelList() end");
		return false;
	}

	/**
	 * Parses the program feed at xmlurl on a new thread, then continues on mHandler's thread. If
	 * the first day has at least one program, the data goes to mCurProgramList and is posted as
	 * PROGRAM; otherwise, and on any parse exception, MIGU_PROGRAM_ERROR is posted.
	 */
	private void _getMiguProgramsXML(final String xmlurl) {

		new Thread() {
			@Override
			public void run() {
				try {
					final List<HttpGetAsyncProgramList.ProgramInfo> datas = new SaxProgramParser()
							.parse(xmlurl);
					Log.d(TAG, "_getMiguProgramsXML:" + "xmlurl " + xmlurl
							+ ",size " + datas.size() + "");
					// Reads the field once, so onDestroy clearing it between the check and the
					// post cannot cause a NullPointerException; after onDestroy the result is
					// dropped.
					final Handler handler = mHandler;
					if (handler == null) {
						return;
					}
					handler.post(new Runnable() {
						public void run() {
							if (datas.size() > 0
									&& datas.get(0).mProgramData.size() > 0) {
								// Assigned inside the posted runnable, so mCurProgramList changes
								// on the handler's thread like the rest of the page state.
								mCurProgramList = datas;
								Message msg = Message.obtain();
								msg.what = WindowMessageID.PROGRAM;
								msg.obj = datas;
								_sendMessage(msg);
							} else {
								Message msg = Message.obtain();
								msg.what = WindowMessageID.MIGU_PROGRAM_ERROR;
								_sendMessage(msg);
							}
						}
					});
				} catch (Exception e) {
					Message msg = Message.obtain();
					msg.what = WindowMessageID.MIGU_PROGRAM_ERROR;
					_sendMessage(msg);
					Log.e(TAG, String.valueOf(e.getMessage()));
				}
				super.run();
			}
		}.start();

	}

	/**
	 * Opens the loading dialog if enabled and requests the programs of the channel keyed by strID.
	 * Success stores mCurProgramList and posts PROGRAM; failure posts ERROR. Callers post ERROR
	 * themselves when this returns false.
	 */
	private boolean _getProgramList(String strID) {
		Log.d(TAG, "_getProgramList() start");
		_startLoadingDialog(getString(R.string.str_data_loading));
		boolean ret = new HttpGetAsyncProgramList()
				.start(new HttpGetAsyncProgramListCallback() {
					@Override
					public void onError(Exception e) {
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = WindowMessageID.ERROR;
						_sendMessage(msg);
					}

					@Override
					public void onProgramListData(
							List<HttpGetAsyncProgramList.ProgramInfo> programInfoList) {
						mCurProgramList = programInfoList;

						Message msg = Message.obtain();
						msg.what = WindowMessageID.PROGRAM;
						msg.obj = programInfoList;
						_sendMessage(msg);
					}
				}, strID);
		Log.d(TAG, "_getProgramList() end");
		return ret;
	}

	/**
	 * Requests box program data for strID and posts DATE_BOX with the result or ERROR_BOX on
	 * failure. It starts nothing when the fragment has no activity, and returns false in every
	 * case.
	 */
	private boolean _getProgramListBoxUrl(String strID) {
		_startLoadingDialog(getString(R.string.str_data_loading));

		if (getActivity() != null) {
			new HttpGetAsyncProgramListBoxUrl()
					.start(new HttpGetAsyncProgramListBoxUrlCallback() {
						@Override
						public void onError(Exception e) {
							e.printStackTrace();
							Message msg = Message.obtain();
							msg.what = WindowMessageID.ERROR_BOX;
							if (mHandler != null) {
								mHandler.sendMessage(msg);
							}
						}

						@Override
						public void onProgramListDataBox(
								List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programInfoListBox) {
							mCurProgramListBox = programInfoListBox;

							Message msg = Message.obtain();
							msg.what = WindowMessageID.DATE_BOX;
							msg.obj = programInfoListBox;
							_sendMessage(msg);
							Log.d(TAG, "633  programListBoxTemp.size()="
									+ programInfoListBox.size());
						}
					}, strID, getActivity());
		}
		return false;
	}

	/**
	 * Finds the views in linearLayout, wires the click listeners of both channel lists and of the
	 * pager, and draws both lists empty until data arrives.
	 */
	private void _initView() {
		Log.d(TAG, "_initView() start");

		DisplayMetrics dm = getResources().getDisplayMetrics();// 获取屏幕实例的类dm
		View top = linearLayout.findViewById(R.id.channel_root);
		ViewGroup.LayoutParams lp = top.getLayoutParams();

		// The channel column takes a quarter of the screen width; on a 1080 px wide display that
		// is 270 px.
		lp.width = dm.widthPixels / 4;

		mViewChannelList = (IndexChannelListView) linearLayout
				.findViewById(R.id.viewChannelList);
		// A header tap rebuilds the saved list from cached data, so channels saved since the last
		// refresh show up. Returning false leaves the default expand and collapse in place.
		mViewChannelList
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View view, int groupPosition, long id) {
						if ((mCurChannelList != null && mCurChannelList.size() > 0)
								|| mMiguChannelData != null
								&& mMiguChannelData.size() > 0) {
							setCollectionChannelData(mCurChannelList,
									mMiguChannelData);
						}
						return false;
					}
				});
		// Child taps on the saved list store their position in mGroupPosition/mChildPosition,
		// which setCollectionChannelData reads back after each rebuild.
		mViewChannelList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				try {
					// 1.将groupPosition和childPosition置为无效值
					SharedPreferencesUtil.setValue(getActivity()
							.getApplicationContext(), "mGroupPosition", -1);
					SharedPreferencesUtil.setValue(getActivity()
							.getApplicationContext(), "mChildPosition", -1);
					isRefreshNeeded = false;
					adapter.notifyDataSetChanged();
					// 2.设置item选中
					int savedChildPosition = SharedPreferencesUtil.getIntValue(
							getActivity().getApplicationContext(),
							"mChildPosition0");
					Log.d(TAG, "childPosition1==== " + savedChildPosition);
					int firstIndex = mViewChannelList.getFirstVisiblePosition();
					int lastIndex = mViewChannelList.getLastVisiblePosition();
					// getChildAt indexes on-screen rows only, so i runs from 0 to last - first.
					// Only rows that carry a tag get the plain background.
					for (int i = 0; i <= lastIndex - firstIndex; i++) {
						View listViewItem = mViewChannelList.getChildAt(i);
						if (listViewItem.getTag() != null) {
							listViewItem
									.setBackgroundResource(R.drawable.lb_index_channel_bg);
						}
					}
					v.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);
					Log.d(TAG, "childPosition2==== " + childPosition);
					SharedPreferencesUtil.setValue(getActivity()
							.getApplicationContext(), "mGroupPosition",
							groupPosition);
					SharedPreferencesUtil.setValue(getActivity()
							.getApplicationContext(), "mChildPosition",
							childPosition);

					// The "type" key picks the loader. "1" requests the server program list by
					// uuid; "2" parses the feed at programUrl and keeps channelid/contentid for
					// the later play request. Any other value loads nothing.
					mType = mChannelGroupDataList.get(groupPosition)
							.get(childPosition).get("type").toString();
					if (mType.equals("1")) {
						mCurChannelUUID = mChannelGroupDataList
								.get(groupPosition).get(childPosition)
								.get("uuid").toString();
						mCurChannelName = mChannelGroupDataList
								.get(groupPosition).get(childPosition)
								.get("channelName").toString();
						mCurChannelID = Integer.parseInt(mChannelGroupDataList
								.get(groupPosition).get(childPosition)
								.get("channelId").toString());

						// A request that fails to start posts ERROR, which shows a toast.
						if (!_getProgramList(mCurChannelUUID)) {
							Message msg = Message.obtain();
							msg.what = WindowMessageID.ERROR;
							mHandler.sendMessage(msg);
						}
					} else if (mType.equals("2")) {

						mCurChannelUUID = mChannelGroupDataList
								.get(groupPosition).get(childPosition)
								.get("uuid").toString();
						mCurChannelName = mChannelGroupDataList
								.get(groupPosition).get(childPosition)
								.get("channelName").toString();
						mMiguChannelId = mChannelGroupDataList
								.get(groupPosition).get(childPosition)
								.get("channelid").toString();
						mMiguContentid = mChannelGroupDataList
								.get(groupPosition).get(childPosition)
								.get("contentid").toString();
						String url = mChannelGroupDataList.get(groupPosition)
								.get(childPosition).get("programUrl")
								.toString();

						Log.d(TAG, "onItemClick:" + "mMiguChannelId "
								+ mMiguChannelId + "," + "mCurChannelName "
								+ mCurChannelName + "," + "mMiguContentid "
								+ mMiguContentid + "");
						_getMiguProgramsXML(url);

					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = WindowMessageID.ERROR;
					mHandler.sendMessage(msg);
				}
				// Returning false reports the click as not consumed.
				return false;
			}
		});

		mViewAllChannelList = (IndexChannelListView) linearLayout
				.findViewById(R.id.viewChannelList_0);
		mViewAllChannelList
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View view, int groupPosition, long id) {
						// A header tap on the all list clears only the saved-list keys; the ...0
						// keys keep the all-list selection.
						SharedPreferencesUtil.setValue(getActivity()
								.getApplicationContext(), "mGroupPosition", -1);
						SharedPreferencesUtil.setValue(getActivity()
								.getApplicationContext(), "mChildPosition", -1);
						return false;
					}
				});

		mViewAllChannelList
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition, long id) {
						try {

							// 1.将groupPosition和childPosition置为无效值
							SharedPreferencesUtil.setValue(getActivity()
									.getApplicationContext(), "mGroupPosition",
									-1);
							SharedPreferencesUtil.setValue(getActivity()
									.getApplicationContext(), "mChildPosition",
									-1);
							isRefreshNeeded = false;
							// adapter here is the saved list's ChannelListAdapter, not
							// allChannelAdapter, so it is the saved list that redraws.
							adapter.notifyDataSetChanged();
							// 2.设置item选中
							int savedChildPosition = SharedPreferencesUtil
									.getIntValue(getActivity()
											.getApplicationContext(),
											"mChildPosition0");
							Log.d(TAG, "childPosition1==== " + savedChildPosition);
							int firstIndex = mViewAllChannelList
									.getFirstVisiblePosition();
							int lastIndex = mViewAllChannelList
									.getLastVisiblePosition();
							for (int i = 0; i <= lastIndex - firstIndex; i++) {
								View listViewItem = mViewAllChannelList
										.getChildAt(i);
								if (listViewItem.getTag() != null) {
									listViewItem
											.setBackgroundResource(R.drawable.lb_index_channel_bg);
								}
							}
							v.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);
							Log.d(TAG, "childPosition2==== " + childPosition);
							// The all list writes the ...0 keys, which _setChannelData reads after
							// each CHANNEL message, so the next refresh reloads the programs of
							// this channel.
							SharedPreferencesUtil.setValue(getActivity()
									.getApplicationContext(), "mGroupPosition0",
									groupPosition);
							SharedPreferencesUtil.setValue(getActivity()
									.getApplicationContext(), "mChildPosition0",
									childPosition);

							mType = mAllChannelGroupDataList.get(groupPosition)
									.get(childPosition).get("type").toString();
							if (mType.equals("1")) {
								mCurChannelUUID = mAllChannelGroupDataList
										.get(groupPosition).get(childPosition)
										.get("uuid").toString();
								mCurChannelName = mAllChannelGroupDataList
										.get(groupPosition).get(childPosition)
										.get("channelName").toString();
								mCurChannelID = Integer
										.parseInt(mAllChannelGroupDataList
												.get(groupPosition)
												.get(childPosition)
												.get("channelId").toString());

								if (!_getProgramList(mCurChannelUUID)) {
									Message msg = Message.obtain();
									msg.what = WindowMessageID.ERROR;
									mHandler.sendMessage(msg);
								}
							} else if (mType.equals("2")) {

								mCurChannelUUID = mAllChannelGroupDataList
										.get(groupPosition).get(childPosition)
										.get("uuid").toString();
								mCurChannelName = mAllChannelGroupDataList
										.get(groupPosition).get(childPosition)
										.get("channelName").toString();
								mMiguChannelId = mAllChannelGroupDataList
										.get(groupPosition).get(childPosition)
										.get("channelid").toString();
								mMiguContentid = mAllChannelGroupDataList
										.get(groupPosition).get(childPosition)
										.get("contentid").toString();
								String url = mAllChannelGroupDataList.get(
										groupPosition).get(childPosition)
										.get("programUrl").toString();

								Log.d(TAG, "onItemClick:" + "mMiguChannelId "
										+ mMiguChannelId + "," + "mCurChannelName "
										+ mCurChannelName + "," + "mMiguContentid "
										+ mMiguContentid + "");
								_getMiguProgramsXML(url);

							}
						} catch (Exception e) {
							e.printStackTrace();
							Message msg = Message.obtain();
							msg.what = WindowMessageID.ERROR;
							mHandler.sendMessage(msg);
						}
						return false;
					}
				});

		mLayoutDates = (LinearLayout) linearLayout.findViewById(R.id.layoutDates);
		mHorizontalScrollDates = (HorizontalScrollView) linearLayout
				.findViewById(R.id.horizontalScrollDates);

		mViewPagerProgram = (ViewPager) linearLayout.findViewById(R.id.viewPagerProgram);

		// Reached by swipes and by setCurrentItem. The highlight and list move to the new page,
		// and the box rows are rebuilt for the same index.
		mViewPagerProgram.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				mNextDatePos = pos;
				_changeProgramPage();
				// Filling the list also starts its first playable program, so each page change can
				// open the player.
				_setProgramListFromDate(mCurProgramList);
				_setProgramListFromDateBox(mCurProgramListBox);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		imageLoader = VideoSDK.ImageLoaderGetInstance();

		// Null data draws the saved list with one header and no rows, and the all list with one
		// header and one blank row, until CHANNEL arrives.
		setCollectionChannelData(null, null);
		_setChannelData(null);

		Log.d(TAG, "_initView() end");
	}

	/**
	 * Rebuilds the all list from new list objects: one group titled str_channel whose rows come
	 * from MapUtil.getChannelMap, or a single blank row when channelList is null, then a new
	 * adapter. With real data it restores the current channel from mGroupPosition0/mChildPosition0
	 * and expands every group. Because the lists are new on each call, a MiGu group added by
	 * _setChannelWithMiGuData lasts only until the next CHANNEL message.
	 */
	private void _setChannelData(List<HttpGetAsyncChannelList.ChannelData> channelList) {
		Log.d(TAG, "_setChannelData0() start");

		mAllChannelGroupDataList = new ArrayList<List<Map<String, Object>>>();

		mAllChannelGroupTitles = new ArrayList<Map<String, Object>>();

		mAllChannelList = new ArrayList<Map<String, Object>>();
		if (channelList == null) {
			Map<String, Object> titleMap = new HashMap<String, Object>();
			titleMap.put("channelTitle", getResources().getString(R.string.str_channel));
			mAllChannelGroupTitles.add(titleMap);
			Map<String, Object> emptyChannelMap = new HashMap<String, Object>();
			emptyChannelMap.put("channelId", 0);
			emptyChannelMap.put("channelLogo", "");
			emptyChannelMap.put("channelName", "");
			emptyChannelMap.put("uuid", "");
			mAllChannelList.add(emptyChannelMap);
		} else {
			for (int i = 0; i < channelList.size(); i++) {
				HttpGetAsyncChannelList.ChannelData channel = channelList.get(i);
				mAllChannelList.add(MapUtil.getChannelMap(channel));
			}
			Map<String, Object> titleMap = new HashMap<String, Object>();
			titleMap.put("channelTitle", getResources().getString(R.string.str_channel));
			mAllChannelGroupTitles.add(titleMap);
		}
		mAllChannelGroupDataList.add(mAllChannelList);

		mViewAllChannelList.setHeaderView(this.getActivity().getLayoutInflater()
				.inflate(R.layout.zalritix_index_channel_header, mViewAllChannelList, false));

		allChannelAdapter = new ChannelListAdapter0(getActivity(),
				mViewAllChannelList,
				mAllChannelGroupTitles,
				R.layout.zalritix_index_channel_group,
				new String[] { "channelTitle" },
				new int[] { R.id.channel_title },
				mAllChannelGroupDataList,
				R.layout.zalritix_index_channel_child,
				new String[] { "channelName", "channelLogo" },
				new int[] { R.id.channel_item, R.id.channel_item_icon });

		mViewAllChannelList.setAdapter(allChannelAdapter);
		allChannelAdapter.setImageLoader(imageLoader);

		if (channelList != null) {
			int GroupPosition;
			int ChildPosition;
			// 2.获取SharedPreferencesUtil.的值
			GroupPosition = SharedPreferencesUtil.getIntValue(getActivity(),
					"mGroupPosition0");
			ChildPosition = SharedPreferencesUtil.getIntValue(getActivity(),
					"mChildPosition0");

			// 3.1根据SharedPreferencesUtil.的值设置mType、name、uuid
			if (!((GroupPosition == -1) || (ChildPosition == -1))) {
				try {
					mCurChannelUUID = mAllChannelGroupDataList.get(GroupPosition)
							.get(ChildPosition).get("uuid").toString();
					mCurChannelName = mAllChannelGroupDataList.get(GroupPosition)
							.get(ChildPosition).get("channelName").toString();
					mCurChannelID = Integer.parseInt(mAllChannelGroupDataList
							.get(GroupPosition).get(ChildPosition)
							.get("channelId").toString());
					mType = mAllChannelGroupDataList.get(GroupPosition)
							.get(ChildPosition).get("type").toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Posted on a new Handler, so the expansion runs after setAdapter returns and the
			// current message has been handled.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < mAllChannelGroupTitles.size(); i++) {
						mViewAllChannelList.expandGroup(i);
					}
				}
			}, 1);
			Log.d(TAG, "_setChannelData()0 end");
		}
	}

	/**
	 * Rebuilds mDateList and the tab strip from dates, and points mNextDatePos at the tab whose
	 * day matches the server's play date. When no tab matches, mNextDatePos stays 0. Each dateStr
	 * is epoch seconds: ×1000 gives the Date millis, formatted once as the weekday (with "星期"
	 * replaced by "周") and once as yyyy-MM-dd.
	 */
	private void _setDateList(List<HttpGetAsyncShowDates.ShowDatesData> dates) {
		Log.d(TAG, "_setDateList() start");
		mCurrentDatePos = 0;
		mNextDatePos = 0;
		// removeAllViewsInLayout skips the layout request; the addView calls in
		// _generateWeekDateItem request one.
		mLayoutDates.removeAllViewsInLayout();
		mDateList = new ArrayList<Map<String, Object>>();
		if (dates != null) {
			for (int i = 0; i < dates.size(); i++) {
				mDateList.add(MapUtil.getDateMap(dates.get(i)));
			}
		}
		android.util.Log.d(TAG, "mDateList Size ====" + dates.size());
		for (int i = 0; i < mDateList.size(); i++) {
			Map<String, Object> map = mDateList.get(i);
			// Both formats use the device's default locale and time zone, so the weekday text and
			// the day boundary follow device settings.
			SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");
			long dateSeconds = Long.valueOf(map.get("dateStr").toString());
			String curDayOfWeek = weekdayFormat.format(new Date(dateSeconds * 1000l))
					.replace("星期", "周");

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			long timeStr = Long.valueOf(map.get("dateStr").toString());
			String dayDate = sdf.format(new Date(timeStr * 1000l));

			// A substring test against the server play date. That tab is labeled str_today, and
			// when several tabs match, the last one sets mNextDatePos.
			if (ServerTime.getServerPlayDate().contains(dayDate)) {
				mNextDatePos = i;

				curDayOfWeek = getActivity().getResources()
						.getString(R.string.str_today);
				android.util.Log.d("TAG", dayDate);

			}
			_generateWeekDateItem(curDayOfWeek, dayDate, mDateList.size());
		}
		android.util.Log.d(TAG, "mLayoutDates count ====" + mLayoutDates.getChildCount());

		Log.d(TAG, "_setDateList() start");
	}

	/**
	 * Does nothing until _changeProgramPage has set programListView. Otherwise it builds a new
	 * static programList from the ProgramInfo at mNextDatePos and binds a new ProgramListAdapter.
	 * It then picks the lowest-index program whose urlType is not "none" (index 0 when all are
	 * "none"), starts it the same way a tap does, and highlights and scrolls to it.
	 */
	private void _setProgramListFromDate(List<HttpGetAsyncProgramList.ProgramInfo> programInfoList) {
		Log.d(TAG, "_setProgramListFromDate() start");
		if (programListView != null) {
			// A new list object replaces the static field, so selectItem and the click handlers
			// read this date's rows by position.
			programList = new ArrayList<Map<String, Object>>();

			// 节目列表适配器：节目名称、开始时间、结束时间
			programAdapter = new ProgramListAdapter(
					getActivity(),
					programList,
					R.layout.zalritix_index_program_item,
					new String[] { "programName", "startTime", "endTime" },
					new int[] { R.id.program_name, R.id.play_time, R.id.play_state });

			// 将ListView绑定到Adapter上
			programListView.setAdapter(programAdapter);
			List<HttpGetAsyncProgramList.ProgramData> programDataListTemp = new ArrayList<HttpGetAsyncProgramList.ProgramData>();
			Log.d("dbg_trace",
					"980 programListTemp.size()=" + programInfoList.size() + ">mNextDatePos=" + mNextDatePos);
			programDataListTemp = programInfoList.get(mNextDatePos).mProgramData;
			Log.d("dbg_trace", "981 programDataListTemp.size ==" + programDataListTemp.size());
			for (int i = 0; i < programDataListTemp.size(); i++) {

				programList.add(MapUtil.getProgramMap(programDataListTemp.get(i), null));

				Map<String, Object> m_progressBar = programList.get(i);
				long startLong = Long.parseLong(m_progressBar.get("startTime").toString().trim()) * 1000;
				long endLong = Long.parseLong(m_progressBar.get("endTime").toString().trim()) * 1000;
				long curLong = ServerTime.getServerPlayTimeMillis();
				long delay = VideoSDK.getDelayTimeMillis();

				SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
				Integer startTimeInt = Integer.parseInt(formatter.format(startLong - delay));
				Integer endTimeInt = Integer.parseInt(formatter.format(endLong - delay));
				Integer curTimeInt = Integer.parseInt(formatter.format(curLong));
			}
			// 选中下标最小的可播放节目，没有时选第一个
			int pos = 0;
			// Walks from the end down to 0 and overwrites pos on each playable row, so the last
			// write is the smallest playable index. With urlTypes [none, replay, play], pos
			// becomes 2 and then 1, and ends at 1.
			for (int i = programList.size() - 1; i >= 0; i--) {
				if (!programList.get(i).get("urlType").toString().equalsIgnoreCase("none")) {
					pos = i;
				}
			}
			// With an empty program list for this date, get(0) throws IndexOutOfBoundsException.
			Map<String, Object> m_progressBar = programList.get(pos);

			String urlType = m_progressBar.get("urlType").toString();
			// Same branching as a row tap: mType "1" opens the player directly, other types go
			// through getVideoUrl by urlType.
			if (mType.equals("1")) {
				Intent intent = selectItem(pos, false);
				if (intent != null) {
					((MainSlideTabActivity) getActivity()).onFinished(intent);
				}
			} else {
				if (urlType.equals("none")) {
					Toast.makeText(getActivity(), getString(R.string.str_unplayed), Toast.LENGTH_SHORT).show();
				} else if (urlType.equals("play")) {
					MiGuVideoRequest request = getMiguRequest(m_progressBar);
					//播放类型：1-直播,2-回放
					getVideoUrl("1", request, pos, false,
							ServerUrl.get("tv.aep.url", "http://aep.valrerex.cn:1100") + "/streamingapi/getPushUserInfoUrl/v1");
				} else if (urlType.equals("replay")) {
					MiGuVideoRequest request = getMiguRequest(m_progressBar);
					getVideoUrl("2", request, pos, false, ServerUrl.get("tv.aep.url", "http://aep.valrerex.cn:1100") + "/getplaybackurl");
				}
			}

			programAdapter.setSelectItem(pos);
			this.programListView.setSelection(pos);
		}
		Log.d(TAG, "_setProgramListFromDate() end");
	}

	/**
	 * Rebuilds programListBox from the box data at mNextDatePos, leaving it empty when the input
	 * has no entry at that index. Nothing is drawn from it; it only supplies progBoxURL in
	 * selectItem.
	 */
	private void _setProgramListFromDateBox(List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programInfoListBox) {
		programListBox = new ArrayList<Map<String, Object>>();
		List<HttpGetAsyncProgramListBoxUrl.ProgramDataBox> programDataListTempBox = new ArrayList<HttpGetAsyncProgramListBoxUrl.ProgramDataBox>();
		if (programInfoListBox.size() > mNextDatePos) {
			Log.d("dbg_trace",
					"1022 programListTempBox.size()=" + programInfoListBox.size() + ">mNextDatePos=" + mNextDatePos);
			programDataListTempBox = programInfoListBox.get(mNextDatePos).mProgramDataBox;
		}
		Log.d("dbg_trace", "1021 programDataListTempBox.size ==" + programDataListTempBox.size());
		for (int i = 0; i < programDataListTempBox.size(); i++) {
			programListBox.add(MapUtil.getProgramMapBox(programDataListTempBox.get(i)));

		}
	}

	/**
	 * Creates one page per date tab, gives each tab its index as view id with a click listener,
	 * and sets a new pager adapter over the pages. It must follow _setDateList, since the page
	 * count is the tab strip's child count.
	 */
	private void _setProgramPage() {
		Log.d(TAG, "_setProgramPage() start");
		mViewProgramPageList = new ArrayList<View>();

		dateLen = mLayoutDates.getChildCount();
		for (int i = 0; i < dateLen; i++) {
			mViewProgramPageList.add(getActivity().getLayoutInflater().inflate(R.layout.zalritix_index_program_list,
					null));
			// The id doubles as the tab index that onClick reads back.
			mLayoutDates.getChildAt(i).setId(i);
			mLayoutDates.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mNextDatePos = v.getId();
					Log.d(TAG, "ny_debug mNextDatePos = " + mNextDatePos);
					// A tap on the current tab causes no page change, so the lists are rebuilt
					// here directly; otherwise onPageSelected does it.
					if (mViewPagerProgram.getCurrentItem() != mNextDatePos) {
						mViewPagerProgram.setCurrentItem(mNextDatePos);
					} else {
						_setProgramListFromDate(mCurProgramList);
						_setProgramListFromDateBox(mCurProgramListBox);
					}
				}
			});
		}

		mViewPagerProgram.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page view is its own key, so pages are matched by identity.
				return view == object;
			}

			@Override
			public int getCount() {
				return mViewProgramPageList.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				// Only positions below the current tab count are removed from the container.
				if (position < mLayoutDates.getChildCount()) {
					((ViewPager) container).removeView(mViewProgramPageList.get(position));
				}
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(mViewProgramPageList.get(position));
				return mViewProgramPageList.get(position);
			}

			@Override
			public void finishUpdate(View container) {

			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {
			}

			@Override
			public Parcelable saveState() {
				// Returning null keeps no adapter state when the pager is recreated.
				return null;
			}

			@Override
			public void startUpdate(View container) {
			}

		});
		Log.d(TAG, "_setProgramPage() end");
	}

	/**
	 * The dialog opens only while isLoadingDialogEnabled is set; closing is unconditional.
	 */
	private void _startLoadingDialog(String message) {
		if (isLoadingDialogEnabled) {
			LoadingDialog2.show(getActivity(), "", message);
		}

	}

	private void _stopLoadingDialog() {
		LoadingDialog2.close();
	}

	/**
	 * Posts through a local copy of mHandler, so after onDestroy sets the field to null a message
	 * from a network thread is dropped instead of throwing.
	 */
	private void _sendMessage(Message msg) {
		Handler handler = mHandler;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * Builds the play request from the current MiGu fields (mMiguChannelId, mMiguContentid) and
	 * one program row. It fills in the user id from the "phone" preference and nettype "5" when
	 * TelePhoneUtils reports no Wi-Fi, "4" otherwise. The local IP address is used, or a fixed
	 * fallback when none is found, together with the program's start and end times.
	 */
	private MiGuVideoRequest getMiguRequest(Map<String, Object> programMap) {
		MiGuVideoRequest request = new MiGuVideoRequest();
		request.setPartnerid("YOUR_PARTNER_ID");
		request.setChannelid(mMiguChannelId);
		request.setContentid(mMiguContentid);
		request.setProductid("YOUR_PRODUCT_ID");
		request.setRatelevel("1");
		// ID鉴权
		BasePreferences preferences = new BasePreferences(getActivity());
		Integer idtype = 1;
		request.setId_type(idtype + "");
		request.setUserid(preferences.getStringData("phone"));
		TelePhoneUtils.getInstance();
		if (TelePhoneUtils.getInstance().isNotWifi(getActivity())) {
			request.setNettype("5");
		} else {
			request.setNettype("4");
		}
		String ipaddress = NetUtils.getLocalIpAddress(getActivity());
		if (!TextUtils.isEmpty(ipaddress)) {
			request.setIpaddress(ipaddress);
		} else {
			request.setIpaddress("10.163.201.119");
		}
		System.out.println(request.getIpaddress());
		// The casts need startTime and endTime stored as Long in the row; any other type there
		// throws ClassCastException.
		Long startTime = (Long) programMap.get("startTime");
		Long endTime = (Long) programMap.get("endTime");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
		// Seconds ×1000 give the Date millis. The pattern stops at minutes, so "00" is added as
		// seconds: a start at 20:30 ends in "203000".
		request.setPlaybackbegin(simpleDateFormat.format(new Date(startTime * 1000)) + "00");
		request.setPlaybackend(simpleDateFormat.format(new Date(endTime * 1000)) + "00");
		return request;
	}

	/**
	 * Posts videoRequest as JSON to url. When resultcode is "0" it continues on the UI thread:
	 * type "1" passes playurl to uploadUser, type "2" puts it into the player intent as video_url
	 * and opens it. Type "1" sends only the six common fields, while type "2" also sends the id
	 * type, user id, playback window and IP. Other result codes, unparsable replies and request
	 * errors post ERROR; an empty reply does nothing.
	 */
	private void getVideoUrl(final String type, final MiGuVideoRequest videoRequest, final int position,
			final boolean force, String url) {
		HttpJsonPostAsyncWithMigu jsonPostAsync = new HttpJsonPostAsyncWithMigu();
		JSONObject post = new JSONObject();
		try {
			post.put("partnerid", videoRequest.getPartnerid());
			post.put("channelid", videoRequest.getChannelid());
			post.put("contentid", videoRequest.getContentid());
			post.put("productid", videoRequest.getProductid());
			post.put("ratelevel", videoRequest.getRatelevel());
			post.put("nettype", videoRequest.getNettype());

			if (type.equals("1")) {
			} else if (type.equals("2")) {
				post.put("Id_type", videoRequest.getId_type());
				post.put("userid", videoRequest.getUserid());
				post.put("playbackbegin", videoRequest.getPlaybackbegin());
				post.put("playbackend", videoRequest.getPlaybackend());
				post.put("ipaddress", videoRequest.getIpaddress());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonPostAsync.start(new HttpGetAsyncCallback() {

			@Override
			public void onData(final String data) {
				if (!TextUtils.isEmpty(data)) {
					try {
						final JSONObject result = new JSONObject(data);
						Log.i(TAG, "register data:" + data);
						// If the fragment is detached, getActivity() returns null, and the
						// resulting NullPointerException is caught below and reported as ERROR.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								String resultcode = result.optString("resultcode");
								String message = result.optString("message");
								if ("0".equals(resultcode)) {
									String playurl = result.optString("playurl");
									if (type.equals("1")) {
										uploadUser(videoRequest, playurl, position, force);
									} else if (type.equals("2")) {
										System.out.println("getVideoUrl:" + TAG + ":"
												+ playurl);
										Intent intent = selectItem(position, force);
										if (intent != null) {
											MainSlideTabActivity activity = (MainSlideTabActivity) getActivity();
											intent.putExtra("video_url", playurl);
											activity.onFinished(intent);
										}
									}
								} else {
									Message msg = Message.obtain();
									msg.what = WindowMessageID.ERROR;
									_sendMessage(msg);
								}
							}
						});

					} catch (Exception e) {

						Message msg = Message.obtain();
						msg.what = WindowMessageID.ERROR;
						_sendMessage(msg);
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Exception e) {
				Message msg = Message.obtain();
				msg.what = WindowMessageID.ERROR;
				_sendMessage(msg);
			}
		}, url, post);
	}

	/**
	 * Saved channels are those whose name has a non-empty value in SharedPreferences, and the
	 * local channels in the channel history; local channels come first, then MiGu channels. With
	 * both inputs null the list shows one group with no rows. The selection restored at the end
	 * comes from mGroupPosition/mChildPosition.
	 */
	private void setCollectionChannelData(List<HttpGetAsyncChannelList.ChannelData> channelList,
			List<MiGuChannel> miguData) {
		Log.d(TAG, "_setChannelData() start");
		mChannelGroupDataList = new ArrayList<List<Map<String, Object>>>();
		mChannelGroupDataListName = new ArrayList<Map<String, Object>>();
		mChannelList = new ArrayList<Map<String, Object>>();
		mHistoryList = new ArrayList<Map<String, Object>>();
		if (channelList == null && miguData == null) {
			Map<String, Object> titleMap = new HashMap<String, Object>();
			titleMap.put("channelTitle", getResources().getString(R.string.str_recent_channel));
			mChannelGroupDataListName.add(titleMap);
			mChannelList = new ArrayList<Map<String, Object>>();

			// 默认频道列表置空
			Map<String, Object> emptyChannelMap = new HashMap<String, Object>();
			emptyChannelMap.put("channelId", 0);
			emptyChannelMap.put("channelLogo", "");
			emptyChannelMap.put("channelName", "");
			emptyChannelMap.put("uuid", "");
			mChannelList.clear();
		} else {
			List<HttpGetAsyncChannelList.ChannelData> channelListCopy = new ArrayList<HttpGetAsyncChannelList.ChannelData>();
			// The saved channels, and the played ones that the channel history (_asyncLoadDb) holds.
			List<Integer> playedIds = new ArrayList<Integer>();
			// Channel ids from the channel history, which _asyncLoadDb writes whenever selectItem
			// runs.
			for (ChannelHistory.ChannelHistoryItem item : DbUtil.getDbChannelList(getActivity())) {
				playedIds.add(item.mChannelID);
			}
			for (int i = 0; i < channelList.size(); i++) {
				HttpGetAsyncChannelList.ChannelData channelData = channelList.get(i);
				if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringValue(getActivity(),
						channelData.mChannelName)) || playedIds.contains(channelData.mChannelID)) {
					channelListCopy.add(channelData);
				}
			}
			// 过滤咪咕频道
			List<MiGuChannel> miguDataCopy = new ArrayList<MiGuChannel>();

			if (miguData != null && miguData.size() > 0) {
				for (int i = 0; i < miguData.size(); i++) {
					MiGuChannel miguChannel = miguData.get(i);
					if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringValue(getActivity(), miguChannel.getName()))) {
						miguDataCopy.add(miguChannel);
					}
				}
			}

			// When neither source has a saved channel, the list again ends with one header and no
			// rows; the blank row goes only into mHistoryList.
			if (channelListCopy.size() == 0 && miguDataCopy.size() == 0) {
				Map<String, Object> channelTitleMap = new HashMap<String, Object>();
				channelTitleMap.put("channelTitle", getResources().getString(R.string.str_channel));
				Map<String, Object> recentTitleMap = new HashMap<String, Object>();
				recentTitleMap.put("channelTitle", getResources().getString(R.string.str_recent_channel));
				mChannelGroupDataListName.add(recentTitleMap);

				// 默认频道列表置空
				Map<String, Object> emptyChannelMap = new HashMap<String, Object>();
				emptyChannelMap.put("channelId", 0);
				emptyChannelMap.put("channelLogo", "");
				emptyChannelMap.put("channelName", "");
				emptyChannelMap.put("uuid", "");

				mHistoryList.add(emptyChannelMap);
			} else {
				for (int i = 0; i < channelListCopy.size(); i++) {
					HttpGetAsyncChannelList.ChannelData channelData = channelListCopy.get(i);
					mChannelList.add(MapUtil.getChannelMap(channelData));
				}
				for (int i = 0; i < miguDataCopy.size(); i++) {
					MiGuChannel data = miguDataCopy.get(i);
					mChannelList.add(MapUtil.getMiGuChannelMap(data));
				}

				Map<String, Object> recentTitleMap = new HashMap<String, Object>();
				Map<String, Object> channelTitleMap = new HashMap<String, Object>();
				recentTitleMap.put("channelTitle", getResources().getString(R.string.str_recent_channel));
				channelTitleMap.put("channelTitle", getResources().getString(R.string.str_channel));

				mChannelGroupDataListName.add(recentTitleMap);
				mChannelGroupDataList.add(mChannelList);
			}
		}
		mChannelGroupDataList.add(mChannelList);

		mViewChannelList.setHeaderView(this.getActivity().getLayoutInflater()
				.inflate(R.layout.zalritix_index_channel_header, mViewChannelList, false));

		adapter = new ChannelListAdapter(getActivity(),
				mViewChannelList,
				mChannelGroupDataListName,
				R.layout.zalritix_index_channel_group,
				new String[] { "channelTitle" },
				new int[] { R.id.channel_title },
				mChannelGroupDataList,
				R.layout.zalritix_index_channel_child,
				new String[] { "channelName", "channelLogo" },
				new int[] { R.id.channel_item, R.id.channel_item_icon });

		mViewChannelList.setAdapter(adapter);
		adapter.setImageLoader(imageLoader);
		Log.d(TAG, "_setChannelData() end");

		int GroupPosition;
		int ChildPosition;
		// 2.获取SharedPreferencesUtil.的值
		GroupPosition = SharedPreferencesUtil.getIntValue(getActivity(), "mGroupPosition");
		ChildPosition = SharedPreferencesUtil.getIntValue(getActivity(), "mChildPosition");
		// 3.1根据SharedPreferencesUtil.的值设置mType、name、uuid
		if (!((GroupPosition == -1) || (ChildPosition == -1))) {
			try {
				mCurChannelUUID = mChannelGroupDataList.get(GroupPosition).get(ChildPosition).get("uuid").toString();
				mCurChannelName = mChannelGroupDataList.get(GroupPosition).get(ChildPosition).get("channelName")
						.toString();
				mCurChannelID = Integer.parseInt(mChannelGroupDataList.get(GroupPosition).get(ChildPosition)
						.get("channelId").toString());
				mType = mChannelGroupDataList.get(GroupPosition).get(ChildPosition)
						.get("type").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (isRefreshNeeded) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < mChannelGroupDataListName.size(); i++) {
						mViewChannelList.expandGroup(i);
					}
				}
			}, 1);
		}
	}

	/**
	 * Sends the request's IP, id type and user id to playurl. A non-empty reply body is itself
	 * used as the video URL of the program at position and opened in the player on the UI thread.
	 * Errors and exceptions post ERROR; an empty reply does nothing.
	 */
	private void uploadUser(final MiGuVideoRequest result, final String playurl, final int position, final boolean force) {
		HttpGetAsyncWithMiGu jsonGetAsync = new HttpGetAsyncWithMiGu();
		Map<String, String> post = new HashMap<String, String>();
		post.put("ipaddress", result.getIpaddress());
		post.put("Id_type", result.getId_type());
		post.put("userid", result.getUserid());
		jsonGetAsync.start(new HttpGetAsyncCallback() {

			@Override
			public void onData(final String data) {
				if (!TextUtils.isEmpty(data)) {
					try {
						Log.i(TAG, "register data:" + data);
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								String url = data;
								System.out.println("getVideoUrl:" + TAG + ":"
										+ url);
								Intent intent = selectItem(position, force);
								if (intent != null) {
									MainSlideTabActivity activity = (MainSlideTabActivity) getActivity();
									intent.putExtra("video_url", url);
									activity.onFinished(intent);
								}
							}
						});

					} catch (Exception e) {

						Message msg = Message.obtain();
						msg.what = WindowMessageID.ERROR;
						_sendMessage(msg);
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Exception e) {
				Message msg = Message.obtain();
				msg.what = WindowMessageID.ERROR;
				_sendMessage(msg);
			}
		}, playurl, post);
	}

	/**
	 * Starts a LoadThread whose _done writes mCurChannelID, stamped with the current time, into
	 * the channel history and then stops the thread. The id is read when _done runs, not when this
	 * method is called.
	 */
	protected void _asyncLoadDb(String strID, long nTime) {
		Log.d(TAG, "_asyncLoad() start");
		mLoadThread = null;
		mLoadThread = new LoadThread(0L) {
			@Override
			protected void _init() {
			}

			@Override
			protected void _done() {
				DbUtil.AddOrUpdateDbChannel(getActivity(), mCurChannelID,
						System.currentTimeMillis());
				stop();
			}

			@Override
			protected void _finish() {
			}

			@Override
			protected void _interrupted() {
				mMainThread.interrupt();
			}
		};
		mLoadThread.setPriority(Thread.NORM_PRIORITY);
		mLoadThread.start();
		Log.d(TAG, "_asyncLoad() end");
	}

	/**
	 * 关闭计时器
	 */
	protected void _stopTimer() {
		Log.i(TAG, "_stopTimer");
		// Cancels the task and the timer; no REFRESH is sent again until _refreshData runs, which
		// happens in onCreateView and onResume.
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();//这行也很关键，保证释放了空间
			timer = null;
		}

	}

	/**
	 * Handles REFRESH: opens the loading dialog if enabled and starts the channel request, whose
	 * CHANNEL reply drives the rest of the load. If the request does not start, ERROR is posted
	 * right away.
	 */
	public void _initData() {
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
	 * Rebuilds the saved list only when at least one source has data, so an empty refresh keeps
	 * the list that is shown.
	 */
	public void refleshCollection() {
		if ((mCurChannelList != null && mCurChannelList.size() > 0)
				|| mMiguChannelData != null && mMiguChannelData.size() > 0) {
			setCollectionChannelData(mCurChannelList, mMiguChannelData);
		}

	}

	/**** TimerTask核心部分：每20分钟刷新一次 ****/
	protected void _refreshData() {
		// Zero delay: the first REFRESH is posted at once.
		_refreshData(0);
	}

	/**
	 * Schedules REFRESH every 20 minutes after delay, replacing task and timer. In this class it
	 * is reached from onCreateView and from onResume when timer is null.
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
		// A daemon timer thread, so it does not keep the process alive; its task only posts
		// REFRESH, and the work runs on the handler's thread.
		timer = new Timer(true);
		// From onCreateView the first run has no delay, so this also starts the first load; the
		// period is 60 * 1000 * 20 = 1,200,000 ms, i.e. 20 minutes.
		timer.schedule(task, delay, 60 * 1000 * 20);
	}

	/**
	 * Turns each MiGuChannel into a row with MapUtil.getMiGuChannelMap and adds the rows as one
	 * more all-list group, both to the field and to the adapter. A null or empty list changes
	 * nothing.
	 */
	protected void _setChannelWithMiGuData(List<MiGuChannel> programInfo) {
		System.out.println("_setChannelWithMiGuData0");
		if (programInfo != null && programInfo.size() > 0) {
			List<Map<String, Object>> tempMap = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < programInfo.size(); i++) {
				MiGuChannel miGu = programInfo.get(i);
				tempMap.add(MapUtil.getMiGuChannelMap(miGu));
			}
			// Appended as another child list after the all-channel group. Each CHANNEL message
			// rebuilds mAllChannelGroupDataList in _setChannelData before this runs, so one MiGu
			// group exists per refresh.
			mAllChannelGroupDataList.add(tempMap);
			allChannelAdapter.addChildData(tempMap);
			allChannelAdapter.notifyDataSetChanged();

			Log.d(TAG, "_setChannelData()0 end");
		}
	}

	/**
	 * Builds the player Intent for programList at pos. It carries the channel name and id, program
	 * name, URL and id, the box URL at the same index, the start index, urlType and the whole
	 * programList. It also records the channel in the history and clears four stored video
	 * preferences. With isDefault, pos becomes the lowest playable index. Returns null and shows a
	 * toast when that program's urlType is "none".
	 */
	public Intent selectItem(int pos, boolean isDefault) {
		Intent intent = null;
		if (isDefault) {
			// 取下标最小的可播放节目
			for (int position = programList.size() - 1; position >= 0; position--) {
				if (!programList.get(position).get("urlType").toString()
						.equalsIgnoreCase("none")) {
					pos = position;
				}
			}
		}
		// pos must lie in 0..programList.size()-1; get throws IndexOutOfBoundsException otherwise.
		Map<String, Object> data = programList.get(pos);
		String progName = data.get("programName").toString();

		Log.d(TAG, "ny_debug + position = " + pos + " progName = "
				+ progName);
		String progURL = null;
		String programId = null;
		if (programList.size() > pos) {
			Log.d("dbg_trace", "programList.size()  position === " + pos + ">>programList.size()=" + programList.size());
			progURL = programList.get(pos).get("programUrl").toString();
			// Concatenating with "" turns a missing programId into the text "null".
			programId = programList.get(pos).get("programId") + "";
		}

		final Intent serviceIntent = new Intent(getActivity(), LookBackVideoPlayerWindowMediaPlayer.class);
		String progBoxURL = null;
		// progBoxURL stays null when the box list is empty or shorter than pos + 1.
		if (programListBox.size() != 0) {
			if (programListBox != null) {
				if (programListBox.size() > pos) {
					Log.d("dbg_trace", "programListBox.size()  position === " + pos + ">>programListBox.size()=" + programListBox.size());
					progBoxURL = programListBox.get(pos).get("programUrl").toString();
				}
			}
		}
		Log.d("dbg_trace", "1123 tpdz  progBoxURL=" + progBoxURL);
		Log.d("dbg_trace", "1124 bdbf  progURL=" + progURL);
		// Records the channel in the channel history, which the recent channels list shows.
		_asyncLoadDb("", 0);
		serviceIntent.putExtra("video_channel_name", mCurChannelName);
		try {
			serviceIntent.putExtra("video_channel_id", mCurChannelID + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		serviceIntent.putExtra("video_name", progName);
		serviceIntent.putExtra("video_url", progURL);
		serviceIntent.putExtra("video_url_box", progBoxURL);
		serviceIntent.putExtra("startIndex", pos);
		// The stored video_name, video_url, video_channel_name and startTime preferences are reset
		// on every call, before the result is known.
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(),
				"video_name", null);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(),
				"video_url", null);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(),
				"video_channel_name", null);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(),
				"startTime", 0);
		// In this class programList is only ever assigned an ArrayList, which is Serializable.
		serviceIntent.putExtra("data", (Serializable) programList);
		String urlType = programList.get(pos).get("urlType").toString();
		serviceIntent.putExtra("programId", programId);
		serviceIntent.putExtra("urlType", urlType);
		// The history is already written above, so a channel is recorded even when its program
		// cannot be played.
		if (urlType.equalsIgnoreCase("none")) {
			Toast.makeText(getActivity(), getString(R.string.str_unplayed),
					Toast.LENGTH_SHORT).show();
		} else {
			intent = serviceIntent;
		}
		return intent;
	}
}
