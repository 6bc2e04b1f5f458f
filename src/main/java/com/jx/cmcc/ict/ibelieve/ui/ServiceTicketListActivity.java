/*
 * Shows the tickets for one departure city, terminal station and date taken from the launching
 * intent, and lets the user step that date one day back or forward. Each date change rewrites
 * departDate, updates the date label and calls loadTickets, which shows a cancelable loading
 * dialog and starts TicketLoadRunnable on a new thread. The static accessors take an instance and
 * return its handler, list view, data list, adapter, dialog and query fields. This lets the helper
 * classes constructed with this activity work on its state. initViews must run before any load,
 * because it creates the list view and adapter that those accessors return.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.TicketItemClickListener;
import unnamed.TicketLoadRunnable;
import unnamed.TicketHandler;
import unnamed.TicketAdapter;
import unnamed.LoadingDialogs;

public class ServiceTicketListActivity extends Activity implements View.OnClickListener {

	
	private TextView dateView; //出行日期
	private TextView titleView;//顶部标题
	private Button backButton;
	private ListView ticketListView;
	private Dialog loadingDialog;
	/**
	 * Starts as an empty list and is exposed through getTicketList, so it is never null.
	 */
	private ArrayList<HashMap<String, String>> ticketList = new ArrayList<HashMap<String, String>>();
	private TicketAdapter ticketAdapter;//票据列表数据适配器
	
	private String departCityId; //出发城市ID
	private String departCityName;
	private String terminalStationName;// 终点站名称
	private String departDate;//出行日
	private String terminalStationId;//终点站ID
	
	/**
	 * Built at field initialization, before onCreate runs, and bound to this instance so it is
	 * ready before the first load thread starts.
	 */
	private Handler handler = new TicketHandler(this);
	
	
	public static Handler getHandler(ServiceTicketListActivity instance) {
		return instance.handler;
	}
	
	public static ListView getTicketListView(ServiceTicketListActivity instance) {
		return instance.ticketListView;
	}
	
	public static ArrayList getTicketList(ServiceTicketListActivity instance) {
		return instance.ticketList;
	}
	
	public static TicketAdapter getTicketAdapter(ServiceTicketListActivity instance) {
		return instance.ticketAdapter;
	}
	
	public static Dialog getLoadingDialog(ServiceTicketListActivity instance) {
		return instance.loadingDialog;
	}
	
	public static String getTerminalStationId(ServiceTicketListActivity instance) {
		return instance.terminalStationId;
	}
	
	public static String getDepartCityId(ServiceTicketListActivity instance) {
		return instance.departCityId;
	}
	
	public static String getDepartDate(ServiceTicketListActivity instance) {
		return instance.departDate;
	}
	
	
	private void initViews() {
		this.backButton = (Button) findViewById(R.id.anotherway_button_back);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		this.dateView = (TextView) findViewById(R.id.service_ticket_list_date);
		this.titleView = (TextView) findViewById(R.id.anotherway_textview_topbar);
		this.ticketListView = (ListView) findViewById(R.id.service_ticket_list_listview);
		this.ticketAdapter = new TicketAdapter(this);
		this.ticketListView.setAdapter(this.ticketAdapter);
		this.ticketListView.setOnItemClickListener(new TicketItemClickListener(this));
		this.findViewById(R.id.service_ticket_list_button_go_previous_date).setOnClickListener(this);
		this.findViewById(R.id.service_ticket_list_button_go_next_date).setOnClickListener(this);
	
	}	
	
	/**
	 * Each call creates a new dialog and stores it in loadingDialog, so getLoadingDialog returns
	 * the most recent one. The dialog is shown before the worker thread starts.
	 */
	private void loadTickets() {

		this.loadingDialog = LoadingDialogs.create(this);
		this.loadingDialog.setCancelable(true);
		this.loadingDialog.show();
		new Thread(new TicketLoadRunnable(this)).start();// 开辟新的线程
	}


	
	/**
	 * Parses departDate as yyyy-MM-dd and adds one day through Calendar, which carries over month
	 * and year boundaries. For example, the last day of a month becomes the first day of the next
	 * month. It then redisplays the date and reloads the tickets for the new day.
	 */
	private void nextDay() {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = dateformat.parse(departDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();        
		cal.setTime(date);        
		cal.add(Calendar.DAY_OF_MONTH, 1);
		//更新
		departDate = dateformat.format(cal.getTime());
		dateView.setText(departDate);
		loadTickets();
	}
	
	/**
	 * Mirrors nextDay with an offset of -1, so the first day of a month steps back to the last day
	 * of the previous month.
	 */
	private void previousDay() {//点前一天
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = dateformat.parse(departDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();        
		cal.setTime(date);        
		cal.add(Calendar.DAY_OF_MONTH, -1);  //点前一天
		//更新
		departDate = dateformat.format(cal.getTime());
		dateView.setText(departDate);
		loadTickets();
	}
	
	/**
	 * Dispatches the three listeners set in initViews: back closes the screen, and the two date
	 * buttons shift departDate by one day and reload.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.anotherway_button_back:
			this.finish();
			break;
		case R.id.service_ticket_list_button_go_previous_date:
			previousDay();
			break;
		case R.id.service_ticket_list_button_go_next_date:
			nextDay();
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_ticket_list);
		this.initViews();
		

		//获取上一个界面传递过来的信息：选择日期与出发城市、目的城市，获取车次列表
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is loaded and the title and date labels keep their layout text.
		if(bundle != null) {
			departCityId = bundle.getString("departCityId");
			departCityName = bundle.getString("departCityName");
			terminalStationId = bundle.getString("terminalStationId");
			terminalStationName = bundle.getString("terminalStationName");
			departDate = bundle.getString("departDate");
			// The load starts before the labels are set, but every query field it can read through
			// the accessors has already been assigned above.
			loadTickets();
			// split takes a regex, so the bracket is escaped; only the text before the first '['
			// is kept. For example, "Name[Code]" gives "Name", and a name with no '[' is used
			// whole.
			String[] stationStr = terminalStationName.split("\\[");
			titleView.setText(departCityName + "-" + stationStr[0]);//顶部标题
			dateView.setText(departDate);//出行日期
		}
	}
	
}
