/*
 * Shows one phone account's bill for a chosen month as a pie chart and an expandable list of bill
 * items with their sub-items, along with the paid fee, remaining balance and special fund.
 * onCreate fills six year/month choices, shows the values passed in the launching intent and
 * requests the bill for offset 0, while onResume requests the account balances each time the
 * screen returns. The bill reply's listener rebuilds billItems and billDetails in the same order
 * and feeds both the list adapter and the chart, so list group i and chart slice i describe the
 * same item. Chart selections and list group clicks are wired both ways to keep the highlighted
 * slice and the expanded group in step.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.cmcc.ict.woxin.protocol.content.GetRTFeeAndAccountInfo;
import com.cmcc.ict.woxin.protocol.content.GetTeleBillDetailInfoNew;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.adapter.communicate.FeeDetailELVAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.BillOneItem;
import com.jx.cmcc.ict.ibelieve.model.BillTwoItem;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.ActionSheet;
import com.jx.cmcc.ict.ibelieve.widget.CustomExpandableListView;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.PieChart;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.data.ChartData;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.data.DataSet;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.data.Entry;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.interfaces.OnChartValueSelectedListener;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.utils.ColorTemplate;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.utils.Highlight;
import com.tencent.android.tpush.XGPushManager;
import com.webtrends.mobile.analytics.WebtrendsConfigurator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @Description ：话费详情界面
 * 
 */
