/*
 * Shows a list of channels, one row per channel with its program schedule, and turns a tapped or
 * newly loaded row into an intent for the look-back player. A daemon Timer posts REFRESH to
 * mHandler, at once from onCreateView and then every 20 minutes. REFRESH fetches the channel list;
 * CHANNEL requests the program list of each of the first two channels that the adapter does not
 * already hold. Each program result is posted back to build a CollectionNewData row, add it to
 * CollectionListAdapter and select it at once. Network callbacks and timer ticks reach the handler
 * as messages or posted runnables, and senders skip them once onDestroy has cleared mHandler.
 * selectItem and forceSelect share the static programList, and selectItem pairs it by index with
 * programListBox when box data exists.
 */
package com.zalritix.istouch.client.screenmoving.window.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.database.ChannelHistory;
import com.zalritix.istouch.client.screenmoving.entity.CollectionNewData;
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
import com.zalritix.istouch.client.screenmoving.window.adapter.ChannelListAdapter;
import com.zalritix.istouch.client.screenmoving.window.adapter.ChannelListAdapter0;
import com.zalritix.istouch.client.screenmoving.window.adapter.CollectionListAdapter;
import com.zalritix.istouch.framework.hint.LoadingDialog2;
import com.zalritix.istouch.framework.thread.WorkThread;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OldCollectionFragment extends Fragment {
	private static final String TAG = ChnnelListFragment.class.getSimpleName();
	/**
	 * Codes for msg.what; each value has its own case in handleMessage.
	 */
	class WindowMessageID{
		public static final int DATE = 1;                     //获取日期
		public static final int CHANNEL = 2;                  //获取频道
		public static final int PROGRAM = 3;                  //获取节目
		public static final int ERROR = 4;                  //错误
		public static final int REFRESH = 5;                  //刷新数据
		public static final int ERROR_BOX = 6;               //错误(盒子)
		public static final int DATE_BOX = 7;                   //获取日期(盒子)

		/**
		 * Only the constants are used; the private constructor keeps code outside
		 * OldCollectionFragment from creating instances.
		 */
		private WindowMessageID() {}
	}

	

	private static final int DATE_DISTANCE = 115;

	public static int viewId = 0;
	public static int viewId0 = 0;
	public static int listSize = 0;

	/**
	 * Static, so one list is shared by every instance and visible to other classes.
	 * _setProgramListFromDate replaces it with each newly built schedule, selectItem points it at
	 * the chosen row's schedule, and forceSelect finds that row again by identity. volatile makes
	 * each new reference visible across threads.
	 */
	public static volatile List<Map<String, Object>> programList = new ArrayList<>();
	/**
	 * mCurProgramListBox holds the last box response. programListBox holds maps built from that
	 * response's entry at mNextDatePos, and selectItem reads it by the same index as programList.
	 */
	private List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> mCurProgramListBox = new ArrayList<>();						//盒子数据
	List<HttpGetAsyncProgramListBoxUrl.ProgramDataBox> programDataListTempBox;
	private List<Map<String, Object>> programListBox = new ArrayList<>();							//盒子数据
	/**
	 * Cleared at the start of each refresh and set when a program list or a box list arrives.
	 */
	private boolean loadFlag = false;

	private ChannelListAdapter adapter;
	private ChannelListAdapter0 adapter0;
	private CollectionListAdapter mAdapter;

	private ViewPager mViewPagerProgram = null;
	private ArrayList<View> mViewProgramPageList = new ArrayList<View>();

	private List<HttpGetAsyncChannelList.ChannelData> mCurChannelList = new ArrayList<HttpGetAsyncChannelList.ChannelData>();
	private List<HttpGetAsyncProgramList.ProgramInfo> mCurProgramList = new ArrayList<HttpGetAsyncProgramList.ProgramInfo>();

	private LinearLayout mLayoutDates = null;
	/**
	 * _setDateList resets both positions to 0 and moves mNextDatePos to the date matching the
	 * server play date; _setProgramListFromDateBox reads the box entry at that index.
	 */
	private int mCurrentDatePos = 0;
	private int mNextDatePos = 0;
	private HorizontalScrollView mHorizontalScrollDates;
	private int dateLen = 0;
	private List<Map<String, Object>> mDateList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> mHistoryList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> mChannelList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> mChannelList0 = new ArrayList<Map<String, Object>>();
	private ListView programListView = null;
	private MainSlideTabActivity activity;
	private String mCurChannel = null;
	/**
	 * Stays -1 until selectItem sets it. The database thread started by _asyncLoadDb reads this
	 * field when it runs, not when it is started.
	 */
	private int mCurChannelID = -1;
	private String mTempChannelName = null;
	private String mCurChannelName = null;
	private String mCurDate = null;
	/**
	 * Replaced by a new WorkThread on every _asyncLoadDb call.
	 */
	private WorkThread mLoadThread = null;								//频道点击处理线程
	private ImageLoader imageLoader = null;
	private LinearLayout linearLayout;
	/**
	 * Both are null while paused; onResume uses timer == null to decide whether to schedule again.
	 */
	private Timer timer;
	private TimerTask task;
	/**
	 * _startLoadingDialog shows the dialog only while this static flag is set.
	 */
	protected static boolean isLoadingDialogEnabled = false;
	private boolean isRefreshNeeded = false;
	Intent mCurrnt = null;

	public OldCollectionFragment(){
		super();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must be a MainSlideTabActivity; otherwise this cast throws
		// ClassCastException on attach.
		this.activity = (MainSlideTabActivity) activity;
	}


	/**
	 * 窗口初始化
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView start");
		// With no parent passed, the root's layout_ attributes are not resolved against a
		// container. The view is kept in linearLayout so _initView can find the list inside it.
		linearLayout = (LinearLayout) inflater.inflate(R.layout.zalritix_collection_list_window, null, false);
		// _initView creates mAdapter and programListView, which the CHANNEL case and
		// _setProgramListFromDate use, so it must run before _refreshData starts the timer.
		_initView();
		_refreshData();
		Log.i(TAG, "onCreateView end");
		return linearLayout;
	}


	/**
	 * 窗口销毁处理
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped before mHandler is cleared, so a queued message cannot
		// run after destroy; senders that check for null then skip their message.
		if (null != mHandler) {
			mHandler.removeCallbacksAndMessages(null);
		}
		mHandler = null;

		Log.d(TAG,"_finish() end");
	}


	/**
	 * Activity暂停调用处理
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause() start");
		// Stopping the timer also sets it to null, which lets onResume schedule a new one.
		_stopTimer();
		Log.d(TAG, "onPause() end");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Right after onCreateView the timer already exists, so the first onResume does not
		// schedule a second one.
		if (timer == null) {
			// The list is still shown, so the next refresh comes one period later.
			_refreshData(1200000);
		}
	}


	/**
	 * 频道列表项点击响应使用，返回新建的播放节目的Intent
	 *
	 * @param position
	 * @return
	 */
	public Intent selectItem(int position) {
		// position indexes the adapter's own list. The row's schedule and channel become the
		// current ones, and the static programList is pointed at that row's list.
		CollectionNewData collectionData = mAdapter.getData().get(position);
		programList = collectionData.programList;
		mCurChannelName = collectionData.data.mChannelName;
		mCurChannelID = collectionData.data.mChannelID;
		System.out.println("onItem:" + collectionData.data.mChannelName + ":" + programList.get(0).get("programName").toString());
		int clickPos = -1;
		// The loop does not stop at the first match, so clickPos ends on the last program whose
		// urlType is not "none" (compared ignoring case). With urlType values none, a, none, b it
		// becomes 3.
		for (int i = 0; i < programList.size(); i++) {
			//取最后一个可播放节目的位置
			String url = programList.get(i).get("urlType").toString();
			if (!url.equalsIgnoreCase("none")) {
				clickPos = i;
			}
		}
		// -1 means no program in the row can be played: a toast is shown and no intent is built.
		if(clickPos == -1){
			Toast.makeText(getActivity(), getString(R.string.str_unplayed),
					Toast.LENGTH_SHORT).show();
			return null;
		}
		String progName = programList.get(clickPos).get("programName").toString();
		Log.d(TAG, "ny_debug + position = " + clickPos + " progName = " + progName);
		String progURL = null;
		String progBoxURL = null;
		String progId = null;
		if (programList.size() > clickPos) {
			Log.d("lixp", "programList.size()  position === " + clickPos + ">>programList.size()=" + programList.size());
			progURL = programList.get(clickPos).get("programUrl").toString();
			// Concatenating with "" turns a missing or null programId into the text "null" instead
			// of throwing.
			progId = "" + programList.get(clickPos).get("programId");
		} else {
			progURL = null;
			progId = null;
		}
		Intent intent = new Intent(getActivity(), LookBackVideoPlayerWindowMediaPlayer.class);
		//获取盒子url
		if (programListBox.size() != 0) {
			if (programListBox == null) {
				progBoxURL = null;
			} else if (programListBox.size() > clickPos) {
				Log.d("lixp", "programListBox.size()  position === " + clickPos + ">>programListBox.size()=" + programListBox.size());
				progBoxURL = programListBox.get(clickPos).get("programUrl").toString();
			} else {
				progBoxURL = null;
			}
		} else {
			progBoxURL = null;
		}
		Log.d("lixp", "1123 tpdz  progBoxURL=" + progBoxURL);
		Log.d("lixp", "1124 bdbf  progURL=" + progURL);

		// Writes the current channel and the current time to the database on a worker thread.
		// Because that thread reads mCurChannelID later, it records the ID set above unless
		// another selection changes the field first.
		_asyncLoadDb("", 0);                    //播放点播记录入库

		intent.putExtra("video_channel_name", mCurChannelName);
		intent.putExtra("video_name", progName);
		intent.putExtra("video_url", progURL);
		intent.putExtra("video_url_box", progBoxURL);

		intent.putExtra("startIndex", clickPos);
		// The stored video name, URL and channel name are set to null and startTime to 0 before
		// the intent is handed out.
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_name", null);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_url", null);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "video_channel_name", null);
		SharedPreferencesUtil.setValue(getActivity().getApplicationContext(), "startTime", 0);
		String url = programList.get(clickPos).get("urlType").toString();
		intent.putExtra("programId", progId);
		if (!url.equalsIgnoreCase("none")) {
			// The returned intent carries FLAG_ACTIVITY_NEW_TASK; callers pass it to
			// MainSlideTabActivity.onFinished.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Holds the last intent returned here; when selectItem returns null, mCurrnt still
			// holds the previous intent, or null.
			mCurrnt = intent;
			return intent;
		} else {
			Toast.makeText(getActivity(), getString(R.string.str_unplayed),
					Toast.LENGTH_SHORT).show();
		}
		return null;
	}
	/**
	 * When programList holds a playable program, the adapter row holding programList is passed on
	 * to selectItem; selectItem then takes that row's list and picks its last playable program.
	 */
	public Intent forceSelect(){

		if (null != programList && programList.size()>0) {

			for (int i =0;i<programList.size();i++){
				String url = programList.get(i).get("urlType").toString();
				if (!url.equalsIgnoreCase("none")) {
					// The match is by reference, not by content, so only the row whose list object
					// is programList itself is selected. If no row holds it, null is returned even
					// though a playable program exists.
					for (int row = 0; row < mAdapter.getData().size(); row++) {
						if (mAdapter.getData().get(row).programList == programList) {
							return selectItem(row);
						}
					}
					return null;
				}
			}
		}
		return null;
	}


	/**
	 * 获取频道数据
	 *
	 * @return
	 */
	private boolean _getChannelList() {
		Log.d(TAG, "_getChannelList() start");
		HttpGetAsyncChannelList httpGetAsyncChannelList = new HttpGetAsyncChannelList();
		// start's return value says whether the request was launched; _initData turns false into
		// an ERROR message. The result arrives in the callback, which stores the list and sends it
		// as CHANNEL.
		boolean result = httpGetAsyncChannelList.start(new HttpGetAsyncChannelListCallback() {

			@Override
			public void onError(Exception e) {
				e.printStackTrace();
				Message msg = Message.obtain();
				msg.what = WindowMessageID.ERROR;
				// mHandler is read once into a local, so the null check and the send use the same
				// reference even if onDestroy clears the field in between.
				Handler handler = mHandler;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onChannelListData(
					List<HttpGetAsyncChannelList.ChannelData> channelDatas) {
				mCurChannelList = channelDatas;
				Message msg = Message.obtain();
				msg.what = WindowMessageID.CHANNEL;
				msg.obj = channelDatas;
				Handler handler = mHandler;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		});
		Log.d(TAG, "_getChannelList() end");
		return result;
	}

	/**
	 * 请求节目单(盒子)
	 */
	private boolean _getProgramListBoxUrl(String channelUUID) {
		// The dialog only appears while isLoadingDialogEnabled is set, but every result message
		// closes it unconditionally.
		_startLoadingDialog(getString(R.string.str_data_loading));

		// The request needs the activity, so it is made only while the fragment is attached; the
		// activity is passed along with the channel UUID.
		if (getActivity() !=null){
			HttpGetAsyncProgramListBoxUrl httpGetAsyncProgramListBoxUrl = new HttpGetAsyncProgramListBoxUrl();
			httpGetAsyncProgramListBoxUrl.start(new HttpGetAsyncProgramListBoxUrlCallback() {

				@Override
				public void onError(Exception e) {

					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = WindowMessageID.ERROR_BOX;
					if (OldCollectionFragment.this.mHandler != null) {
						OldCollectionFragment.this.mHandler.sendMessage(msg);
					}
				}

				@Override
				public void onProgramListDataBox(List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programListTempBox) {

					mCurChannelName = mTempChannelName;
					// The response is kept in mCurProgramListBox and also sent as DATE_BOX, whose
					// case builds programListBox from it.
					mCurProgramListBox = programListTempBox;
					Message msg = Message.obtain();
					msg.what = WindowMessageID.DATE_BOX;
					msg.obj = programListTempBox;
					Handler handler = OldCollectionFragment.this.mHandler;
					if (handler != null) {
						handler.sendMessage(msg);
					}
					Log.d(TAG, "633  programListBoxTemp.size()=" + programListTempBox.size());
				}


			}, channelUUID,getActivity());

		}
		return false;
	}
	/**
	 * 获取节目单
	 *
	 * @param data
	 * @return
	 */
	private boolean _getProgramList(final HttpGetAsyncChannelList.ChannelData data) {
		Log.d(TAG, "_getProgramList() start");
		_startLoadingDialog(getString(R.string.str_data_loading));
		HttpGetAsyncProgramList httpGetAsyncProgramList = new HttpGetAsyncProgramList();
		boolean result = httpGetAsyncProgramList.start(new HttpGetAsyncProgramListCallback() {

			@Override
			public void onError(Exception e) {

				e.printStackTrace();
				Message msg = Message.obtain();
				msg.what = WindowMessageID.ERROR;
				Handler handler = mHandler;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onProgramListData(final List<HttpGetAsyncProgramList.ProgramInfo> programListTemp) {

				// Marks the data as loaded before the row is built (on the main thread, which owns
				// the list); the DATE message sent afterwards only closes the loading dialog.
				loadFlag = true;
				// Each response gets its own CollectionNewData bound to the channel that was
				// requested. Two channels requested in one refresh therefore give two separate
				// rows.
				final CollectionNewData collectionNewData = new CollectionNewData();
				collectionNewData.data = data;
				Handler handler = mHandler;
				// Once the fragment is destroyed, the response is dropped and no row is built.
				if (handler == null) {
					return;
				}
				// post and sendMessage go to the same handler with no delay, so the runnable that
				// adds the row runs before the DATE message closes the loading dialog.
				handler.post(new Runnable() { public void run() { _setProgramListFromDate(programListTemp, collectionNewData); } });
				mCurChannelName = mTempChannelName;
				mCurProgramList = programListTemp;
				Message msg = Message.obtain();
				msg.what = WindowMessageID.DATE;
				msg.obj = programListTemp;
				handler.sendMessage(msg);
			}
		}, data.mChannelUUID);
		Log.d(TAG, "_getProgramList() end");
		return result;
	}

	/**
	 * 根据日期设置节目单(盒子)
	 *
	 * @param programListTempBox
	 */
	private void _setProgramListFromDateBox(List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programListTempBox) {
		// A new list replaces the old one, so earlier references to programListBox keep their old
		// contents.
		programListBox = new ArrayList<Map<String, Object>>();

		List<HttpGetAsyncProgramListBoxUrl.ProgramDataBox> programDataListTempBox = new ArrayList<>();
		// If the response has no entry at mNextDatePos, programListBox stays empty and selectItem
		// then gives a null box URL.
		if (programListTempBox.size() > mNextDatePos) {
			Log.d("lixp", "1022 programListTempBox.size()=" + programListTempBox.size() + ">mNextDatePos=" + mNextDatePos);

			programDataListTempBox = programListTempBox.get(mNextDatePos).mProgramDataBox;
		}
		Log.d("lixp", "1021 programDataListTempBox.size ==" + programDataListTempBox.size());
		for (int i = 0; i < programDataListTempBox.size(); i++) {
			HttpGetAsyncProgramListBoxUrl.ProgramDataBox programDataBox = programDataListTempBox.get(i);
			programListBox.add(MapUtil.getProgramMapBox(programDataBox));
		}
	}


	
	private void _initView() {
		Log.d(TAG, "_initView() start");
		imageLoader = VideoSDK.ImageLoaderGetInstance();
		Log.d(TAG, "_initView() end");
		// The adapter is created here and the ListView is found inside linearLayout, so
		// onCreateView must have inflated the layout first.
		mAdapter = new CollectionListAdapter(getActivity());
		programListView = (ListView) linearLayout.findViewById(R.id.list_view);
		programListView.setAdapter(mAdapter);
		if (programListView != null) {
			programListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A tap builds the player intent for that row. A null result means selectItem
					// already showed a toast, and nothing is launched.
					Intent intent = selectItem(position);
					if(intent != null){
						MainSlideTabActivity tabActivity = (MainSlideTabActivity) getActivity();
						tabActivity.onFinished(intent);
					}
				}
			});
		}

	}
	
	/**
	 * 设置日期列表控件
	 * @param datesList
	 *            接口返回列表
	 */
	private void _setDateList(List<HttpGetAsyncShowDates.ShowDatesData> datesList) {
		Log.d(TAG, "_setDateList() start");
		// Both positions return to 0 and the date strip is emptied before it is rebuilt, so with
		// no matching date mNextDatePos stays 0.
		mCurrentDatePos = 0;
		mNextDatePos = 0;
		mLayoutDates.removeAllViewsInLayout();
		mDateList = new ArrayList<Map<String, Object>>();
		if (datesList != null) {
			for (int i = 0; i < datesList.size(); i++) {
				mDateList.add(MapUtil.getDateMap(datesList.get(i)));
			}
		}

		Log.d(TAG, "mDateList Size ===="+datesList.size());

		for (int i = 0; i < mDateList.size(); i++) {
			Map<String, Object> map = mDateList.get(i);
			// dateStr holds seconds, so it is multiplied by 1000 for Date. The EEEE day name in
			// the default locale has 星期 replaced by 周, and the day matching the server play date
			// gets the today label instead.
			String week = new SimpleDateFormat("EEEE").format(new Date(Long.valueOf(map.get("dateStr").toString()) * 1000L)).replace("星期","周");
			String showTime = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date(Long.valueOf(map.get("dateStr").toString()) * 1000L));
			// contains is used, so a server play date string that includes this yyyy-MM-dd text
			// counts as a match; if several dates match, the last one wins.
			if (ServerTime.getServerPlayDate().contains(showTime)) {
				mNextDatePos = i;
				week=getActivity().getResources().getString(R.string.str_today);
				Log.d("TAG",showTime);
			}
			_generateWeekDateItem(week, showTime);
		}

		Log.d(TAG, "mLayoutDates count ===="+mLayoutDates.getChildCount());
		Log.d(TAG, "_setDateList() start");
	}

	private void _startLoadingDialog(String message) {
		if (isLoadingDialogEnabled) {
			LoadingDialog2.show(getActivity(), "", message);
		}
	}
	
	private void _stopLoadingDialog() {
		LoadingDialog2.close();
	}
	
	/**
	 * 日期生成一行
	 * @param week
	 *            星期几
	 *
	 */
	private void _generateWeekDateItem(String week, String showTime) {
		Log.d(TAG, "_generateWeekDateItem() start");
		// Null or empty texts are logged and no item is added, so the strip can hold fewer
		// children than mDateList.
		if (week == null || !(week.length() > 0) || showTime == null || !(showTime.length() > 0)) {
			Log.e(TAG,"_generateWeekDateItem(): weekStr or dateStr is null");
		} else {
			LinearLayout itemLayout = new LinearLayout(getActivity());
			int width = getResources().getDimensionPixelSize(R.dimen.channel_riqi_wigth);
			// The item height follows the strip's measured height, which is 0 until the strip has
			// been measured; the week text takes the top half of it.
			int height = mLayoutDates.getMeasuredHeight();
			LayoutParams lp = new LayoutParams(width,height);
			// setMargins takes raw pixels, so the 13 is not scaled by screen density.
			lp.setMargins(13,0,0,0);
			itemLayout.setLayoutParams(lp);
			itemLayout.setOrientation(LinearLayout.VERTICAL);

			// 星期设置
			TextView tvWeek = new TextView(getActivity());
			LayoutParams lp_week = new LayoutParams(LayoutParams.MATCH_PARENT,
					height / 2);
			tvWeek.setLayoutParams(lp_week);
			tvWeek.getPaint().setFakeBoldText(true);
			tvWeek.setTextSize(14);
			tvWeek.setTextColor(getResources().getColor(R.color.white));
			tvWeek.setText(week);
			tvWeek.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

			// 日期设置
			TextView tvDate = new TextView(getActivity());
			LayoutParams lp_date = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			tvDate.setLayoutParams(lp_date);
			tvDate.setTextSize(11);
			tvDate.setTextColor(getResources().getColor(R.color.white));
			// Only the part after the first '-' is shown, so a yyyy-MM-dd value appears as MM-dd.
			tvDate.setText(showTime.substring(showTime.indexOf("-")+1, showTime.length()));
			tvDate.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

			ImageView sjTag = new ImageView(getActivity());
			sjTag.setImageResource(R.drawable.sanjiao_channel);
			sjTag.setPadding(0, 30, 0, 0);
			itemLayout.addView(tvWeek);
			itemLayout.addView(tvDate);
			itemLayout.addView(sjTag);
			mLayoutDates.addView(itemLayout);
		}

		Log.d(TAG, "_generateWeekDateItem() end");
	}
	
	/**
	 * 根据日期设置节目单
	 * 
	 * @param programListTemp
	 */
	private void _setProgramListFromDate(List<HttpGetAsyncProgramList.ProgramInfo> programListTemp, CollectionNewData collectionNewData) {
		Log.d(TAG, "_setProgramListFromDate() start");
		// Nothing happens before the list view exists or when the response is empty. Otherwise
		// only the program data of the first ProgramInfo entry is used.
		if (programListView != null) {
			if (programListTemp.isEmpty()) {
				return;
			}
			// A new list object is built for each response, so the row created below keeps its own
			// schedule after programList is replaced by the next response.
			programList = new ArrayList<Map<String, Object>>();
			List<HttpGetAsyncProgramList.ProgramData> programDataListTemp = new ArrayList<>();
			Log.d("lixp", "980 programListTemp.size()=" + programListTemp.size() + ">mNextDatePos=" + mNextDatePos);
			programDataListTemp = programListTemp.get(0).mProgramData;
			Log.d("lixp", "981 programDataListTemp.size ==" + programDataListTemp.size());
			int clickPos = 0;
			for (int i = 0; i < programDataListTemp.size(); i++) {
				programList.add(MapUtil.getProgramMap(programDataListTemp.get(i), null));
				//找出当前正在播出的可播放节目
				Map<String, Object> map = programList.get(i);

				long startTimeMills = Long.parseLong(map.get("startTime").toString().trim()) * 1000;
				long endTimeMills = Long.parseLong(map.get("endTime").toString().trim()) * 1000;

				long delayTime = VideoSDK.getDelayTimeMillis();

				SimpleDateFormat format = new SimpleDateFormat(("HHmm"));
				String startTimeStr = format.format(startTimeMills - delayTime);
				String endTimeStr = format.format(endTimeMills - delayTime);
				String nowTimeStr = format.format(ServerTime.getServerPlayTimeMillis());
				int startTime = Integer.parseInt(startTimeStr);
				int endTime = Integer.parseInt(endTimeStr);
				int nowTime = Integer.parseInt(nowTimeStr);
				String url = map.get("urlType").toString();

				if (nowTime > startTime && nowTime < endTime && !url.equalsIgnoreCase("none")) {
					clickPos = i;
				}
			}
			// The row is added with the just-built programList, the list is scrolled to that row,
			// and the intent selectItem returns for it is passed to the activity when not null.
			collectionNewData.programList = programList;
			mAdapter.addData(collectionNewData);
			mAdapter.notifyDataSetChanged();
			// The row index is found with indexOf on the adapter's list, which relies on
			// CollectionNewData's equals.
			int row = mAdapter.getData().indexOf(collectionNewData);
			programListView.setSelection(row);
			// This runs once per response. When two channels load in one refresh, the activity
			// receives an intent for each row that has a playable program, in the order the
			// responses arrive.
			Intent intent = selectItem(row);
			if (intent != null) {
				MainSlideTabActivity tabActivity = (MainSlideTabActivity) getActivity();
				tabActivity.onFinished(intent);
			}
		}
		Log.d(TAG, "_setProgramListFromDate() end");
	}
	
	/**
	 * 历史频道数据库数据与节目单对应名称生成
	 */
	private List<Map<String, Object>> _generateHistoryDbList(
			List<ChannelHistory.ChannelHistoryItem> dbList,List<Map<String, Object>> channelList) {
		Log.d(TAG, "_generateHistoryDbList() start");
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		// Each history item keeps its channelId. Name, logo and uuid come from the channel entry
		// with the same channelId, and the last match wins if IDs repeat. Items with no match or
		// an empty name are dropped, so the result keeps the history order but may be shorter. A
		// channelId that is not numeric makes parseInt throw NumberFormatException.
		for (int i = 0; i < dbList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			int channelID = dbList.get(i).mChannelID;
			map.put("channelId", channelID);
			for (int j = 0; j < channelList.size(); j++) {
				if (Integer.parseInt(channelList.get(j).get("channelId")
						.toString()) == channelID) {
					map.put("channelName", channelList.get(j)
							.get("channelName").toString());
					map.put("channelLogo", channelList.get(j)
							.get("channelLogo").toString());
					map.put("uuid", channelList.get(j).get("uuid")
							.toString());
				}
			}
			if (map.containsKey("channelName")) {
				if (!StringUtil.isEmpty(map.get("channelName").toString())) {
					result.add(map);
				}
			}
		}
		Log.d(TAG, "_generateHistoryDbList() start");
		return result;
	}
	
	/**
	 * 更新点播次数线程
	 */
	protected void _asyncLoadDb(final String str, long requestCode) {
		Log.d(TAG, "_asyncLoad() start");
		mLoadThread = null;
		// _done writes the channel and the current time through DbUtil and then stops the thread.
		// _init and _finish do nothing, and an interrupt is forwarded to mMainThread.
		mLoadThread = new WorkThread(0L) {

			@Override
			protected void _init() {
				
			}
				
			@Override
			protected void _done() {
				DbUtil.AddOrUpdateDbChannel(getActivity(), mCurChannelID, System.currentTimeMillis());
				stop();
			}
			@Override
			protected void _interrupted() {
				mMainThread.interrupt();
			}
			
			@Override
			protected void _finish() {
				
			}
		};
		// MAX_PRIORITY / 2 is 10 / 2 = 5, the same value as Thread.NORM_PRIORITY.
		mLoadThread.setPriority(Thread.MAX_PRIORITY / 2);
		mLoadThread.start();

		Log.d(TAG, "_asyncLoad() end");
	}

	protected void _refreshData() {
		_refreshData(0);
	}

	protected void _refreshData(long delay) {
		// The task only posts REFRESH; the loading work runs in handleMessage on the handler's
		// thread, not on the timer thread.
		task = new TimerTask() {
			
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = WindowMessageID.REFRESH;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}				
			}
		};
		// Timer(true) runs on a daemon thread; from onCreateView the delay of 0 makes the first
		// REFRESH fire at once, and REFRESH runs _initData, so that call also does the first load. The period is
		// 1,200,000 ms = 20 × 60 × 1000, i.e. 20 minutes.
		timer = new Timer(true);
		timer.schedule(task, delay, 1200000);// 20 minutes
	}

	/**
	 * Called from onPause. _refreshData, called from onCreateView and onResume, starts the timer
	 * again.
	 */
	protected void _stopTimer() {
		Log.i(TAG, "_stopTimer");
		if (null != task) {
			task.cancel();
			task = null;
		}
		if (null != timer) {
			timer.cancel();
			// purge removes the cancelled tasks from the timer's queue once the timer itself is
			// cancelled.
			timer.purge();
			timer = null;
		}
	}
	
	/**
	 * Each refresh clears loadFlag and asks for the channel list again. Channels that already have
	 * a row are not requested again, because the CHANNEL case checks isHave first.
	 */
	private void _initData() {
		Log.d(TAG, "_initData() start");
		BasePreferences basePreferences = new BasePreferences(getActivity());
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
	 * 消息管理机制
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		// The no-argument Handler constructor binds to the Looper of the thread that creates the
		// fragment. Timer ticks and network results arrive here as messages, so the adapter and
		// the list view are changed only on that thread.
		@Override
		public void handleMessage(Message msg) {
			
			Log.d(TAG, "handleMessage() start");
			if (msg != null) {
				Log.d(TAG, "handleMessage() msg.what = " + msg.what);
				switch (msg.what) {
					// DATE only closes the dialog; the runnable posted just before it has already
					// added the row.
					case WindowMessageID.DATE:
						_stopLoadingDialog();
						break;
					case WindowMessageID.CHANNEL:
						Log.d(TAG, "ny_debug 1");
						List<HttpGetAsyncChannelList.ChannelData> list = ((List<HttpGetAsyncChannelList.ChannelData>) msg.obj);
						// Only the first two channels are considered, and a channel is skipped
						// when mAdapter.isHave returns true for it. A 20-minute refresh therefore
						// requests only channels that have no row yet.
						if(list.size() > 0 && !mAdapter.isHave(list.get(0))){
							// A request that fails to start becomes an ERROR message, which closes
							// the loading dialog.
							if(!_getProgramList(list.get(0))){
								Message errorMsg = Message.obtain();
								errorMsg.what = WindowMessageID.ERROR;
								mHandler.sendMessage(errorMsg);
							}
						}
						if(list.size() > 1 && !mAdapter.isHave(list.get(1))){
							if(!_getProgramList(list.get(1))){
								Message errorMsg = Message.obtain();
								errorMsg.what = WindowMessageID.ERROR;
								mHandler.sendMessage(errorMsg);
							}
						}

						break;
					case WindowMessageID.PROGRAM:
						// Builds programListBox from the stored box response rather than from
						// msg.obj.
						_setProgramListFromDateBox(mCurProgramListBox);
						loadFlag = true;
						_stopLoadingDialog();
						break;
					case WindowMessageID.ERROR:
						_stopLoadingDialog();
						break;
					case WindowMessageID.ERROR_BOX:                                                         //盒子
						_stopLoadingDialog();

						break;
					case WindowMessageID.DATE_BOX:                                                         //盒子
						// msg.obj holds the same list that the box callback stored in
						// mCurProgramListBox.
						_setProgramListFromDateBox((List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox>) msg.obj);
						_stopLoadingDialog();

						break;
					case WindowMessageID.REFRESH:
						Log.i(TAG, "WindowMessageID.REFRESH");
						// Each tick starts a full reload from the channel list.
						_initData();
						break;
				}
			}
			Log.d(TAG, "_onMessage() end");
		}
	};
}
