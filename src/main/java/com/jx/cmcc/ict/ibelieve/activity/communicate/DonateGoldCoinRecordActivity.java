/*
 * Shows the signed-in user's gold-coin donation records in a pull-to-refresh list and loads them
 * one page at a time, with one protocol request per page. A refresh from the top resets pageIndex
 * to 1, clears noMoreData and marks the direction PULL_DOWN, so the reply replaces the list. The
 * list is also put into its refreshing state one second after creation. Reaching the last item
 * while noMoreData is false shows the footer and asks for the current page with PULL_UP, so that
 * reply is appended. records is the list the adapter was built with, so changes show after
 * notifyDataSetChanged. Long-pressing a row pops up its phone number, and tapping the popup copies
 * it.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetDonatedFlowRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.DonateGoldRecordAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.SendGoldRecordModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DensityUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: DonateGoldCoinRecordActivity
 * @Description: 赠送金币记录界面
 * 
 */
public class DonateGoldCoinRecordActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemLongClickListener {

	private RelativeLayout backButton;
	private TextView titleView;
	private PullToRefreshListView refreshListView;
	private DonateGoldRecordAdapter adapter;
	private SharePreferenceUtil prefs;
	/**
	 * Next page to request, starting at 1. It moves forward only after a reply whose body
	 * resultCode is "0", so a failed page is asked for again on the next scroll.
	 */
	private int pageIndex = 1;
	private View bottomView;
	private LinearLayout moreLayout;
	/**
	 * Set on an empty page or on any failed reply. While it is true, reaching the last item sends
	 * nothing, and only a refresh from the top clears it.
	 */
	private boolean noMoreData = false;
	/**
	 * Handed to the adapter in onCreate. The reply handler clears and fills this same list in
	 * place, so the adapter keeps seeing it.
	 */
	private List<SendGoldRecordModel> records = new ArrayList<SendGoldRecordModel>();
	/**
	 * Records which gesture started the pending request. The reply handler reads it to decide
	 * whether to clear records before adding the new page.
	 */
	private int pullDirection = 1;
	public static final int PULL_UP = 0;
	public static final int PULL_DOWN = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donate_record);
		prefs = new SharePreferenceUtil(DonateGoldCoinRecordActivity.this);

		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils
				.getString(R.string.title_donate_gold_coin_record));

		bottomView = findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only a pull from the top edge fires the refresh listener. Further pages come from the
		// last-item listener below.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new DonateGoldRecordAdapter(DonateGoldCoinRecordActivity.this,
				records);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemLongClickListener(this);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						DonateGoldCoinRecordActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// Paging is reset before asking for page 1, so the reply replaces the rows and
				// scrolling can load more pages again.
				pageIndex = 1;
				noMoreData = false;
				pullDirection = PULL_DOWN;
				// Every request in this class sends an empty month string.
				requestRecords("", pageIndex);
			}
		});
		refreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						if (!noMoreData) {
							showLoadingMore();
							pullDirection = PULL_UP;
							requestRecords("", pageIndex);
						}
					}
				});
		// Puts the list into its refreshing state one second after creation.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshListView.setRefreshing(true);

			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position is shifted down by one before the adapter lookup, so a long press at list
		// position 3 reads record index 2.
		int pos = position - 1;
		final String phone = adapter.getDonatePhoneNumber(pos);

		DensityUtil densityUtil = new DensityUtil(
				DonateGoldCoinRecordActivity.this);
		TextView popupTv = new TextView(DonateGoldCoinRecordActivity.this);
		popupTv.setBackgroundColor(getResources().getColor(
				R.color.main_bg_color));
		popupTv.setText(StringUtils
				.getString(R.string.popup_donate_gold_coin_record_copy) + phone);
		// Padding is 10 units times the density scale, so on a scale of 2.0 each side gets 20
		// pixels.
		popupTv.setPadding((int) (10 * densityUtil.getScale()),
				(int) (10 * densityUtil.getScale()),
				(int) (10 * densityUtil.getScale()),
				(int) (10 * densityUtil.getScale()));
		popupTv.setGravity(Gravity.CENTER);
		popupTv.setTextColor(Color.BLACK);
		final PopupWindow popupWin = new PopupWindow(popupTv,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Giving the popup a background together with outside-touchable lets a touch outside it
		// dismiss it.
		popupWin.setBackgroundDrawable(new BitmapDrawable());
		popupWin.setOutsideTouchable(true);
		// If more than 20 scaled pixels separate the row's bottom from the list's bottom, the
		// popup drops below the row. Otherwise it is anchored to the window bottom and lifted to
		// about the row's top. Example at scale 2: list bottom 1000, row bottom 970, so the gap of
		// 30 is not above 40 and the bottom placement is used with y = 1000 - rowTop - 20.
		if (parent.getBottom() - view.getBottom() > (int) (20 * densityUtil
				.getScale())) {
			popupWin.showAsDropDown(view,
					(int) (110 * densityUtil.getScale()),
					(int) (-10 * densityUtil.getScale()));
		} else {
			popupWin.showAtLocation(view, Gravity.BOTTOM,
					(int) (-2 * densityUtil.getScale()),
					parent.getBottom() - view.getTop()
							- (int) (10 * densityUtil.getScale()));
		}
		popupTv.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				ClipboardManager clipBoard = (ClipboardManager) DonateGoldCoinRecordActivity.this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Uses the text-only clipboard call, which is why the deprecation warning is
				// suppressed, then closes the popup.
				clipBoard.setText(phone);
				popupWin.dismiss();
			}
		});
		// Returns false, so the long press is reported as not consumed.
		return false;
	}

	/**
	 * Serializes the phone, token, month and page into the protocol content, passes its bytes as a
	 * String through Util.getTString, and sends the result as message type "2.17.1".
	 */
	private void requestRecords(String month, int page) {
		GetDonatedFlowRecord.Builder builder = new GetDonatedFlowRecord.Builder();
		builder.cellphone(prefs.getTelephone());
		builder.accessToken(prefs.getToken());
		builder.month(month);
		// The page goes out as a decimal string, for example 3 becomes "3".
		builder.page(page + "");
		GetDonatedFlowRecord content = builder.build();
		String contentString = Util.getTString(
				DonateGoldCoinRecordActivity.this,
				new String(content.toByteArray()));
		doGetRecordHttpRequest("2.17.1", contentString);
	}

	protected void doGetRecordHttpRequest(String msgtype, String tstring) {
		String msgString = Util.addProtocolHeader(
				DonateGoldCoinRecordActivity.this, msgtype, tstring);
		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
				DonateGoldCoinRecordActivity.this, msgString,
				"2.17.1", prefs.getTelephone(),
				prefs.getCity());
		httpProtocalRequest.run();
		httpProtocalRequest
				.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
					public void loadComplete(String strRet, String resultCode,
							String resultMsg) {
						// The top indicator and the footer are both closed first, whatever the
						// outcome, so neither stays visible after a reply.
						refreshListView.onRefreshComplete();
						hideLoadingMore();
						try {
							if(!"".equals(strRet)){
								JSONObject jsonObject = new JSONObject(strRet);
								// Success is judged by the resultCode field inside the JSON body,
								// while the re-login branches below test the callback's resultCode
								// argument.
								if ("0".equals(jsonObject
										.getString("resultCode"))) {
									// Old rows are cleared only after a successful refresh reply,
									// so a failed refresh leaves the previous list on screen.
									if (pullDirection == PULL_DOWN) {
										if (records != null) {
											records.clear();
										}
									}
									// The page advances before the item list is read, so after
									// page 1 succeeds the next scroll asks for page 2, and even an
									// empty page moves the index on.
									pageIndex = pageIndex + 1;
									JSONArray jsonArray = jsonObject.getJSONArray("itemList");
									// An empty item array is taken as the end of the data.
									if(jsonArray.length() == 0){
										Toast.makeText(DonateGoldCoinRecordActivity.this,
												StringUtils.getString(R.string.toast_pull_to_refresh_no_more_data),
												Toast.LENGTH_SHORT).show();
										noMoreData = true;
										adapter.notifyDataSetChanged();
									} else {
										for(int i = 0; i < jsonArray.length(); i++){
											JSONObject itemObject = jsonArray.getJSONObject(i);
											SendGoldRecordModel model = new SendGoldRecordModel();
											// donor fills cellphone and donatarius fills
											// donatedPhone; all four fields are read as strings.
											model.cellphone = itemObject.getString("donor");
											model.donatedPhone = itemObject.getString("donatarius");
											model.count = itemObject.getString("count");
											model.createTime = itemObject.getString("createTime");
											records.add(model);
										}
										adapter.notifyDataSetChanged();
									}
								} else if ("1".equals(resultCode)) {
									Util util = new Util(
											DonateGoldCoinRecordActivity.this);
									util.clearDataAndStartLogin();
								} else if ("2".equals(resultCode)) {
									Util util = new Util(
											DonateGoldCoinRecordActivity.this);
									util.clearDataAndStartLogin();
								} else {
									Toast.makeText(DonateGoldCoinRecordActivity.this,
											StringUtils.getString(R.string.toast_pull_to_refresh_no_more_data),
											Toast.LENGTH_SHORT).show();
									noMoreData = true;
								}
							} else{
								Toast.makeText(DonateGoldCoinRecordActivity.this,
										StringUtils.getString(R.string.toast_pull_to_refresh_no_more_data),
										Toast.LENGTH_SHORT).show();
								noMoreData = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
							Toast.makeText(DonateGoldCoinRecordActivity.this,
									StringUtils.getString(R.string.toast_pull_to_refresh_no_more_data),
									Toast.LENGTH_SHORT).show();
							noMoreData = true;
						}
					}
				});
	}
	
	/**
	 * The footer is shown while a next page loads, and hideLoadingMore closes it when any reply
	 * arrives.
	 */
	private void showLoadingMore(){
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideLoadingMore(){
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}
}