@SuppressLint("NewApi")
public class FeeDetailActivity extends BaseActivity implements
		ActionSheet.ActionSheetListener, OnChartValueSelectedListener {
	/**
	 * Read for phone number, token and city when requests are built, and written with the balances
	 * returned by queryAccountInfo.
	 */
	private SharePreferenceUtil prefs;
	// 返回
	private RelativeLayout backLayout;
	// 月度话费趋势
	private LinearLayout feeTrendLayout;

	/**
	 * Shows the selected month; it is set in onCreate and onOtherButtonClick together with
	 * yearText and monthText.
	 */
	private TextView feeMonthText;
	// 年
	private TextView yearText;
	// 月
	private TextView monthText;
	// 剩余话费
	private TextView surplusText;
	// 专项基金
	private TextView specialFundText;
	// 本月实缴
	private TextView feeText;

	/**
	 * Assigned in updateMonthFeeCharts when a bill reply parses; the list's group listener can
	 * only fire after that, because the adapter is set in the same step.
	 */
	private PieChart monthFeeChart;
	private PieChart leftFeeChart;

	// 月度话费
	private Button monthFeeButton;
	private Button leftFeeButton;
	private LinearLayout yearMonthButtonLayout;

	/**
	 * Containers switched by the two tab buttons; after a switch only the matching one is visible.
	 */
	private LinearLayout monthFeeLayout;
	private LinearLayout leftFeeLayout;

	private LinearLayout feeDetailSearchLayout;
	private LinearLayout feeAddLayout;
	private CustomExpandableListView feeListView;
	/**
	 * Recreated for every successful bill reply from the fresh billItems and billDetails.
	 */
	private FeeDetailELVAdapter feeAdapter;
	//月度话费详单账单信息
	private BillOneItem[] billItems;
	// 余量话费按钮是否选中 默认为false 月度话费选中
	private boolean leftFeeSelected = false;
	/**
	 * Kept as the opposite of leftFeeSelected; each tab handler acts only when the other flag is
	 * set, so tapping the active tab does nothing.
	 */
	private boolean monthFeeSelected = true;
	// 选择器中的年月
	private String[] monthLabels = new String[6];
	/**
	 * Filled in onCreate; index i of years, months and monthLabels describes the same month, and
	 * the picker's button index selects into all three.
	 */
	private String[] years = new String[6];
	private String[] months = new String[6];
	//账户详单账单一级2级存放map
	private List<HashMap<Integer, BillTwoItem>> billDetails = new ArrayList<HashMap<Integer, BillTwoItem>>();
	//账单列表项背景
	private static final int[] rectBackgrounds = { R.drawable.rect_bg_1,
			R.drawable.rect_bg_2, R.drawable.rect_bg_3, R.drawable.rect_bg_4,
			R.drawable.rect_bg_5, R.drawable.rect_bg_6, R.drawable.rect_bg_7,
			R.drawable.rect_bg_8 };
	//格式类
	private DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	//月度话费即账详单的费用
	private float totalFee  =0;
	//最后一项账单的费用，如果是零，图表无法点击
	private double totalCount = 0;

	/**
	 * Requires the launching intent to carry extras with "fee" and "surplus", since getExtras() is
	 * used directly; "specialSurplus" is shown only when non-empty, otherwise the layout's own
	 * text stays.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee_detail);
		setTheme(R.style.ActionSheetStyleIOS7);
		prefs = new SharePreferenceUtil(this);
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		feeMonthText = (TextView) findViewById(R.id.tv_fee_month);
		yearText = (TextView) findViewById(R.id.tv_year);
		monthText = (TextView) findViewById(R.id.tv_month);
		surplusText = (TextView) findViewById(R.id.tv_surplus);
		specialFundText = (TextView)findViewById(R.id.tv_sepcialfund);
		feeText = (TextView)findViewById(R.id.tv_fee);
		monthFeeButton = (Button) findViewById(R.id.btn_monthfee);
		leftFeeButton = (Button) findViewById(R.id.btn_leftfee);
		feeListView = (CustomExpandableListView) findViewById(R.id.lvExp1);
		feeListView.setFocusable(false);
		feeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Group positions double as chart x indices because groups and chart entries are
				// both built from billItems in order. This runs before the list toggles the group,
				// so a collapsed group is about to open and gets its slice highlighted, while an
				// open one is closing and clears the highlight.
				int dataSetIndex = monthFeeChart.getDataSetIndexForIndex(groupPosition);
				if (dataSetIndex == -1) {
					monthFeeChart.highlightValues(null, false);
				} else {
					if (parent.isGroupExpanded(groupPosition)) {
						monthFeeChart.highlightValues(null, false);
					} else {
						monthFeeChart.highlightValues(new Highlight[] { new Highlight(groupPosition,dataSetIndex) }, false);
					}
				}
				// Returning false lets the list still carry out its normal expand or collapse.
				return false;
			}
		});
		feeTrendLayout = (LinearLayout) findViewById(R.id.feeTrendLayout);
		backLayout.setOnClickListener(clickListener);
		feeTrendLayout.setOnClickListener(clickListener);
		monthFeeButton.setOnClickListener(clickListener);
		leftFeeButton.setOnClickListener(clickListener);
		yearMonthButtonLayout = (LinearLayout) findViewById(R.id.yearMonthLayout);
		monthFeeLayout = (LinearLayout) findViewById(R.id.monthFeeLayout);
		leftFeeLayout = (LinearLayout) findViewById(R.id.leftFeeLayout);

		feeDetailSearchLayout = (LinearLayout) findViewById(R.id.feeDetailSearchLayout);
		feeAddLayout = (LinearLayout) findViewById(R.id.feeAddLayout);
		feeDetailSearchLayout.setOnClickListener(clickListener);
		feeAddLayout.setOnClickListener(clickListener);
		yearMonthButtonLayout.setOnClickListener(clickListener);
		// For offsets 0 to 5, characters 0-3 of DateUtil.beforeMonthByNum's string are taken as
		// the year and characters 4-5 as the month.
		for (int i = 0; i < 6; i++) {
			String year = DateUtil.beforeMonthByNum(i).substring(0, 4);
			String month = DateUtil.beforeMonthByNum(i).substring(4, 6);
			years[i] = year;
			months[i] = month;
			monthLabels[i] = year + StringUtils.getString(R.string.text_nian) + month
					+ StringUtils.getString(R.string.text_yue);
		}
		yearText.setText(years[0] + StringUtils.getString(R.string.text_nian));
		monthText.setText(months[0]);
		feeMonthText.setText(months[0]);
		// Intent values show at once; the bill reply later overwrites feeText with the summed bill
		// and the account reply with the returned fee, so whichever arrives last decides the text.
		feeText.setText(this.getIntent().getExtras().getString("fee"));
		surplusText.setText(this.getIntent().getExtras().getString("surplus"));
		if(!TextUtils.isEmpty(this.getIntent().getExtras().getString("specialSurplus"))){
			specialFundText.setText(this.getIntent().getExtras().getString("specialSurplus"));
		}
		Util.trackEvent(this,"","ZDCX","",true);
		Util.trackEvent(this,"IQ_ZDCX","ZDCX","20",false);
		queryMonthBill(years[0] + months[0]);
		try {
			WebtrendsConfigurator.ConfigureDC(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so balances are requested again whenever the
		// screen comes back to the front.
		queryAccountInfo();
		// Agent hooks pair with those in onPause; exceptions are only printed so the rest of
		// resuming goes on.
		try {
			XGPushManager.onActivityStarted(this);
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			XGPushManager.onActivityStoped(this);
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the list to the full height of its current rows. ExpandableListView.getAdapter returns
	 * the flat row adapter, so only visible rows are measured: groups plus children of expanded
	 * groups. It is called right after setAdapter, when every group is collapsed.
	 */
	private void adjustListViewHeight(ExpandableListView expListView) {
		ListAdapter adapter = expListView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, expListView);
			listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}

		// Dividers sit only between rows: three rows of 100 px with a 2 px divider give 300 + 2 *
		// 2 = 304 px.
		ViewGroup.LayoutParams params = expListView.getLayoutParams();
		params.height = totalHeight + expListView.getDividerHeight()
				* (adapter.getCount() - 1);
		expListView.setLayoutParams(params);
		expListView.requestLayout();
	}

	/**
	 * 设置月度话费饼状图
	 */
	private void updateMonthFeeCharts(BillOneItem[] data) {
		// 月度话费
		monthFeeChart = (PieChart) findViewById(R.id.monthFeePieChart);
		// One color template is shared by both charts; both charts are looked up again on each
		// call before updatePieChart draws.
		ColorTemplate ct = new ColorTemplate();
		ct.addDataSetColors(ColorTemplate.MONTHFEE_COLORS, this);
		monthFeeChart.setColorTemplate(ct);
		monthFeeChart.setDrawYValues(true);
		monthFeeChart.setDrawCenterText(true);
		monthFeeChart.setDescription("");
		monthFeeChart.setDrawHoleEnabled(true);
		monthFeeChart.setDrawXValues(true);
		// totalCount holds the count of the last item parsed in queryMonthBill; when it is zero,
		// touch, click and focus are turned off for the chart and for monthFeeLayout.
		if(totalCount==0){
			//设置图表无法点击
			monthFeeChart.setTouchEnabled(false);
			monthFeeChart.setEnabled(false);
			monthFeeChart.setClickable(false);
			monthFeeChart.setFocusable(false);
			//设置按钮无法点击
			monthFeeLayout.setClickable(false);
			monthFeeLayout.setFocusable(false);
			monthFeeLayout.setFocusableInTouchMode(false);
			monthFeeLayout.setEnabled(false);
		}else{
			//设置按钮可以点击
			monthFeeLayout.setClickable(true);
			monthFeeLayout.setFocusable(true);
			monthFeeLayout.setFocusableInTouchMode(true);
			monthFeeLayout.setEnabled(true);
			//设置图表可以点击
			monthFeeChart.setTouchEnabled(true);
			monthFeeChart.setEnabled(true);
			monthFeeChart.setClickable(true);
			monthFeeChart.setFocusable(true);
			monthFeeChart.setOnChartValueSelectedListener(this);
		}
		// Percent mode fits the values from updatePieChart, which are already scaled to shares of
		// the range.
		monthFeeChart.setUsePercentValues(true);

		// 余量话费
		leftFeeChart = (PieChart) findViewById(R.id.leftFeePieChart);
		leftFeeChart.setColorTemplate(ct);
		leftFeeChart.setDrawYValues(true);
		leftFeeChart.setDrawCenterText(true);
		leftFeeChart.setDescription("");
		leftFeeChart.setDrawHoleEnabled(true);
		leftFeeChart.setDrawXValues(true);
		if(totalCount==0){
			//设置图表无法点击
			leftFeeChart.setTouchEnabled(false);
			leftFeeChart.setEnabled(false);
		}else{
			//设置图表可以点击
			leftFeeChart.setTouchEnabled(true);
			leftFeeChart.setEnabled(true);
			leftFeeChart.setOnChartValueSelectedListener(this);
		}
		leftFeeChart.setUsePercentValues(true);

		// data.length is the number of parsed items, so one slice is built per bill item.
		updatePieChart(data.length, 100);
	}

	/**
	 * Turns billItems into slice values scaled to range. The sum uses absolute values, so a credit
	 * still gets a positive slice: items 30, -10 and 60 give sumFee 100 and, with range 100,
	 * values 30, 10 and 60. count must not exceed billItems.length; failure paths pass 0, which
	 * leaves an empty data set on the chart, and nothing happens while billItems is null.
	 */
	private void updatePieChart(int count, float range) {

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		float sumFee = 0f;
		if(billItems != null){
			for (int i = 0; i < billItems.length; i++) {
				if(Float.parseFloat(billItems[i].BILL_FEE_SUM)<0){
					sumFee = sumFee -Float.parseFloat(billItems[i].BILL_FEE_SUM);
				}else{
					sumFee = sumFee+Float.parseFloat(billItems[i].BILL_FEE_SUM);
				}
			}
			for (int i = 0; i < count; i++) {
				float mult = range;
				float val = 0;
				if(Float.parseFloat(billItems[i].BILL_FEE_SUM)<0){
					val = (-Float.parseFloat(billItems[i].BILL_FEE_SUM)/sumFee)*mult;
				}else{
					val = (Float.parseFloat(billItems[i].BILL_FEE_SUM)/sumFee)*mult;
				}
				// Entry x index i ties slice i to list group i and to billItems[i].
				yVals.add(new Entry(val, i));
				
			}
			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				// Blank labels keep slices unlabeled while ChartData still gets one x value per
				// entry.
				xVals.add("");
			}
			DataSet dataSet = new DataSet(yVals, 0);

			ArrayList<DataSet> dataSets = new ArrayList<DataSet>();
			dataSets.add(dataSet);

			ChartData data = new ChartData(xVals, dataSets);
			monthFeeChart.setData(data);

			// undo all highlights
			monthFeeChart.highlightValues(null, true);
			monthFeeChart.setCenterText("");
			monthFeeChart.invalidate();
			// Any exception from the lookup is printed and ignored, leaving the chart without a
			// highlight.
			try {
				int dataSetIndex = monthFeeChart.getDataSetIndexForIndex(0);
				if (dataSetIndex == -1) {
					monthFeeChart.highlightValues(null, true);
				} else {
					monthFeeChart.highlightValues(new Highlight[] { new Highlight(0,dataSetIndex) }, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void updateLeftFeeChart(int count, float range) {
		float mult = range;
		int cnt = count;
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < cnt; i++) {
			float val = (float) (Math.random() * mult) + mult / cnt;
			yVals.add(new Entry(val, i));
		}
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < cnt; i++) {
			xVals.add("");
		}
		DataSet dataSet = new DataSet(yVals, 0);

		ArrayList<DataSet> dataSets = new ArrayList<DataSet>();
		dataSets.add(dataSet);

		ChartData data = new ChartData(xVals, dataSets);
		leftFeeChart.setData(data);

		// undo all highlights
		leftFeeChart.highlightValues(null, true);
		leftFeeChart.setCenterText("");
		leftFeeChart.invalidate();

	}

	/**
	 * One handler for every clickable view set up in onCreate, dispatched by view id. Most
	 * branches send the same pair of tracking events, the second with code "20", before acting.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				FeeDetailActivity.this.finish();
				break;
			case R.id.feeTrendLayout:
				Util.trackEvent(FeeDetailActivity.this,"","ZDCX","",true);
				Util.trackEvent(FeeDetailActivity.this,"IQ_ZDCX","ZDCX","20",false);
				Toast.makeText(FeeDetailActivity.this, StringUtils.getString(R.string.text_month_trend), Toast.LENGTH_SHORT)
						.show();
				break;
			case R.id.btn_monthfee:
				Util.trackEvent(FeeDetailActivity.this,"","ZDCX","",true);
				Util.trackEvent(FeeDetailActivity.this,"IQ_ZDCX","ZDCX","20",false);
				// A switch swaps both buttons' backgrounds and text colors, flips both flags and
				// shows only the matching layout.
				if (leftFeeSelected) {
					monthFeeButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.tab_bg_gray_left));
					leftFeeButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.tab_bg_white_right));
					monthFeeButton.setTextColor(getResources().getColor(
							R.color.white));
					leftFeeButton.setTextColor(getResources().getColor(
							R.color.title_bar_text_color_disabled));
					monthFeeSelected = true;
					leftFeeSelected = false;
					monthFeeLayout.setVisibility(View.VISIBLE);
					leftFeeLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_leftfee:
				Util.trackEvent(FeeDetailActivity.this,"","ZDCX","",true);
				Util.trackEvent(FeeDetailActivity.this,"IQ_ZDCX","ZDCX","20",false);
				if (monthFeeSelected) {
					monthFeeButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.tab_bg_white_left));
					leftFeeButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.tab_bg_gray_right));
					monthFeeButton.setTextColor(getResources().getColor(
							R.color.title_bar_text_color_disabled));
					leftFeeButton.setTextColor(getResources().getColor(
							R.color.white));
					monthFeeSelected = false;
					leftFeeSelected = true;
					monthFeeLayout.setVisibility(View.GONE);
					leftFeeLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.yearMonthLayout:
				// Opens the six-month picker; the chosen index comes back through
				// onOtherButtonClick.
				showActionSheet(monthLabels);
				break;
			case R.id.feeDetailSearchLayout:// 跳转到服务密码输入界面
				Util.trackEvent(FeeDetailActivity.this,"","ZDCX","",true);
				Util.trackEvent(FeeDetailActivity.this,"IQ_ZDCX","ZDCX","20",false);
				startActivity(new Intent(FeeDetailActivity.this,
						ServicePwdInputActivity.class));
				break;
			case R.id.feeAddLayout:// 跳转到充值页面

				Util.trackEvent(FeeDetailActivity.this,"","HFJF","",true);
				Util.trackEvent(FeeDetailActivity.this,"IQ_HFJF","ZDCX","20",false);
				// Builds the recharge page address from the stored phone number and token plus
				// type=call, and opens it in WebViewActivity with a title extra.
				String url = "https://recharge.example/UrlGenerator?"
						+ "cellphone=" + new SharePreferenceUtil(FeeDetailActivity.this).getTelephone() + "&token="
						+ new SharePreferenceUtil(FeeDetailActivity.this).getToken() 
						+ "&type=" + "call";
				Bundle bundle = new Bundle();
				bundle.putString("title", StringUtils.getString(R.string.text_fee_recharge));
				bundle.putString("url", url);
				startActivity(new Intent().setClass(FeeDetailActivity.this,
						WebViewActivity.class).putExtras(bundle));

				break;

			default:
				break;
			}
		}
	};

	/** 
     * 显示年月选择器
     */  

	public void showActionSheet(String[] bandNames) {
		// bandNames needs at least six entries; button index 0-5 maps back to the same index in
		// years and months.
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle(StringUtils.getString(R.string.dialog_cancel))
				.setOtherButtonTitles(bandNames[0], bandNames[1], bandNames[2],
						bandNames[3], bandNames[4], bandNames[5])
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	/**
	 * Nothing to do on dismiss or cancel; the shown month stays as it was.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Labels change first and the query follows; list and chart change only when the reply
		// arrives, and failure replies hide the list.
		yearText.setText(years[index] + StringUtils.getString(R.string.text_nian));
		monthText.setText(months[index]);
		feeMonthText.setText(months[index]);
		Util.trackEvent(FeeDetailActivity.this,"","ZDCX","",true);
		Util.trackEvent(FeeDetailActivity.this,"IQ_ZDCX","ZDCX","20",false);
		queryMonthBill(years[index] + months[index]);
	}

	@Override
	public void onValuesSelected(Entry[] entries, Highlight[] highlights) {
		StringBuffer sb = new StringBuffer();
		// Only the last highlight's x index survives the loop, so with several highlights the last
		// one decides which group opens.
		int selectedGroup = 0;
		for (int i = 0; i < entries.length; i++){
			selectedGroup = highlights[i].getXIndex();
		}
		// getCount counts visible rows, which is at least the number of groups, so the loop
		// reaches every group before the selected one is expanded with animation.
		int groupCount = feeListView.getCount(); 
        for (int i=0; i<groupCount;i++) { 
        	feeListView.collapseGroup(i);
        } 
		feeListView.expandGroup(selectedGroup, true); 

		Log.i("PieChart", "Selected: " + sb.toString());

	}

	@Override
	public void onNothingSelected() {
		Log.i("PieChart", "nothing selected");
		// Same collapse loop as onValuesSelected, leaving no group open once the chart selection
		// is cleared.
		int groupCount = feeListView.getCount(); 
        for (int i=0; i<groupCount;i++) { 
        	feeListView.collapseGroup(i);
        } 
	}

	/**
	 * 
	 * @Description 月度账单详情查询(2.35.1)
	 * @param month
	 * 
	 */
	private void queryMonthBill(final String month) {
		// Builds the 2.35.1 request: the message with phone, token and month is serialized, passed
		// through Util.getTString and wrapped with the protocol header, then sent with the stored
		// phone and city while a progress dialog shows. Build or send exceptions are printed and
		// tracked with -99.
		try {
			GetTeleBillDetailInfoNew.Builder builder = new GetTeleBillDetailInfoNew.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			builder.month(month);
			GetTeleBillDetailInfoNew msg = builder.build();
			String tString = Util.getTString(FeeDetailActivity.this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(FeeDetailActivity.this,
					"2.35.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					FeeDetailActivity.this, msgString, "2.35.1", new SharePreferenceUtil(FeeDetailActivity.this).getTelephone(),
					new SharePreferenceUtil(FeeDetailActivity.this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@SuppressLint("UseSparseArrays")
				@Override
				public void loadComplete(final String strRet,
						String resultCode, String resultMsg) {
					// Reply read here: an itemList array whose objects hold itemName, count and a
					// subItem array of objects with itemName and count.
					if ("0".equals(resultCode)) {// 请求成功
						try {
							JSONArray jsonItemList = new JSONObject(strRet.trim()).getJSONArray("itemList");
							// billItems is replaced and billDetails cleared before refilling, so
							// after a full parse index i in both refers to the same top-level
							// item.
							billItems = null;
							billItems = new BillOneItem[jsonItemList.length()];
							if (billDetails.size() > 0) {
								billDetails.clear();
							}
							totalFee = 0;
							for (int i = 0; i < jsonItemList.length(); i++) {
								JSONObject item = jsonItemList.getJSONObject(i);
								billItems[i] = new BillOneItem();
								billItems[i].BILL_ONE_NAME = item.getString("itemName");
								// Each count is rounded to two places, parsed back to float and
								// turned into a string, which drops trailing zeros: "12.3" formats
								// to "12.30" and is stored as "12.3". Locale.US keeps '.' as the
								// separator so parseFloat accepts the text.
								billItems[i].BILL_FEE_SUM = Float.parseFloat(decimalFormat.format(Double.parseDouble(item.getString("count"))))+"";
								//计算用户当月话费详单费用合计
								totalFee = totalFee+Float.parseFloat(decimalFormat.format(Double.parseDouble(item.getString("count"))));
								JSONArray jsonSubItem = item.getJSONArray("subItem");
								// Overwritten on every pass, so after the loop totalCount holds
								// the last item's count, which updateMonthFeeCharts tests for
								// zero.
								totalCount = Double.parseDouble(item.getString("count"));
								HashMap<Integer, BillTwoItem> itemDetailHashMap = new HashMap<Integer, BillTwoItem>();
								for (int j = 0; j < jsonSubItem.length(); j++) {
									JSONObject itemDetail = jsonSubItem.getJSONObject(j);
									BillTwoItem twoItem = new BillTwoItem();
									twoItem.BILL_FEE = Float.parseFloat(decimalFormat.format(Double.parseDouble(itemDetail.getString("count"))))+"";
									twoItem.BILL_ITEM_NAME = itemDetail.getString("itemName");
									// Sub-items are keyed by their position 0..n-1 within the
									// parent item.
									itemDetailHashMap.put(j, twoItem);
								}
								billDetails.add(itemDetailHashMap);
							}
							feeListView.setVisibility(View.VISIBLE);

							// 设置适配器
							feeAdapter = new FeeDetailELVAdapter(
									FeeDetailActivity.this, billItems,
									billDetails, rectBackgrounds);
							// Order matters: adapter first, then the height from its collapsed
							// rows, then the chart, which is where monthFeeChart first gets
							// assigned.
							feeListView.setAdapter(feeAdapter);
							adjustListViewHeight(feeListView);
							updateMonthFeeCharts(billItems);
							// 月度账单消费
							if(decimalFormat.format(totalFee).equals("-0.00")){
								feeText.setText("0.00");
							}else{
								feeText.setText(decimalFormat.format(totalFee));
							}
							// 99 marks a successful parse; the catch below sends -99.
							Util.trackEvent(FeeDetailActivity.this,"IQ_ZDCX","ZDCX","99",false);
						} catch (Exception e) {
							e.printStackTrace();
							Util.trackEvent(FeeDetailActivity.this,"IQ_ZDCX","ZDCX","-99",false);
						}
					} else if ("1".equals(resultCode)) {
						// Codes 1 and 2 both clear stored data and open login.
						new Util(FeeDetailActivity.this).clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						new Util(FeeDetailActivity.this).clearDataAndStartLogin();
					} else if ("3".equals(resultCode)) {
						Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.query_failed),
								Toast.LENGTH_SHORT).show();
						// Codes 3, 9 and any other code show a message, redraw the chart with zero
						// slices and hide the list; code 9 shows the server's own message.
						updatePieChart(0, 100);
						feeListView.setVisibility(View.GONE);
					} else if ("9".equals(resultCode)) {
						Toast.makeText(getApplicationContext(), resultMsg,
								Toast.LENGTH_SHORT).show();
						updatePieChart(0, 100);
						feeListView.setVisibility(View.GONE);
					} else {
						Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.network_error),
								Toast.LENGTH_SHORT).show();
						updatePieChart(0, 100);
						feeListView.setVisibility(View.GONE);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Util.trackEvent(FeeDetailActivity.this,"IQ_ZDCX","ZDCX","-99",false);
		}

	}
	
	/**
	 * 账户余量话费查询(2.1.1)
	 */
	private void queryAccountInfo() {
		// Requests 2.1.1 with phone and token, with no progress dialog, each time onResume runs.
		try {
			// The same trackEvent tracking is called with "99" after a successful parse and with "-99" on
			// failures.
			Util.trackEvent(FeeDetailActivity.this,"","LOGIN","",true);
			Util.trackEvent(FeeDetailActivity.this,"CB_LOGIN","LOGIN","20",false);
			GetRTFeeAndAccountInfo.Builder builder = new GetRTFeeAndAccountInfo.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			GetRTFeeAndAccountInfo msg = builder.build();
			String tString = Util
					.getTString(FeeDetailActivity.this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(FeeDetailActivity.this,
					"2.1.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					FeeDetailActivity.this, msgString, "2.1.1",
					prefs.getTelephone(), prefs.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@SuppressLint("DefaultLocale")
						@Override
						public void loadComplete(String strRet, String resultCode,
								String resultMsg) {
							// Only codes 0, 1 and 2 are handled; any other reply changes nothing
							// on screen.
							if ("0".equals(resultCode)) {
								try {
									// getString throws when fee, surplus or fundBalances is
									// missing, sending the reply to the catch with nothing saved
									// or shown. A literal "null" becomes "0" for the fee and an
									// empty string for the two balances.
									JSONObject result = new JSONObject(strRet);
									String fee = result.getString("fee");
									if (null == fee || fee.equals("null")) {
										fee = "0";
									}
									String surplus = result.getString("surplus");
									if (null == surplus || surplus.equals("null")) {
										surplus = "";
									}
									String specialSurplus = result.getString("fundBalances");
									if (null == specialSurplus|| specialSurplus.equals("null")) {
										specialSurplus = "";
									}
									// Saved to preferences as well as shown on screen.
									prefs.saveSurplus(surplus);
									prefs.saveFee(fee);
									prefs.saveSpecialSurplus(specialSurplus);
									feeText.setText(fee);//实缴费用
									surplusText.setText(surplus);//剩余话费
									specialFundText.setText(specialSurplus);//专项基金
									Util.trackEvent(FeeDetailActivity.this,"CB_LOGIN","LOGIN","99",false);
								} catch (Exception e) {
									e.printStackTrace();
									Util.trackEvent(FeeDetailActivity.this,"CB_LOGIN","LOGIN","-99",false);
								}
							} else if ("1".equals(resultCode)) {
								// Unlike code 2, code 1's handling is wrapped, so an exception
								// from the login switch is swallowed.
								try {
									new Util(FeeDetailActivity.this)
											.clearDataAndStartLogin();
									Util.trackEvent(FeeDetailActivity.this,"CB_LOGIN","LOGIN","-99",false);
								} catch (Exception e) {

								}
							} else if ("2".equals(resultCode)) {
								new Util(FeeDetailActivity.this)
										.clearDataAndStartLogin();
								Util.trackEvent(FeeDetailActivity.this,"CB_LOGIN","LOGIN","-99",false);

							}
						}
					});
		} catch (Exception e) {
			// Build or send failures are tracked as -99 without printing the stack trace.
			Util.trackEvent(FeeDetailActivity.this,"CB_LOGIN","LOGIN","-99",false);
		}

	}
}
