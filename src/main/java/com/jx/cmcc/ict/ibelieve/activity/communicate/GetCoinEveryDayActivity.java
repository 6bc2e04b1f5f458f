/*
 * Shows a user's coin earnings for today, this month and in total, plus a line chart of recent
 * daily counts. On creation it sizes the chart area from the screen width and sends one protocol
 * 6.4.1 request for the range given by day offsets 29 and 0. The response callback animates the
 * three totals, builds parallel date and weekday label lists for up to 30 days, pads days without
 * data with zero entries and hands the list to renderChart, which calls buildChartData and then
 * sets up axes and zoom. A tap on the history row builds a fresh popup that states the earnings
 * start date saved from the response, and the back button finishes the activity.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetFlowEarningsListInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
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

/**
 * Listens for its own history-row clicks and for chart selections; the back button uses the
 * separate clickListener field instead.
 */
public class GetCoinEveryDayActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener{
	private RelativeLayout backButton;
	
	private RiseNumberTextView todayCoinText;
	private RiseNumberTextView monthCoinText;
	private RiseNumberTextView totalCoinText;
	private LinearLayout historyLayout;
	private TextView historyText;
	private TextView noDataText;
	private LinearLayout chartLayout;
	private LineChart chart;
	
	/**
	 * Parallel lists filled by the earnings callback, oldest day first: dateLabels holds each date
	 * without its first five characters, and weekLabels holds the weekday at the same index;
	 * renderChart copies both onto the x axis.
	 */
	private ArrayList<String> dateLabels;
	private ArrayList<String> weekLabels;
	private PopupWindow popupWindow;
	private TextView popupText;
	
