/*
 * Displays data usage: the total, remaining, used and exchanged amounts passed in the launching
 * Intent, a radial gauge of the used share, and 30-day line charts for overall traffic and for 2G,
 * 3G and 4G separately. onCreate reads the four amounts, then initViews fills the text views and
 * the gauge, builds the chart axes in initCharts, and starts three background threads over the
 * same 30-day range. The static accessors and the handler give outside code access to private
 * state. updateDayChart and updateFlowCharts route lists into fillDayChart and fillFlowCharts,
 * which turn day records into chart points. Package taps show details, and the change-date area
 * confirms an order and submits it through submitOrderRequest.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.FlowCallRankBean;
import com.jx.cmcc.ict.ibelieve.model.FlowListModel;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;
import com.jx.cmcc.ict.ibelieve.widget.ChartLineView;
import com.tencent.android.tpush.XGPushManager;
import com.touchmenotapps.widget.radialmenu.progress.widget.RadialProgressWidget;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.FlowTabChangeListener;
import unnamed.FlowFetchTask;
import unnamed.OrderCallback;
import unnamed.FlowDetailHandler;
import unnamed.FlowPackageComparator;
import unnamed.FlowListComparator;
import unnamed.OrderConfirmListener;
import unnamed.OrderCancelListener;
import unnamed.TotalChartTask;
import unnamed.NetworkChartTask;
import unnamed.RankLoadTask;
import unnamed.FlowLoadTask;
import unnamed.MonthUtil;
import unnamed.UrlSigner;
import unnamed.LoadingDialogs;
import unnamed.OrderRequest;
import unnamed.OrderRequestBuilder;

/**
 * @description:我的流量activity
 *
 */
public class IBelieveFlowDetailActivity extends Activity implements OnClickListener {
	private Button backButton;
	private RadioGroup tabGroup;
	private TextView titleView,tabTotal,tab2G,tab3G,tab4G;
	private LinearLayout packageLayout,packageLayout1,packageLayout2,packageLayout3,packageLayout4,detailLayout,summaryLayout;
	private RadialProgressWidget usageWidget;
	private HorizontalScrollView scrollTotal,scroll2G,scroll3G,scroll4G;
	private TextView totalFlowView,leftFlowView,usedFlowView,exchangeView;
	/**
	 * Amounts in MB read from the Intent extras. They are 0.0 when a key is missing, and initViews
	 * shows them in G once they reach 1024.
	 */
	private double totalFlow,leftFlow,usedFlow,exchangeCount;
	private TextView totalLabel,leftLabel,usedLabel,unitView;
	private ChartLineView chartTotal,chart2G,chart3G,chart4G;
	private int[] redColors = new int[]{Color.rgb(240, 29, 29)};
	private int[] greenColors = new int[]{Color.rgb(142, 195, 31)};
	private DecimalFormat intFormat = new DecimalFormat("0");
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");
	
	private Dialog loadingDialog;
	/**
	 * Thirty day labels, oldest first. All four charts use them as x-axis text, and both fill
	 * methods use them to place each record on a day.
	 */
	private ArrayList<String> dayLabels;
	/**
	 * Index into packageList of the package chosen for the order dialog; it is written only
	 * through setSelectedIndex.
	 */
	private int selectedIndex = 0;
	private List<FlowPackageListModel> flowPackages = new ArrayList<FlowPackageListModel>();
	private List<FlowPackageListModel> packageList = new ArrayList<FlowPackageListModel>();
	/**
	 * The order dialog in onClick opens only when selectedPackage is non-null and non-empty.
	 * returnValue is forwarded as the ret extra to IBelieveFlowPackageActivity.
	 */
	private String selectedPackage,returnValue;
	
	/**
	 * Each flag lets its network tab post loadTask only on its first selection.
	 */
	private boolean firstLoad2G = true;
	private boolean firstLoad3G = true;
	private boolean firstLoad4G = true;
	
	/**
	 * initViewsTask is posted once the total chart has its data, and loadTask on the first visit
	 * to the 2G, 3G or 4G tab. Both tasks receive this activity.
	 */
	private Runnable initViewsTask = new TotalChartTask(this);
	private Runnable loadTask = new NetworkChartTask(this);
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new FlowDetailHandler(this);
	private Comparator<FlowPackageListModel> packageComparator = new FlowPackageComparator(this);
	private Comparator<FlowListModel> flowComparator = new FlowListComparator(this);

