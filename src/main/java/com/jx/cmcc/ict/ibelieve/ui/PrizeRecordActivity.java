/*
 * Shows the user's prize records in a pull-to-refresh list that is fetched from the server one
 * page at a time. onCreate binds the views, sets pull-down-only refresh, attaches a refresh
 * listener and a last-item listener built with this activity, and posts a delayed runnable one
 * second out. requestPrizes sends the current page with the stored telephone and token, and a
 * response listener holding this activity gets the reply. Static accessors expose the paging
 * counters, loading flag, record list, adapter, list view and show/hide helpers to objects that
 * hold this activity.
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
import com.jx.cmcc.ict.ibelieve.model.PrizeRecordBean;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.PrizeRecordAdapter;
import unnamed.PrizeDelayedLoad;
import unnamed.PrizeLastItemListener;
import unnamed.PrizeRefreshListener;
import unnamed.PrizeResponseListener;
import unnamed.PullToRefreshMode;
import unnamed.PrizeRequest;
import unnamed.PrizeRequestBuilder;
import unnamed.UrlSigner;

public class PrizeRecordActivity extends Activity implements
		OnClickListener{

	private TextView titleView, hintView, subtitleView, rightView;
	private Button backButton;
	/**
	 * Handed to the adapter when it is built; getRecords returns this same list object.
	 */
	private List<PrizeRecordBean> records = new ArrayList<PrizeRecordBean>();
	/**
	 * Starts false and is read and written here only through isLoading and setLoading.
	 */
	private boolean loading = false;
	/**
	 * page is what each request sends as its page field. Both start at 1 and change only through
	 * setPage, getAndIncrementPage and setPageCount.
	 */
	private int page = 1, pageCount = 1;
	private PullToRefreshListView listView;
	private PrizeRecordAdapter adapter;
	/**
	 * Supplies the telephone and token for every request; it is built once in onCreate from the
	 * application context.
	 */
	private AppInfoProvider helper;
	private View contentView;
	private LinearLayout footerView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prize_record);
		// Created before initViews so it is ready whenever requestPrizes runs.
		helper = new AppInfoProvider(getApplicationContext());
		initViews();
	}


	private void initViews() {
		backButton = (Button) findViewById(R.id.title_back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText("奖品记录");
		subtitleView = (TextView) findViewById(R.id.tv_click);
		hintView = (TextView) findViewById(R.id.tv_hint);
		rightView = (TextView) findViewById(R.id.tv_tip);
		contentView = findViewById(R.id.main_list_content_view);
		footerView = ((LinearLayout) findViewById(R.id.main_list_refresh_footer_view));
		listView = (PullToRefreshListView) findViewById(R.id.main_list_refresh_content_view);
		// Only the pull-down gesture refreshes. Further pages are tied to the last-item listener
		// below instead of a pull-up gesture.
		listView.setMode(PullToRefreshMode.PULL_FROM_START);
		adapter = new PrizeRecordAdapter(this,records);
		listView.setAdapter(adapter);


		listView.setOnRefreshListener(new PrizeRefreshListener(this));
		listView.setOnLastItemVisibleListener(new PrizeLastItemListener(this));
		// The Handler is created here on the main thread, so the runnable runs on the UI thread
		// about 1000 ms after the views are built, not inside onCreate.
		new Handler().postDelayed(new PrizeDelayedLoad(this), 1000L);
	}


	/**
	 * Shows the list area and its footer together. hideContent is the mirror and uses GONE, so
	 * both views also stop taking layout space.
	 */
	private void showContent() {
		contentView.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.VISIBLE);
	}


	private void hideContent() {
		contentView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}


	/**
	 * Builds one page request, with the page sent as decimal text; page 3 becomes "3". The
	 * serialized request bytes are turned into a String with the platform default charset, encoded
	 * by UrlSigner, and combined with this screen's operation code into the URL that
	 * LocationClient sends. A PrizeResponseListener holding this activity receives the reply.
	 */
	private void requestPrizes() {
		PrizeRequestBuilder builder = PrizeRequest.newBuilder();
		builder.setTelephone(helper.getTelephone());
		builder.setToken(helper.getToken());
		builder.setPage("" + page);
		
		PrizeRequest bean = builder.build();
		
		String GoodsInfoUrl = UrlSigner.buildRequestUrl(this,"1.18.1",
				UrlSigner.encodeParams(this, new String(bean.toByteArray())));
		
		LocationClient client = new LocationClient(this, GoodsInfoUrl);
		
		client.execute();
		
		client.setResponseListener(new PrizeResponseListener(this));
	}

	/**
	 * Static accessors give objects that hold this activity, such as the listeners created in
	 * initViews, access to its private state. Each setter returns the value it stored.
	 */
	public static int setPage(PrizeRecordActivity activity, int page) {
		activity.page = page;
		return page;
	}

	public static void requestPrizesFor(PrizeRecordActivity activity) {
		activity.requestPrizes();
	}

	public static boolean setLoading(PrizeRecordActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static int setPageCount(PrizeRecordActivity activity, int pageCount) {
		activity.pageCount = pageCount;
		return pageCount;
	}

	public static boolean isLoading(PrizeRecordActivity activity) {
		return activity.loading;
	}

	public static void showContentFor(PrizeRecordActivity activity) {
		activity.showContent();
	}

	public static PullToRefreshListView getListView(PrizeRecordActivity activity) {
		return activity.listView;
	}

	public static void hideContentFor(PrizeRecordActivity activity) {
		activity.hideContent();
	}

	public static int getPageCount(PrizeRecordActivity activity) {
		return activity.pageCount;
	}

	public static List getRecords(PrizeRecordActivity activity) {
		return activity.records;
	}

	/**
	 * Post-increment: it returns the current page and then advances it, so with page 2 the caller
	 * gets 2 and the field becomes 3.
	 */
	public static int getAndIncrementPage(PrizeRecordActivity activity) {
		return activity.page++;
	}

	public static PrizeRecordAdapter getAdapter(PrizeRecordActivity activity) {
		return activity.adapter;
	}


	/**
	 * Only the back button is handled, and it closes the screen. Clicks from other views fall
	 * through the switch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button:
			this.finish();
			break;
		}
	}

}
