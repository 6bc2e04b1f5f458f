/*
 * Shows a user's daily coin earnings. On start it requests earnings from 29 days ago through
 * today, animates this month's and today's totals, and plots one point per day on a line chart.
 * The reply handler fills the dates and weeks fields and builds a day-by-day list with a zero
 * entry for each day that has no record. It then hands that list to drawChart, which orders the
 * items by the date labels and calls setChartData to build the data set and find the peak that
 * sets the Y axis ceiling. The donate and exchange buttons open other screens for a result, and
 * both back paths return result code 25.
 */
package com.jx.cmcc.ict.ibelieve.activity.nocmcc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetFlowEarningsListInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.CoinEveryDayModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.DensityUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.LineChart;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.components.XAxis;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.components.YAxis;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.data.Entry;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.data.LineData;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.data.LineDataSet;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.listener.OnChartValueSelectedListener;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.utils.ColorTemplate;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.utils.Highlight;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExGetCoinEveryDayActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener{
	
	private RelativeLayout backButton;
	private RiseNumberTextView todayCoinView;
	private RiseNumberTextView monthCoinView;
	private LinearLayout chartLayout;
	private LineChart chart;
	private TextView noDataView;
	/**
	 * Month-day labels for the charted days, oldest first, each being the full date string minus
	 * its first five characters; filled by the reply handler and copied by drawChart into arrays
	 * sized by subDay.
	 */
	private ArrayList<String> dates;
	/**
	 * Weekday labels from DateUtil.getWeek, matched to dates by index and shown as the X axis top
	 * labels.
	 */
	private ArrayList<String> weeks;
	private PopupWindow popupWindow;
	private TextView popupText;
	private SharePreferenceUtil prefUtil;
	private DecimalFormat decimalFormat;
	private LinearLayout donateButton;
	private LinearLayout exchangeButton;
	
	/**
	 * Earnings start date from the reply; its DateUtil.datesub result decides how many days are
	 * charted.
	 */
	private String startDate = "";
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ex_get_coin_everyday);
		
		prefUtil = new SharePreferenceUtil(this);
		// US symbols keep the decimal separator a dot, so the two-decimal text this produces can
		// go straight back into Float.parseFloat; for example 3.456 formats to 3.46.
		decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		
		initViews();
	}
	
	
	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(backClickListener);
		backButton.setVisibility(View.VISIBLE);
		
		todayCoinView = (RiseNumberTextView)findViewById(R.id.tvGetCoinToday);
		monthCoinView = (RiseNumberTextView) findViewById(R.id.tvGetCoinMonth);
		noDataView = (TextView) findViewById(R.id.tv_nodata);
		chartLayout = (LinearLayout) findViewById(R.id.chartLayout);
		chart = (LineChart) findViewById(R.id.chart);
		
		donateButton = (LinearLayout) findViewById(R.id.btn_donate_gold_coin);
		donateButton.setOnClickListener(this);
		
		exchangeButton = (LinearLayout) findViewById(R.id.btn_exchange_gold_coin);
		exchangeButton.setOnClickListener(this);
		
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		// The chart area takes the full screen width and two thirds of it as height; a
		// 1080-pixel-wide display gives 1080 * 24 / 36 = 720.
		int height = width * 24 / 36 ;//设置图表的大小
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) chartLayout.getLayoutParams(); 
		linearParams.height = height;
		linearParams.width = width;
		dates = new ArrayList<String>();
		weeks = new ArrayList<String>();
		
		// Asks for a 30-day window, 29 days back through today, which matches the 30-day cap put
		// on subDay in the reply handler.
		requestEarnings(DateUtil.beforeYearMonthDayByNum(29),DateUtil.beforeYearMonthDayByNum(0));
	}
	
	/**
	 * 绘制图表
	 * @param chartItemList
	 * @param subDay 
	 */
	private void drawChart(List<CoinEveryDayModel> chartItemList, int subDay) {
		List<CoinEveryDayModel>dataList = new ArrayList<CoinEveryDayModel>();
		
		chart.setOnChartValueSelectedListener(this);
		chart.setDescription("");
		chart.setNoDataTextDescription("You need to provide data for the chart.");
		chart.setHighlightEnabled(false);

		// enable touch gestures
		chart.setTouchEnabled(true);

		chart.setDragDecelerationFrictionCoef(0.9f);

		chart.setPinchZoom(false);
		chart.setBackgroundColor(Color.WHITE);
		
		
		//日期与星期的数组
		String[] date = new String[subDay];
		String[] week = new String[subDay];
		for(int i=0;i<dates.size();i++){
			date[i] = dates.get(i);
			week[i] = weeks.get(i);
		}
		
		//按日期顺序取出对应的数据
		for (int i = 0; i < date.length; i++) {
			for (int j = 0; j < chartItemList.size(); j++) {
				if(chartItemList.get(j).date.contains(date[i])){
					dataList.add(chartItemList.get(j));
					break;
				}
			}
		}
		
		// Builds and installs the chart data and returns the largest daily count, used below for
		// both Y axis ceilings.
		float maxFlow = setChartData(date, dataList);

		chart.animateX(1500);
		
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		// Minimum horizontal zoom depends on the number of days: under 4 days it is 0.6, 4 to 7
		// days it is 1, and 8 or more days start at 4.3.
		if(subDay < 4){
			chart.setScaleMinima(0.6f, 1f);
		}else if(subDay < 8){
			chart.setScaleMinima(1f, 1f);
		}else{
			chart.setScaleMinima(4.3f, 1f);
		}
		
		chart.setDrawGridBackground(false);
		chart.setHighlightPerDragEnabled(true);

		XAxis xAxis = chart.getXAxis();
		
		List<String>l = new ArrayList<String>();
		Collections.addAll(l, date);
		
		List<String>l2 = new ArrayList<String>();
		Collections.addAll(l2, week);
		
		xAxis.setValues(l);
		xAxis.setTopValues(l2);
		xAxis.setTextSize(12f);
		xAxis.setTextColor(Color.LTGRAY);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		xAxis.setLabelsToSkip(0);
		xAxis.setAxisLineColor(Color.LTGRAY);
		xAxis.setSpaceBetweenLabels(1);
		//设置虚线样式
		xAxis.setDashLine(true);
		//设置X轴标签显示在X轴的位置（默认是显示在上方）
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setTextColor(Color.WHITE);
		// Leaves ten units of headroom above the peak; a peak of 25 gives a ceiling of 35.
		leftAxis.setAxisMaxValue(maxFlow + 10);
		leftAxis.setDrawGridLines(false);
		leftAxis.setGridColor(Color.WHITE);
		leftAxis.setAxisLineColor(Color.WHITE);
		leftAxis.setEnabled(true);

		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setTextColor(Color.WHITE);
		rightAxis.setAxisMaxValue(maxFlow + 10);
		rightAxis.setStartAtZero(false);
		rightAxis.setDrawGridLines(false);
		rightAxis.setGridColor(Color.WHITE);
		rightAxis.setAxisLineColor(Color.WHITE);
		rightAxis.setEnabled(true);

		ArrayList<LineDataSet> sets = (ArrayList<LineDataSet>) chart.getData()
				.getDataSets();

		// Draws straight segments between points rather than cubic curves.
		for (LineDataSet set : sets) {
			set.setDrawCubic(false);
		}

		// Scrolls to the right end so the most recent day is in view when the chart opens zoomed
		// in.
		chart.moveViewToX(chart.getXChartMax());

		chart.invalidate();
	}
	
	/**
	 * Uses the date labels as X values and each item's getNum as the Y value at its list index, so
	 * point i sits over label i only when the list has one item per label in label order; returns
	 * the largest value, or 0 for an empty list.
	 */
	private float setChartData(String[] date,List<CoinEveryDayModel>chartItemList) {
		float maxFlow = 0;
		
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < date.length; i++) {
			xVals.add(date[i]);
		}

		ArrayList<Entry> yVals = new ArrayList<Entry>();

		for (int i = 0; i < chartItemList.size(); i++) {
			// A non-numeric count throws NumberFormatException, which reaches the catch in the
			// reply handler and leaves the chart undrawn.
			float maxbak = Float.parseFloat(chartItemList.get(i).getNum);
			if(maxFlow<maxbak){
				maxFlow = maxbak;
			}
			yVals.add(new Entry(maxbak, i));
		}


		// create a dataset and give it a type
		LineDataSet dataSet = new LineDataSet(yVals, StringUtils.getString(R.string.text_get_coin_everyday_everyday));
		dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
		dataSet.setColor(getResources().getColor(R.color.bg_line_chat_dot_green));
		dataSet.setCircleColor(getResources().getColor(R.color.bg_line_chat_dot_green));
		dataSet.setLineWidth(2f);
		dataSet.setCircleSize(5f);
		dataSet.setFillAlpha(65);
		dataSet.setFillColor(ColorTemplate.getHoloGreen());
		dataSet.setHighLightColor(getResources().getColor(R.color.bg_line_chat_dot_green));
		dataSet.setDrawCircleHole(true);
		dataSet.setCircleColorHole(getResources().getColor(R.color.white));

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(dataSet);
		

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);
		data.setValueTextColor(getResources().getColor(R.color.bg_line_chat_dot_green));
		data.setValueTextSize(11f);

		// set data
		chart.setData(data);
		return maxFlow;
	}
	
	@Override
	public void onBackPressed() {
		// Returns the same result code 25 as the back button, so the caller sees one result for
		// either way of leaving.
		setResult(25);
		finish();
	}

	
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_back:
				setResult(25);
				finish();
				break;

			default:
				break;
			}
		}

	};
	
	
	private void initPopup(){
		popupText = new TextView(this);
		popupText.setBackgroundResource(R.drawable.history_get_coin_dialog_bg);
		popupText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		popupText.setTextColor(Color.BLACK);
		new DensityUtil(this);
		popupWindow = new PopupWindow(popupText,(int)(DensityUtil.getScale()*160),LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}
	
	private void showPopup(View view,String value) {
		if(popupWindow!=null&&!popupWindow.isShowing()){
			int[] location = new int[2] ;
			view.getLocationInWindow(location);
			if(location[1]!=0){
				popupText.setText(Html.fromHtml(value));
				popupWindow.showAsDropDown(view);
			}
		}
		
	}
	
	@Override
	public void onValueSelected(Entry e, int dataSetIndex,Highlight h) {
	}
	
	@Override
	public void onNothingSelected() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_donate_gold_coin:
			//统计
			Util.uploadLog(this, "ClickEvent", "7", "2", "1");
			
			// Request code 24 is for the donate screen and 23 for the exchange screen.
			startActivityForResult(new Intent(this, DonateGoldCoinActivity.class),24);
			break;
		case R.id.btn_exchange_gold_coin:
			//统计
			Util.uploadLog(this, "ClickEvent", "7", "2", "2");
			
			startActivityForResult(new Intent(this, ExchangeGoldCoinActivityNew.class),23);
			break;
		}
		
	}
	
	/**
	 * Builds the request from the stored phone number and token plus the date range, wraps it with
	 * Util.getTString and a 6.4.1 protocol header, sends it through HttpsProtocalRequest with a
	 * progress dialog, and handles the JSON reply in the listener.
	 */
	private void requestEarnings(String startTime,String endTime) {

		GetFlowEarningsListInfo.Builder builderEarnings = new GetFlowEarningsListInfo.Builder();
		builderEarnings.cellphone(prefUtil.getTelephone());
		builderEarnings.accessToken(prefUtil.getToken());
		builderEarnings.startTime(startTime);
		builderEarnings.endTime(endTime);
		GetFlowEarningsListInfo earningsInfo = builderEarnings.build();
		String contentString = Util.getTString(ExGetCoinEveryDayActivity.this,
				new String(earningsInfo.toByteArray()));
		String msgString = Util.addProtocolHeader(ExGetCoinEveryDayActivity.this,
				"6.4.1",contentString);
		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
				this, msgString, "6.4.1", prefUtil.getTelephone(), prefUtil.getCity());
		httpProtocalRequest.run();
		httpProtocalRequest.showDialog();
		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

			@Override
			public void loadComplete(String strRet, String resultCode, String resultMsg) {
				try {
					// An empty reply is ignored; a parse or number failure anywhere below ends in
					// the outer catch, which only prints the trace, so the later steps such as
					// drawing the chart are skipped.
					if (!"".equals(strRet)) {

						JSONObject content = new JSONObject(strRet);
						// Success is read from the body's resultCode, while the login branches
						// below test the resultCode passed to the listener; 1 or 2 clears stored
						// data and opens login.
						if("0".equals(content.getString("resultCode"))){
							//获取请求到的数据
							startDate = content.getString("earningsStartDate");
							
							// Rounds to two decimals before animating; unlike today's value below,
							// a failure here skips the whole chart.
							monthCoinView.withNumber(Float.parseFloat(decimalFormat.format(Double.parseDouble(content.getString("currentMonthEarnings"))))).start();
							try {
								// Guarded on its own so a missing or non-numeric today value still
								// lets the chart be built.
								todayCoinView.withNumber(Float.parseFloat(decimalFormat.format(Double.parseDouble(content.getString("todayEarnings"))))).start();
							} catch (Exception e) {
								e.printStackTrace();
							}
				
							JSONArray itemList = content.getJSONArray("itemList");
							// An empty itemList leaves the chart untouched.
							if (itemList.length() != 0) {
								//距收益开始日期的天数，最多30天
								int subDay = (int) DateUtil.datesub(startDate);
								if(subDay>30){
									subDay = 30;
								}
								
								
								
								ArrayList<String>ymdDates = new ArrayList<String>();
								// Counts down from subDay-1 to 0 so dates are added oldest first
								// and today last; the full date is kept in ymdDates for the
								// weekday lookup.
								for(int i =subDay-1;i>=0;i--){
									String date = DateUtil.beforeYearMonthDayByNum(i);
									dates.add(date.substring(5, date.length()));
									ymdDates.add(date);
								}
								
								//生成日期数组及对应的星期
								String[] date = new String[subDay];
								for(int i=0;i<dates.size();i++){
									date[i] = dates.get(i);
									weeks.add(DateUtil.getWeek(ymdDates.get(i)));
								}
								
								
								
								
								//解析返回的每日数据
								List<CoinEveryDayModel>dataList = new ArrayList<CoinEveryDayModel>();

								
								for (int i = 0; i < itemList.length(); i++) {
									JSONObject object = itemList.getJSONObject(i);
									CoinEveryDayModel model = new CoinEveryDayModel();
									// Drops the first five characters of the returned date so it
									// takes the same form as the labels in dates.
									model.date = object.getString("date").substring(5, object.getString("date").length());
									model.getNum = object.getString("count");
									dataList.add(model);
								}
								
								List<CoinEveryDayModel>dataBakList = new ArrayList<CoinEveryDayModel>();
								//按日期匹配图表数据，没有数据的日期补0
								for (int i = 0; i < date.length; i++) {
									for (int j = 0; j < dataList.size(); j++) {
										if(dataList.get(j).date.contains(date[i])){
											dataBakList.add(dataList.get(j));
											break;
										}
									}
									try {
										if(dataBakList.get(i).date == null){
											CoinEveryDayModel model = new CoinEveryDayModel();
											model.date = date[i];
											model.getNum = "0";
											dataBakList.add(model);
										}
									} catch (Exception e) {
										e.printStackTrace();
										CoinEveryDayModel model = new CoinEveryDayModel();
										model.date = date[i];
										model.getNum = "0";
										dataBakList.add(model);
									}
								}
								
								
								// dataBakList already follows label order, so the reordering in
								// drawChart finds each item again at the same index.
								drawChart(dataBakList,subDay);
							}
						}else if("1".equals(resultCode)){
							new Util(ExGetCoinEveryDayActivity.this).clearDataAndStartLogin();
						}else if("2".equals(resultCode)){
							new Util(ExGetCoinEveryDayActivity.this).clearDataAndStartLogin();
						}
					}

				} catch (Exception e) {

					e.printStackTrace();

				}

			}
		});
	}
}