	public static int getSelectedIndex(IBelieveFlowDetailActivity activity) {
		return activity.selectedIndex;
	}

	/**
	 * The setters return the value they store, so a caller can assign it and use it in one
	 * expression.
	 */
	public static int setSelectedIndex(IBelieveFlowDetailActivity activity, int index) {
		activity.selectedIndex = index;
		return index;
	}

	public static String setSelectedPackage(IBelieveFlowDetailActivity activity, String value) {
		activity.selectedPackage = value;
		return value;
	}

	public static String getSelectedPackage(IBelieveFlowDetailActivity activity) {
		return activity.selectedPackage;
	}

	public static String setReturnValue(IBelieveFlowDetailActivity activity, String value) {
		activity.returnValue = value;
		return value;
	}

	/**
	 * These static entry points let code outside the class call the private order and chart
	 * methods.
	 */
	public static void submitOrder(IBelieveFlowDetailActivity activity, String id, String phoneNumber, String areaCode) {
		activity.submitOrderRequest(id, phoneNumber, areaCode);
	}

	public static void updateDayChart(IBelieveFlowDetailActivity activity, List list) {
		activity.fillDayChart(list);
	}

	public static void updateFlowCharts(IBelieveFlowDetailActivity activity, List list) {
		activity.fillFlowCharts(list);
	}

	public static List getPackageList(IBelieveFlowDetailActivity activity) {
		return activity.packageList;
	}

	public static List getFlowPackages(IBelieveFlowDetailActivity activity) {
		return activity.flowPackages;
	}

	public static ChartLineView getChartTotal(IBelieveFlowDetailActivity activity) {
		return activity.chartTotal;
	}

	public static HorizontalScrollView getScrollTotal(IBelieveFlowDetailActivity activity) {
		return activity.scrollTotal;
	}

	public static ChartLineView getChart2G(IBelieveFlowDetailActivity activity) {
		return activity.chart2G;
	}

	public static HorizontalScrollView getScroll2G(IBelieveFlowDetailActivity activity) {
		return activity.scroll2G;
	}

	public static ChartLineView getChart3G(IBelieveFlowDetailActivity activity) {
		return activity.chart3G;
	}

	public static HorizontalScrollView getScroll3G(IBelieveFlowDetailActivity activity) {
		return activity.scroll3G;
	}

	public static ChartLineView getChart4G(IBelieveFlowDetailActivity activity) {
		return activity.chart4G;
	}

	public static HorizontalScrollView getScroll4G(IBelieveFlowDetailActivity activity) {
		return activity.scroll4G;
	}

	public static Comparator getPackageComparator(IBelieveFlowDetailActivity activity) {
		return activity.packageComparator;
	}

	public static TextView getTotalLabel(IBelieveFlowDetailActivity activity) {
		return activity.totalLabel;
	}

	public static TextView getLeftLabel(IBelieveFlowDetailActivity activity) {
		return activity.leftLabel;
	}

	public static TextView getUsedLabel(IBelieveFlowDetailActivity activity) {
		return activity.usedLabel;
	}

	public static LinearLayout getDetailLayout(IBelieveFlowDetailActivity activity) {
		return activity.detailLayout;
	}

	public static LinearLayout getSummaryLayout(IBelieveFlowDetailActivity activity) {
		return activity.summaryLayout;
	}

	public static RadioGroup getTabGroup(IBelieveFlowDetailActivity activity) {
		return activity.tabGroup;
	}

	public static double getUsedFlow(IBelieveFlowDetailActivity activity) {
		return activity.usedFlow;
	}

	public static Handler getUiHandler(IBelieveFlowDetailActivity activity) {
		return activity.handler;
	}

	public static Comparator getFlowComparator(IBelieveFlowDetailActivity activity) {
		return activity.flowComparator;
	}

	/**
	 * Null until loadFlowData creates the dialog, which happens during initViews.
	 */
	public static Dialog getLoadingDialog(IBelieveFlowDetailActivity activity) {
		return activity.loadingDialog;
	}

