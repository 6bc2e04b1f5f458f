/*
 * Paged list of the user's orders, shown in a pull-to-refresh list whose pull gesture is turned
 * off. More pages come only through OrderLastItemListener when the last row becomes visible.
 * loadOrders shows a loading dialog and runs OrderListLoader on a new thread. The helpers built
 * with this instance use the static accessors to read and advance page, set the loading flag, and
 * reach the list, adapter, dialog and handler.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.OrderItemClickListener;
import unnamed.OrderLastItemListener;
import unnamed.OrderListLoader;
import unnamed.OrderListHandler;
import unnamed.OrderListAdapter;
import unnamed.LoadingDialogs;

public class ServiceTicketOrderListActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private Button backButton;

	private PullToRefreshListView listView;
	private OrderListAdapter adapter;

	private ArrayList<HashMap<String, String>> orderList = new ArrayList<HashMap<String, String>>();
	private Dialog loadingDialog;
	
	
	/**
	 * Page numbers start at 1. nextPage post-increments, so it returns the old value: on page 1 it
	 * returns 1 and leaves page at 2.
	 */
	private int page = 1;
	/**
	 * Read and written only through getLoading and setLoading; nothing in this class checks it.
	 */
	private boolean loading = false;
	
	public static ArrayList getOrderList(ServiceTicketOrderListActivity instance) {
		return instance.orderList;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new OrderListHandler(this);
	
	public static Handler getHandler(ServiceTicketOrderListActivity instance) {
		return instance.handler;
	}
	
	public static boolean setLoading(ServiceTicketOrderListActivity instance, boolean loading) {
		instance.loading = loading;
		return loading;
	}
	
	public static boolean getLoading(ServiceTicketOrderListActivity instance) {
		return instance.loading;
	}
	
	public static PullToRefreshListView getListView(ServiceTicketOrderListActivity instance) {
		return instance.listView;
	}
	
	public static OrderListAdapter getAdapter(ServiceTicketOrderListActivity instance) {
		return instance.adapter;
	}
	
	public static Dialog getLoadingDialog(ServiceTicketOrderListActivity instance) {
		return instance.loadingDialog;
	}
	
	public static int getPage(ServiceTicketOrderListActivity instance) {
		return instance.page;
	}
	
	public static int nextPage(ServiceTicketOrderListActivity instance) {
		return instance.page ++;
	}

	private void initViews() {
		this.backButton = (Button) findViewById(R.id.anotherway_button_back);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) findViewById(R.id.anotherway_textview_topbar);
		this.titleView.setText("我的订单");
		this.listView = (PullToRefreshListView) findViewById(R.id.service_ticket_order_list);
		this.adapter = new OrderListAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new OrderItemClickListener(this));
		// With pull turned off, the list grows only through the last-item listener.
		this.listView.setPullToRefreshEnabled(false);
		this.listView.setOnLastItemVisibleListener(new OrderLastItemListener(this));
	}

	private void loadOrders() {
		// Every load builds a fresh cancelable dialog and stores it in loadingDialog, so
		// getLoadingDialog returns the newest one.
		loadingDialog = LoadingDialogs.create(this);
		loadingDialog.setCancelable(true);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		
		new Thread(new OrderListLoader(this)).start();
	}
	
	/**
	 * Gives helper classes a way to start another load, with the same dialog and thread, for
	 * whatever page they have set.
	 */
	public static void reloadOrders(ServiceTicketOrderListActivity instance) {
		instance.loadOrders();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.anotherway_button_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_ticket_order_list);
		this.initViews();
		// The first load runs with page still at 1.
		this.loadOrders();
	}
}
