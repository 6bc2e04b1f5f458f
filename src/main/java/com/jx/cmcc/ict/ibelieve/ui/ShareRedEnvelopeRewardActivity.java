/*
 * Shows the user's red envelope share records in a pull-to-refresh list. onCreate builds the views
 * first and then sends the request for the first page. List gestures, button clicks, the server
 * response and a one-second delayed task are each handled by a separate listener object that is
 * given this activity. Those objects can reach back through the public list field and the public
 * progress, status and bottom-button methods. The items list is handed to the adapter when the
 * views are built.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.UrlSigner;
import unnamed.PullToRefreshMode;
import unnamed.ShareRecordRequest;
import unnamed.ShareRecordRequestBuilder;
import unnamed.ShareRewardAdapter;
import unnamed.ShareRewardClickListener;
import unnamed.ShareRewardDelayedTask;
import unnamed.ShareRewardLastItemListener;
import unnamed.ShareRewardRecord;
import unnamed.ShareRewardRefreshListener;
import unnamed.ShareRewardResponseListener;
import unnamed.ShareRewardTouchListener;

/**
 * 红包分享记录
 */
public class ShareRedEnvelopeRewardActivity extends Activity {

	/**
	 * Public, unlike the other views, so code outside this class can reach the list directly.
	 */
	public PullToRefreshListView recordList;
	private TextView titleView;
	private Button backButton;
	private TextView statusView;
	private LinearLayout progressLayout;
	private Button bottomButton;
	private LinearLayout emptyLayout;

	/**
	 * Passed to the adapter by reference, so the records placed here are the ones the adapter is
	 * built on.
	 */
	private List<ShareRewardRecord> items = new ArrayList<ShareRewardRecord>();
	private ShareRewardAdapter adapter;
	private boolean loading = false;
	/**
	 * A 1-based page index, sent with each request as a decimal string.
	 */
	private int page = 1;
	private int totalPages = 1;

	/**
	 * One instance is attached to both the back button and the bottom button.
	 */
	private View.OnClickListener clickListener = new ShareRewardClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Called after initViews, so the views and the adapter exist before the request goes out.
		requestRecords();
	}

	private void initViews() {

		setContentView(R.layout.activity_reward_share_redenvelope);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("红包分享记录");

		backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(clickListener);
		backButton.setVisibility(View.VISIBLE);

		statusView = (TextView) findViewById(R.id.status_tip);

		recordList = (PullToRefreshListView) findViewById(R.id.result_list);
		// Only pulling from the start triggers a refresh. The end of the list is watched by the
		// last-item listener set below.
		recordList.setMode(PullToRefreshMode.PULL_FROM_START);

		progressLayout = (LinearLayout) findViewById(R.id.progess_view_holder);

		bottomButton = (Button) findViewById(R.id.btn_bottom);
		bottomButton.setOnClickListener(clickListener);

		emptyLayout = (LinearLayout) findViewById(R.id.ll_result_empty);

		adapter = new ShareRewardAdapter(this, ShareRedEnvelopeRewardActivity.this, items);
		recordList.setAdapter(adapter);

		recordList.setOnTouchListener(new ShareRewardTouchListener(this));
		
		recordList.setOnRefreshListener(new ShareRewardRefreshListener(this));
		recordList.setOnLastItemVisibleListener(new ShareRewardLastItemListener(this));

		// A Handler made here binds to the main thread's looper, so the task runs on the UI thread
		// about 1000 ms after onCreate.
		new Handler().postDelayed(new ShareRewardDelayedTask(this), 1000);
		
		// 按 720 宽的设计稿等比缩放
		int whale = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout rl1 = (RelativeLayout) findViewById(R.id.rl_1); 
		RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.rl_2);
		RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.rl_3);
		// The multiplication comes before the division to keep integer precision. On a 1080 px
		// wide screen this gives 1080*375/720 = 562 (562.5 truncated), then 300 and 778 for the
		// other two blocks, keeping the proportions of the 720-wide design.
		int whalefortran1 = whale*375/720;
		int whalefortran2 = whale*200/720;
		int whalefortran3 = whale*519/720;
		// The cast assumes each block sits in a LinearLayout parent. The params are edited in
		// place with no explicit relayout; this works because onCreate runs before the first
		// layout pass.
		LinearLayout.LayoutParams lp1=(LinearLayout.LayoutParams)rl1.getLayoutParams();
		lp1.height=whalefortran1;
		lp1.width = whale;
		LinearLayout.LayoutParams lp2=(LinearLayout.LayoutParams)rl2.getLayoutParams();
		lp2.height = whalefortran2;
		lp2.width = whale;
		LinearLayout.LayoutParams lp3=(LinearLayout.LayoutParams)rl3.getLayoutParams();
		lp3.height = whalefortran3;
		lp3.width = whale;
	}

	private void showEmpty() {
		emptyLayout.setVisibility(View.VISIBLE);
	}

	private void hideEmpty() {
		emptyLayout.setVisibility(View.GONE);
	}

	private void requestRecords() {
		try {
			ShareRecordRequestBuilder reqBuilder = ShareRecordRequest.newBuilder();
			// The account and token identify the user, and the page index selects which page of
			// records is returned.
			reqBuilder.setAccount(new AppInfoProvider(this).getAccount());
			reqBuilder.setToken(new AppInfoProvider(this).getToken());
			reqBuilder.setPageIndex("" + page);

			ShareRecordRequest requestVo = reqBuilder.build();

			// The serialized bytes become a String using the platform default charset. That String
			// is then encoded and wrapped, together with the url value, into the request content.
			String postBody = new String(requestVo.toByteArray());
			String url = "2.29.1";
			String temp = UrlSigner.encodeBody(this, postBody);
			String contentString = UrlSigner.buildContent(this, url, temp);

			LocationClient httpUtil = new LocationClient(this, contentString);
			
			httpUtil.send();
			httpUtil.setResponseListener(new ShareRewardResponseListener(this));

		} catch (Exception e) {
			// Errors are only printed, so the screen stays as initViews left it, with no status
			// text set.
			e.printStackTrace();
		}
	}

	public void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	public void setStatusText(String text) {
		statusView.setText(text);
	}

	public void hideBottomButton() {
		bottomButton.setVisibility(View.GONE);
	}
}