	@SuppressLint({ "SimpleDateFormat", "NewApi" })
	private void initCharts(){
		chartTotal = (ChartLineView) findViewById(R.id.chartTotal);
		chart2G = (ChartLineView) findViewById(R.id.chart2G);
		chart3G = (ChartLineView) findViewById(R.id.chart3G);
		chart4G = (ChartLineView) findViewById(R.id.chart4G);
		scroll2G = (HorizontalScrollView) findViewById(R.id.scroll2G);
		scroll3G = (HorizontalScrollView) findViewById(R.id.scroll3G);
		scroll4G = (HorizontalScrollView) findViewById(R.id.scroll4G);
		scrollTotal = (HorizontalScrollView) findViewById(R.id.scrollTotal);
		// 最近30天的日期标签
		dayLabels = new ArrayList<String>();
		// Counting i down from 30 to 1 puts the oldest day first: index 0 is getDayBefore(30) and
		// index 29 is getDayBefore(1).
		for(int i=30;i>=1;i--){
			dayLabels.add(MonthUtil.getDayBefore(i));
		}
		chartTotal.setBottomTextList(dayLabels);
		chartTotal.setDrawDotLine(true);
		chartTotal.setShowPopup(1);
		chart2G.setBottomTextList(dayLabels);
		chart2G.setDrawDotLine(true);
		chart2G.setShowPopup(1);
		chart3G.setBottomTextList(dayLabels);
		chart3G.setDrawDotLine(true);
		chart3G.setShowPopup(1);
		chart4G.setBottomTextList(dayLabels);
		chart4G.setDrawDotLine(true);
		chart4G.setShowPopup(1);
	}
	
	private void setTotalLabel(String tag){
		// For example, "2G" gives "2G(MB)".
		unitView.setText(tag+"(MB)");
	}
	private void fetchFlowData(String startDate,String endDate){
		// Runs FlowFetchTask on its own thread; unlike loadFlowData, it shows no dialog.
		new Thread(new FlowFetchTask(this, startDate, endDate)).start();
	}
	