	private SharePreferenceUtil sharePreferenceUtil;
	/**
	 * Uses US symbols so the formatted text always has a dot separator that Float.parseFloat
	 * accepts, whatever the device locale.
	 */
	private DecimalFormat decimalFormat;
	/**
	 * Set from earningsStartDate in a successful response and empty until then, so the history
	 * popup text stays empty before the response arrives.
	 */
	private String startDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_coin_everyday);
		
		sharePreferenceUtil = new SharePreferenceUtil(this);
		decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		
		initViews();
	}
	
	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		backButton.setVisibility(View.VISIBLE);

		todayCoinText = (RiseNumberTextView) findViewById(R.id.tvGetCoinToday);
		monthCoinText = (RiseNumberTextView) findViewById(R.id.tvGetCoinMonth);
		totalCoinText = (RiseNumberTextView) findViewById(R.id.tvGetCoinHistory);
		
		historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
		historyLayout.setOnClickListener(this);
		historyText = (TextView) findViewById(R.id.tv_history);
		noDataText = (TextView) findViewById(R.id.tv_nodata);

		chartLayout = (LinearLayout) findViewById(R.id.chartLayout);
		chart = (LineChart) findViewById(R.id.chart);
		
		WindowManager wm = this.getWindowManager(); 
        Display display = wm.getDefaultDisplay(); 
        int width = display.getWidth(); 
        // Chart height is two thirds of the screen width: a screen 1080 px wide gives a chart 720
        // px tall.
        int height = width * 24 / 36;
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) chartLayout.getLayoutParams();
        linearParams.height = height;
        linearParams.width = width;
        
        dateLabels = new ArrayList<String>();
		weekLabels = new ArrayList<String>();
        // This is the only request made; the labels and the chart are filled in its callback.
        requestEarnings(DateUtil.beforeYearMonthDayByNum(29), DateUtil.beforeYearMonthDayByNum(0));
	}
	
	/**
	 * Expects chartItemList to hold one entry per day in date order, and subDay to equal the
	 * number of labels; a smaller subDay makes the copy loop throw ArrayIndexOutOfBoundsException.
	 */
	private void renderChart(final List<CoinEveryDayModel> chartItemList, int subDay) {
		List<CoinEveryDayModel> dataList = new ArrayList<CoinEveryDayModel>();
		chart.setOnChartValueSelectedListener(this);
		
		chart.setDescription("");
		// 底部没有数据时，显示的文字
		chart.setNoDataTextDescription("You need to provide data for the chart.");
		
		chart.setHighlightEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(Color.WHITE);

		String[] date = new String[subDay];
		String[] week = new String[subDay];
		for (int i = 0; i < dateLabels.size(); i++) {
			date[i] = dateLabels.get(i);
			week[i] = weekLabels.get(i);
		}
		// Picks, for each label, the first item whose date contains it, so the entries passed on
		// stay in label order.
		for (int i = 0; i < date.length; i++) {
			for (int j = 0; j < chartItemList.size(); j++) {
				if (chartItemList.get(j).date.contains(date[i])) {
					dataList.add(chartItemList.get(j));
					break;
				}
			}
		}
		
		// Must run before getData below, because buildChartData is what sets the chart's data.
		float maxFlow = buildChartData(date, dataList);
	        
		chart.animateX(1500);

		chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        // Minimum horizontal zoom grows with the day count: 0.6 under 4 days, 1 under 8 days, and
        // 4.3 otherwise, so a 30-day series shows only part of the range and scrolls.
        if (subDay < 4) {
        	chart.setScaleMinima(0.6f, 1f);
		} else if (subDay < 8) {
			chart.setScaleMinima(1f, 1f);
		} else {
			chart.setScaleMinima(4.3f, 1f);
		}

        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        XAxis xAxis = chart.getXAxis();
        List<String> values = new ArrayList<String>();
        Collections.addAll(values, date);
        List<String> weeks = new ArrayList<String>();
        Collections.addAll(weeks, week);
        // Dates are drawn along the bottom and their weekdays as top values, index for index.
        xAxis.setValues(values);
        xAxis.setTopValues(weeks);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setLabelsToSkip(0);
        xAxis.setAxisLineColor(Color.LTGRAY);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setDashLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		YAxis leftAxis = chart.getAxisLeft();
		// Axis text and lines are white on the white chart background.
		leftAxis.setTextColor(Color.WHITE);
		// Leaves 10 units of headroom above the highest day: a peak of 25 gives an axis maximum of
		// 35.
		leftAxis.setAxisMaxValue(maxFlow + 10f);
		leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.WHITE);
		leftAxis.setEnabled(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setAxisMaxValue(maxFlow + 10f);
        rightAxis.setStartAtZero(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setGridColor(Color.WHITE);
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setEnabled(true);
        
        ArrayList<LineDataSet> sets = (ArrayList<LineDataSet>) chart.getData().getDataSets();

        for (LineDataSet iSet : sets) {

            iSet.setDrawCubic(false);//设置折线的显示是否为曲线
        }
        
		// don't forget to refresh the drawing
        chart.moveViewToX(chart.getXChartMax());
		chart.invalidate();
	}
	
	/**
	 * 构建曲线图数据源
	 * @param date
	 */
	private float buildChartData(String[] date, List<CoinEveryDayModel> chartNumList){
		float maxFlow = 0;
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < date.length; i++) {
			xVals.add(date[i]);
		}
		
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < chartNumList.size(); i++) {
        	float maxbak = Float.parseFloat(chartNumList.get(i).getNum);
          	if (maxFlow < maxbak) {
          		maxFlow = maxbak;
    		}
            yVals.add(new Entry(maxbak, i));
        }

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
        dataSets.add(dataSet); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextColor(getResources().getColor(R.color.bg_line_chat_dot_green));
        data.setValueTextSize(11f);

        // set data
        chart.setData(data);
        
        return maxFlow;
	}
	
	/**
	 * Called on every history tap, replacing any earlier popup and its text view.
	 */
	private void initPopup() {
		popupText = new TextView(this);
		popupText.setBackgroundResource(R.drawable.history_get_coin_dialog_bg);
		popupText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		popupText.setTextColor(Color.BLACK);

		DensityUtil dip = new DensityUtil(this);
		// Width is a fixed 160 dp converted to pixels by the density scale; height wraps the text.
		popupWindow = new PopupWindow(popupText, (int) (160 * dip.getScale()),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// On older platform versions, PopupWindow needs a background drawable before
		// setOutsideTouchable lets an outside tap dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setOutsideTouchable(true);
	}
	
	private void showPopup(final View view, String value) {
		// Does nothing while the popup is already showing.
		if (popupWindow != null && !popupWindow.isShowing()) {
			int[] location = new int[2];
			view.getLocationInWindow(location);
			// A zero vertical position in the window is taken to mean the anchor is not laid out
			// yet, so nothing is shown.
			if (location[1] != 0) {
				popupText.setText(Html.fromHtml(value));
				// 设置popwindow显示位置
				popupWindow.showAsDropDown(view);
			}
		}
	}
	
	/**
	 * Handles only the back button; any other id falls through.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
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
	};

	/**
	 * Nothing happens on selection; highlighting is turned off in renderChart.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		
	}

	@Override
	public void onNothingSelected() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.historyLayout:
			initPopup();
			String coinStr = "";
			try {
				// Takes the first ten characters of startDate for the format string. Before a
				// response arrives startDate is empty, so substring throws and the popup is shown
				// with empty text.
				coinStr = "<font size=10px color=#ffffff>" + String.format(StringUtils.getString(R.string.popup_get_coin_everyday_coinStr), startDate.substring(0, 10)) + "</font>";
			} catch (Exception e1) {
				
			}
			showPopup(historyText, coinStr);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 调取每日收益列表接口
	 */
	private void requestEarnings(String startTime, String endTime) {
		// Builds the request from the stored phone number and token, serialises it, passes it
		// through Util.getTString and wraps it in the 6.4.1 protocol header before sending.
		final GetFlowEarningsListInfo.Builder getFlowEarningsListInfoBuilder = new GetFlowEarningsListInfo.Builder();

		getFlowEarningsListInfoBuilder.cellphone(sharePreferenceUtil.getTelephone());
		getFlowEarningsListInfoBuilder.accessToken(sharePreferenceUtil.getToken());
		getFlowEarningsListInfoBuilder.startTime(startTime);
		getFlowEarningsListInfoBuilder.endTime(endTime);

		GetFlowEarningsListInfo getFlowEarningsListInfo = getFlowEarningsListInfoBuilder.build();
		
		String contentString = Util.getTString(this, new String(getFlowEarningsListInfo.toByteArray()));
		String msgString = Util.addProtocolHeader(this, "6.4.1", contentString);
		
		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "6.4.1", sharePreferenceUtil.getTelephone(), sharePreferenceUtil.getCity());
		httpProtocalRequest.run();
		httpProtocalRequest.showDialog();
		// The callback gets the response body as strRet; an empty string skips all handling.
		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

			@Override
			public void loadComplete(String strRet, String resultCode, String resultMsg) {
				try {
					if(!"".equals(strRet)){
						JSONObject content = new JSONObject(strRet);
						// Success is read from the body's resultCode, while the login redirects
						// below test the resultCode argument.
						if ("0".equals(content.getString("resultCode"))) {
							startDate = content.getString("earningsStartDate");
							// Rounds to two decimals through decimalFormat before animating: 3.456
							// becomes 3.46.
							monthCoinText.withNumber(Float.parseFloat(decimalFormat.format(Double.parseDouble(content.getString("currentMonthEarnings"))))).start();
							totalCoinText.withNumber(Float.parseFloat(decimalFormat.format(Double.parseDouble(content.getString("totalEarnings"))))).start();
							// Today's figure has its own catch, so a missing or bad todayEarnings
							// value does not stop the chart from being built.
							try {
								todayCoinText.withNumber(Float.parseFloat(decimalFormat.format(Double.parseDouble(content.getString("todayEarnings"))))).start();
							} catch (Exception e) {
								e.printStackTrace();
							}
							JSONArray itemList = content.getJSONArray("itemList");
							if (itemList.length() != 0) {
								// Day count since the earnings start date, capped at 30 so the
								// chart covers no more than 30 days.
								int subDay = (int) DateUtil.datesub(startDate);
								if(subDay > 30){
									subDay = 30;
								}
								ArrayList<String> ymdDates = new ArrayList<String>();
								// Counts the offset down from subDay - 1 to 0, so index 0 holds
								// the earliest date.
								for(int i = subDay - 1; i >= 0; i--){
									String date = DateUtil.beforeYearMonthDayByNum(i);
									dateLabels.add(date.substring(5, date.length()));
									ymdDates.add(date);
								}
								
								String[] date = new String[subDay];
								for (int i = 0; i < dateLabels.size(); i++) {
									date[i] = dateLabels.get(i);
									weekLabels.add(DateUtil.getWeek(ymdDates.get(i)));
								}
								List<CoinEveryDayModel> dataList = new ArrayList<CoinEveryDayModel>();
								for (int i = 0; i < itemList.length(); i++) {
									JSONObject object = itemList.getJSONObject(i);
									CoinEveryDayModel dayModel = new CoinEveryDayModel();
									// Item dates are shortened the same way as the labels, so the
									// contains match below compares like with like.
									dayModel.date = object.getString("date").substring(5, object.getString("date").length());
									dayModel.getNum = object.getString("count");
									dataList.add(dayModel);
								}

								List<CoinEveryDayModel> dataBakList = new ArrayList<CoinEveryDayModel>();
								// Builds exactly one entry per label. After a match is added,
								// get(i) returns it. With no match the list still holds only i
								// entries, so get(i) throws and the catch adds a zero entry. For
								// three days with data only on the second, the result is 0, that
								// day's count, 0.
								for (int i = 0; i < date.length; i++) {
									for (int j = 0; j < dataList.size(); j++) {
										if (dataList.get(j).date.contains(date[i])) {
											dataBakList.add(dataList.get(j));
											break;
										}
									}
									try {
										if (null == dataBakList.get(i).date) {
											CoinEveryDayModel dayModel = new CoinEveryDayModel();
											dayModel.date = date[i];
											dayModel.getNum = "0";
											dataBakList.add(dayModel);
										}
									} catch (Exception e) {
										e.printStackTrace();
										CoinEveryDayModel dayModel = new CoinEveryDayModel();
										dayModel.date = date[i];
										dayModel.getNum = "0";
										dataBakList.add(dayModel);
									}
								}
								renderChart(dataBakList, subDay);
							}
						} else if("1".equals(resultCode)){
							new Util(GetCoinEveryDayActivity.this).clearDataAndStartLogin();
						} else if ("2".equals(resultCode)) {
							new Util(GetCoinEveryDayActivity.this).clearDataAndStartLogin();
						}
					}
				} catch (Exception e) {
					// Any JSON or number failure ends here and is only logged, including one
					// thrown from renderChart.
					e.printStackTrace();
				}
			}

		});
	}
	
}
