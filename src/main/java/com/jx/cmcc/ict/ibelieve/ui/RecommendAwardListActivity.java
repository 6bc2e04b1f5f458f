/*
 * Lists the user's invitation reward records in a pull-to-refresh list paged from the server. It
 * follows the same flow as the prize record screen but uses its own request, adapter and listener
 * types. initViews binds the views, allows only pull-down refresh, attaches refresh and last-item
 * listeners built with this activity, and posts a delayed runnable one second out. requestPrizes
 * fetches the page held in page. Static accessors hand the paging counters, loading flag, records,
 * adapter, list view and show/hide helpers to objects holding this activity.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.TaskAwardRecordBean;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.AwardDelayedLoad;
import unnamed.AwardLastItemListener;
import unnamed.AwardRefreshListener;
import unnamed.AwardRequest;
import unnamed.AwardRequestBuilder;
import unnamed.AwardResponseListener;
import unnamed.LocationClient;
import unnamed.PullToRefreshMode;
import unnamed.RecommendAwardAdapter;
import unnamed.UrlSigner;

public class RecommendAwardListActivity extends Activity implements OnClickListener {

	private TextView titleView, hintView, subtitleView, rightView;
	private Button backButton;
	/**
	 * Given to the adapter when it is built; getRecords returns this same list object.
	 */
	private List<TaskAwardRecordBean> records = new ArrayList<TaskAwardRecordBean>();
	private boolean loading = false;
	private View contentView;
	private LinearLayout footerView;
	/**
	 * Both start at 1 and change only through setPage, getAndIncrementPage and setPageCount. page
	 * is what each request sends.
	 */
	private int page = 1,pageCount = 1;
	private PullToRefreshListView listView;
	private RecommendAwardAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_list);
		initViews();
	}

	

	private void initViews() {
		backButton = (Button) findViewById(R.id.title_back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText("邀请成功奖励记录");
		subtitleView = (TextView) findViewById(R.id.tv_click);
		hintView = (TextView) findViewById(R.id.tv_hint);
		rightView = (TextView) findViewById(R.id.tv_tip);
		contentView = findViewById(R.id.main_list_content_view);
		footerView = ((LinearLayout) findViewById(R.id.main_list_refresh_footer_view));
		listView = (PullToRefreshListView) findViewById(R.id.main_list_refresh_content_view);
		// Pull-down only; more rows are tied to the last-item listener rather than to a pull-up
		// gesture.
		listView.setMode(PullToRefreshMode.PULL_FROM_START);
		adapter = new RecommendAwardAdapter(this,records);
		listView.setAdapter(adapter);


		listView.setOnRefreshListener(new AwardRefreshListener(this));
		listView.setOnLastItemVisibleListener(new AwardLastItemListener(this));
		// The Handler is created here on the UI thread, so the delayed runnable runs there roughly
		// 1000 ms after the views exist.
		new Handler().postDelayed(new AwardDelayedLoad(this), 1000L);
	}
	
	private void showContent() {
		contentView.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.VISIBLE);
	}


	/**
	 * GONE, unlike INVISIBLE, also removes the list and footer from the layout.
	 */
	private void hideContent() {
		contentView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}



	/**
	 * Public, and reads telephone and token from a fresh AppInfoProvider on each call. The page
	 * goes out as decimal text, so 1 becomes "1". The serialized request bytes are turned into a
	 * String with the default charset, encoded, and wrapped with this screen's operation code into
	 * the URL. The client then sends it, and an AwardResponseListener holding this activity
	 * receives the reply.
	 */
	public void requestPrizes() {
		AwardRequestBuilder builder = AwardRequest.newBuilder();
		builder.setTelephone(new AppInfoProvider(this).getTelephone());
		builder.setToken(new AppInfoProvider(this).getToken());
		builder.setPage("" + page);
		
		AwardRequest bean = builder.build();
		
		String GoodsInfoUrl = UrlSigner.buildRequestUrl(this,"1.16.1",
				UrlSigner.encodeParams(this, new String(bean.toByteArray())));
		
		LocationClient client = new LocationClient(this, GoodsInfoUrl);
		
		client.execute();
		
		client.setResponseListener(new AwardResponseListener(this));
	}

	/**
	 * Each setter stores its argument on the given activity and returns it unchanged.
	 */
	public static int setPage(RecommendAwardListActivity activity, int page) {
		activity.page = page;
		return page;
	}

	public static boolean isLoading(RecommendAwardListActivity activity) {
		return activity.loading;
	}

	public static boolean setLoading(RecommendAwardListActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static int setPageCount(RecommendAwardListActivity activity, int pageCount) {
		activity.pageCount = pageCount;
		return pageCount;
	}

	public static void showContentFor(RecommendAwardListActivity activity) {
		activity.showContent();
	}

	public static PullToRefreshListView getListView(RecommendAwardListActivity activity) {
		return activity.listView;
	}

	public static void hideContentFor(RecommendAwardListActivity activity) {
		activity.hideContent();
	}

	public static int getPageCount(RecommendAwardListActivity activity) {
		return activity.pageCount;
	}

	public static List getRecords(RecommendAwardListActivity activity) {
		return activity.records;
	}

	/**
	 * Returns the page before advancing it: page 1 yields 1 and leaves 2 for the next request.
	 */
	public static int getAndIncrementPage(RecommendAwardListActivity activity) {
		return activity.page++;
	}

	public static RecommendAwardAdapter getAdapter(RecommendAwardListActivity activity) {
		return activity.adapter;
	}



	/**
	 * Finishes on the back button; all other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button:
			finish();
			break;
		}
	}
	
}