	private void loadFlowData(String startDate, String endDate) {
		// A new dialog is made on each call and stored in loadingDialog, where the static getter
		// exposes it. Because it is cancelable, the user can dismiss it with the back key.
		loadingDialog = LoadingDialogs.create(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		new Thread(new FlowLoadTask(this,startDate,endDate)).start();
	}
	private void loadRankData(){
		new Thread(new RankLoadTask(this)).start();
	}
	
	private void submitOrderRequest(String id, String phoneNumber, String areaCode) {
		try{ 
			OrderRequestBuilder builder = OrderRequest.newBuilder();
			builder.setUserId(new AppInfoProvider(this).getUserId());
			builder.setToken(new AppInfoProvider(this).getToken());
			builder.setId(id);
			builder.setPhoneNumber(phoneNumber);
			builder.setAreaCode(areaCode);
			builder.setExtra("");
			OrderRequest request = builder.build();
			
			// The order request carries the chosen id, phone number and area code besides the user
			// id and token. Its bytes are signed into the URL the same way as in the other
			// requests, and OrderCallback receives this activity.
			String name = UrlSigner.buildUrl(this, "2.5.1", UrlSigner.sign(this, new String(request.toByteArray())));
			LocationClient client = new LocationClient(this, name);
			client.prepare();
			client.execute();
			client.setCallback(new OrderCallback(this));
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one point per day label for each network type. For each label it takes the first
	 * record whose date contains a dash followed by that label, and rounds its 2G, 3G and 4G
	 * values with DecimalFormat("0"). DecimalFormat rounds half-even, so "12.5" gives 12 and
	 * "13.5" gives 14. With an empty data list the inner loop never runs and the lists stay empty.
	 * A non-numeric value throws NumberFormatException.
	 */
	private void fillFlowCharts(List<FlowListModel> data) {
		ArrayList<Integer> l1 = new ArrayList<Integer>();
		ArrayList<Integer> l2 = new ArrayList<Integer>();
		ArrayList<Integer> l3 = new ArrayList<Integer>();
		for(int j=0;j<dayLabels.size();j++){
			for(int i=0;i<data.size();i++){
				if(data.get(i).getDate().contains("-"+dayLabels.get(j))){
					l1.add(Integer.parseInt(new DecimalFormat("0").format(Double.parseDouble(data.get(i).getFlow2G()))));
					l2.add(Integer.parseInt(new DecimalFormat("0").format(Double.parseDouble(data.get(i).getFlow3G()))));
					l3.add(Integer.parseInt(new DecimalFormat("0").format(Double.parseDouble(data.get(i).getFlow4G()))));
					break;
				}else{
					// The zero is added only at the final index. So for non-empty data each label
					// gets exactly one value: its first match, or 0 when nothing matched.
					if(i==(data.size()-1)){
						l1.add(0);
						l2.add(0);
						l3.add(0);
					}
				}
			}
		}
		ArrayList<ArrayList<Integer>> lineDatas2G = new ArrayList<ArrayList<Integer>>();
		ArrayList<ArrayList<Integer>> lineDatas3G = new ArrayList<ArrayList<Integer>>();
		ArrayList<ArrayList<Integer>> lineDatas4G = new ArrayList<ArrayList<Integer>>();
		// Each chart takes a list of lines; here each one holds a single line.
		lineDatas2G.add(l1);
		lineDatas3G.add(l2);
		lineDatas4G.add(l3);
		chart2G.setDataList(lineDatas2G);
		chart3G.setDataList(lineDatas3G);
		chart4G.setDataList(lineDatas4G);
	}
	
	/**
	 * Uses the same per-day matching as fillFlowCharts, but over the day field and a single flow
	 * value, and feeds the total chart.
	 */
	private void fillDayChart(List<FlowCallRankBean> data) {
		ArrayList<Integer> al = new ArrayList<Integer>();
		for(int j=0;j<dayLabels.size();j++){
			for(int i=0;i<data.size();i++){
				if(data.get(i).getDay().contains("-"+dayLabels.get(j))){
					al.add(Integer.parseInt(new DecimalFormat("0").format(Double.parseDouble(data.get(i).getFlow()))));
					break;
				}else{
					if(i==(data.size()-1)){
						al.add(0);
					}
				}
			}
		}
		ArrayList<ArrayList<Integer>> lineDatas = new ArrayList<ArrayList<Integer>>();
		lineDatas.add(al);
		chartTotal.setDataList(lineDatas);
		// The unit label is reset to the total tab. initViewsTask is then posted to the calling
		// thread's looper, so it runs after this method returns.
		setTotalLabel("总");
		new Handler().post(initViewsTask);
	}
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("我的流量");
		totalFlowView = (TextView) findViewById(R.id.totalFlowView);
		leftFlowView = (TextView) findViewById(R.id.leftFlowView);
		usedFlowView = (TextView) findViewById(R.id.usedFlowView);
		exchangeView = (TextView) findViewById(R.id.exchangeView);	
		unitView = (TextView) findViewById(R.id.unitView);
		// Values of 1024 or more are divided by 1024 and shown with two decimals and G; smaller
		// values get two decimals and M. For example, 1536 shows as 1.50G and 512 as 512.00M.
		if(totalFlow>=1024)
			totalFlowView.setText(decimalFormat.format(totalFlow/1024)+"G");
		else
			totalFlowView.setText(decimalFormat.format(totalFlow)+"M");
		if(leftFlow>=1024)
			leftFlowView.setText(decimalFormat.format(leftFlow/1024)+"G");
		else
			leftFlowView.setText(decimalFormat.format(leftFlow)+"M");
		if(usedFlow>=1024)
			usedFlowView.setText(decimalFormat.format(usedFlow/1024)+"G");
		else
			usedFlowView.setText(decimalFormat.format(usedFlow)+"M");
		if(exchangeCount>=1024)
			exchangeView.setText(decimalFormat.format(exchangeCount/1024)+"G");
		else
			exchangeView.setText(decimalFormat.format(exchangeCount)+"M");
		totalLabel = (TextView) findViewById(R.id.totalLabel);
		leftLabel = (TextView) findViewById(R.id.leftLabel);
		usedLabel = (TextView) findViewById(R.id.usedLabel);
		
		tabGroup = (RadioGroup) findViewById(R.id.tabGroup);
		tabGroup.setOnCheckedChangeListener(new FlowTabChangeListener(this));
		// Hide detail layout
		detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
		summaryLayout = (LinearLayout) findViewById(R.id.summaryLayout);
		// The detail layout, the summary layout and the tab group start hidden. No code in this
		// class shows them again; the static getters expose them to outside code.
		detailLayout.setVisibility(View.GONE);
		summaryLayout.setVisibility(View.GONE);
		tabGroup.setVisibility(View.GONE);
		
		// Tabs onclick
		tabTotal = (TextView) findViewById(R.id.totalText);
		tabTotal.setOnClickListener(this);
		tab2G = (TextView) findViewById(R.id.flow2GText);
		tab2G.setOnClickListener(this);
		tab3G = (TextView) findViewById(R.id.flow3GText);
		tab3G.setOnClickListener(this);
		tab4G = (TextView) findViewById(R.id.flow4GText);
		tab4G.setOnClickListener(this);

		// The first three package layouts show details of packageList entries 0 to 2.
		// packageLayout opens the package screen, and the changeDateLayout view, stored as
		// packageLayout4, opens the order dialog.
		packageLayout1 = (LinearLayout) findViewById(R.id.packageLayout1);
		packageLayout1.setOnClickListener(this);
		packageLayout2 = (LinearLayout) findViewById(R.id.packageLayout2);
		packageLayout2.setOnClickListener(this);
		packageLayout3 = (LinearLayout) findViewById(R.id.packageLayout3);
		packageLayout3.setOnClickListener(this);
		packageLayout = (LinearLayout) findViewById(R.id.packageLayout);
		packageLayout.setOnClickListener(this);
		packageLayout4 = (LinearLayout) findViewById(R.id.changeDateLayout);
		packageLayout4.setOnClickListener(this);		
		usageWidget = (RadialProgressWidget) findViewById(R.id.usageWidget);
		usageWidget.setBorderColor(getResources().getColor(R.color.white));
		usageWidget.setBaseColor(getResources().getColor(R.color.relative_gray));
		usageWidget.setSecondaryTextColor(getResources().getColor(R.color.white));
		usageWidget.setBorderStrokeThickness(0f);
		usageWidget.setCenterTextColor(getResources().getColor(R.color.white));
		// A zero total, or usage above the total, shows a full red gauge and avoids dividing by
		// zero. Otherwise the percentage is rounded half-even: 600 of 1000 gives 60 and green, and
		// 850 of 1000 gives 85 and red, since anything from 80 up is red.
		if(totalFlow==0 || totalFlow < usedFlow){
			usageWidget.setCurrentValue(100);
			usageWidget.setScoreColorRange(redColors);
		}else{
			int intFlow = Integer.parseInt(intFormat.format(usedFlow/totalFlow * 100));
			usageWidget.setCurrentValue(Integer.parseInt(intFormat.format(usedFlow/totalFlow * 100)));
			if(intFlow<80)
				usageWidget.setScoreColorRange(greenColors);
			else
				usageWidget.setScoreColorRange(redColors);
		}
		usageWidget.setTouchEnabled(false);
		
		// initCharts must run before the threads start, because both fill methods read dayLabels,
		// which initCharts creates.
		initCharts();
		// All three background loads share one range, from 30 days before to 1 day before, which
		// matches the chart labels.
		loadFlowData(MonthUtil.getDateBefore(30), MonthUtil.getDateBefore(1));
		fetchFlowData(MonthUtil.getDateBefore(30), MonthUtil.getDateBefore(1));
		loadRankData();
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.packageLayout:
			Bundle bundle = new Bundle();
	        // returnValue may still be null here; it is passed on unchanged as the ret extra.
	        bundle.putString("ret", returnValue);
	        intent = new Intent();
	        intent.putExtras(bundle);
	        intent.setClass(getApplicationContext(), IBelieveFlowPackageActivity.class);
			startActivity(intent);
			break;
		case R.id.packageLayout1:
			// Each of these taps needs packageList to hold at least that many entries; otherwise
			// get throws IndexOutOfBoundsException.
			Toast.makeText(getApplicationContext(), packageList.get(0).getDetail(), Toast.LENGTH_LONG).show();
			break;
		case R.id.packageLayout2:
			Toast.makeText(getApplicationContext(), packageList.get(1).getDetail(), Toast.LENGTH_LONG).show();
			break;
		case R.id.packageLayout3:
			Toast.makeText(getApplicationContext(), packageList.get(2).getDetail(), Toast.LENGTH_LONG).show();
			break;
		case R.id.changeDateLayout:
			if(selectedPackage != null && !"".equals(selectedPackage)){
	            AlertDialog.Builder confirm;
	            // The constructor that takes the Holo light theme needs API level 11, so older
	            // devices get the default dialog.
	            if (Build.VERSION.SDK_INT >= 11){
	            	confirm = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
	            }else
	            	confirm = new AlertDialog.Builder(this);
	            // The title and message both read packageList at selectedIndex, so that index must
	            // match the package behind selectedPackage.
	            confirm.setTitle("是否办理 "+packageList.get(selectedIndex).getName());
	            confirm.setPositiveButton("办理", new OrderConfirmListener(this));
	            confirm.setMessage("资费标准:\n\t\t\t"+packageList.get(selectedIndex).getDetail());
	            confirm.setNegativeButton("取消", new OrderCancelListener(this));
	            confirm.show();
			}else{
				Toast.makeText(getApplicationContext(), "请选择要输的套餐", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.totalText:
			// Each tab sets the unit label, turns its own caption red and the others gray, and
			// shows only its own scroll view.
			setTotalLabel("总");
			tabTotal.setTextColor(getResources().getColor(R.color.red));
			tab2G.setTextColor(getResources().getColor(R.color.gray2));
			tab3G.setTextColor(getResources().getColor(R.color.gray2));
			tab4G.setTextColor(getResources().getColor(R.color.gray2));
			scrollTotal.setVisibility(View.VISIBLE);
			scroll2G.setVisibility(View.GONE);
			scroll3G.setVisibility(View.GONE);
			scroll4G.setVisibility(View.GONE);
					
			break;
		case R.id.flow2GText:
			setTotalLabel("2G");
			tabTotal.setTextColor(getResources().getColor(R.color.gray2));
			tab2G.setTextColor(getResources().getColor(R.color.red));
			tab3G.setTextColor(getResources().getColor(R.color.gray2));
			tab4G.setTextColor(getResources().getColor(R.color.gray2));
			scrollTotal.setVisibility(View.GONE);
			scroll2G.setVisibility(View.VISIBLE);
			scroll3G.setVisibility(View.GONE);
			scroll4G.setVisibility(View.GONE);
			// loadTask is one shared Runnable. The flag makes each network tab post it only once,
			// and the post runs it on the main looper after this click handler returns.
			if(firstLoad2G){
				new Handler().post(loadTask);
				firstLoad2G = false;		
			}
			break;
		case R.id.flow3GText:
			setTotalLabel("3G");
			tabTotal.setTextColor(getResources().getColor(R.color.gray2));
			tab2G.setTextColor(getResources().getColor(R.color.gray2));
			tab3G.setTextColor(getResources().getColor(R.color.red));
			tab4G.setTextColor(getResources().getColor(R.color.gray2));
			scrollTotal.setVisibility(View.GONE);
			scroll2G.setVisibility(View.GONE);
			scroll3G.setVisibility(View.VISIBLE);
			scroll4G.setVisibility(View.GONE);
			if(firstLoad3G){
				new Handler().post(loadTask);
				firstLoad3G = false;
			}
			break;
		case R.id.flow4GText:
			setTotalLabel("4G");
			tabTotal.setTextColor(getResources().getColor(R.color.gray2));
			tab2G.setTextColor(getResources().getColor(R.color.gray2));
			tab3G.setTextColor(getResources().getColor(R.color.gray2));
			tab4G.setTextColor(getResources().getColor(R.color.red));
			scrollTotal.setVisibility(View.GONE);
			scroll2G.setVisibility(View.GONE);
			scroll3G.setVisibility(View.GONE);
			scroll4G.setVisibility(View.VISIBLE);
			if(firstLoad4G){
				new Handler().post(loadTask);
				firstLoad4G = false;		
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flowdetail);
		// getExtras returns null when the Intent carries no extras, which makes these reads throw.
		// A missing key yields 0.0.
		totalFlow = getIntent().getExtras().getDouble("total_flow");
		leftFlow = getIntent().getExtras().getDouble("left_flow");
		usedFlow = getIntent().getExtras().getDouble("used_flow");
		exchangeCount = getIntent().getExtras().getDouble("exchangeCount");
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each pause and resume is reported to XGPushManager and UEProbAgent. Exceptions from
		// UEProbAgent are printed, so the lifecycle call still completes.
		XGPushManager.onActivityStoped(this);
		try
        {
            UEProbAgent.onPause(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
		try
        {
            UEProbAgent.onResume(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
	}


}
