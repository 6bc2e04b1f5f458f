/*
 * Shows the user's data use over the last 30 days as a line chart placed as a list header, with a
 * top-app ranking as list rows under it. onCreateView builds the day labels and sends two
 * independent requests. The "2.9.1" daily-flow reply goes to DailyFlowCallback, which sorts it and
 * calls showFlows. The "2.4.1" top-app reply goes to TopAppCallback, which appends rows and a
 * buildSectionHeader header to items. showFlows pairs each day label with a matching or zero
 * record, and buildChart turns those into points. items is shared with TrafficSectionAdapter, so
 * callbacks append to it and notify.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetDaily234GFlow;
import com.cmcc.ict.woxin.protocol.content.GetLatestTopAppData;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowListModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.LineChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 流量详情，包括流量分析折线图和top app排行榜两个部分
 */
public class FlowChartFragment extends Fragment implements ChartSelectionListener {

	/**
	 * Package-visible so DailyFlowCallback can show it when the reply holds no items.
	 */
	TextView emptyView;
	private PreferenceStore session;
	private ListView listView;
	TrafficSectionAdapter adapter;
	private LineChart chart;

	/**
	 * Filled by TopAppCallback and read by TrafficSectionAdapter through the same list reference.
	 */
	List<SectionListItem> items = new ArrayList<SectionListItem>();
	private DecimalFormat format = new DecimalFormat("#0.00");
	/**
	 * Used by DailyFlowCallback to sort the reply in ascending date order before showFlows.
	 */
	Comparator<FlowListModel> dateComparator = new DateComparator(this);

	/**
	 * Thirty short labels, index 0 for yesterday up to index 29 for 30 days ago; showFlows uses
	 * them both as x values and as keys when matching records.
	 */
	private ArrayList<String> dayLabels;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(2130903253,
				container, false);

		session = new PreferenceStore(getActivity());

		listView = (ListView) rootView.findViewById(2131492967);
		adapter = new TrafficSectionAdapter(getActivity(), items);
		listView.setAdapter(adapter);

		emptyView = (TextView) rootView.findViewById(R.id.empty_text);

		dayLabels = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			String date = TimeUtil.getDateDaysAgo(i);
			// Drops the first five characters of each date; showFlows matches with contains, so
			// this shortened label must appear inside the date the server sends.
			dayLabels.add(date.substring(5, date.length()));
		}

		// 近30天流量信息
		loadDailyFlow(TimeUtil.getDateDaysAgo(30), TimeUtil.getDateDaysAgo(1));
		// top app信息
		loadTopApps();

		return rootView;
	}

	/**
	 * Sums the 2G, 3G and 4G strings of each record into one point at x equal to its list index,
	 * and returns the largest sum: records summing 120, 80 and 250 return 250. A value
	 * Float.parseFloat cannot read throws out to the caller.
	 */
	private float buildChart(String[] days, List<FlowListModel> mItems) {
		float maxY = 0;
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < days.length; i++)
			xVals.add(days[i]);
		ArrayList<ChartEntry> yVals = new ArrayList<ChartEntry>();
		float temp;
		int index = 0;
		for (index = 0; index < mItems.size(); index++) {
			temp = Float.parseFloat(mItems.get(index).flow2G)
				+ Float.parseFloat(mItems.get(index).flow3G)
				+ Float.parseFloat(mItems.get(index).flow4G);
			maxY = (maxY < temp ? temp : maxY);

			yVals.add(new ChartEntry(temp, index));
		}
		LineSeries lineDataSet = new LineSeries(yVals, StringResources.getString(2131624158));
		lineDataSet.setAxisDependency(AxisSide.LEFT);
		lineDataSet.setColor(ChartColors.getDefaultColor());
		lineDataSet.setCircleColor(Color.WHITE);
		lineDataSet.setLineWidth(2.0f);
		lineDataSet.setCircleSize(4f);
		lineDataSet.setFillAlpha(65);
		lineDataSet.setFillColor(ChartColors.getDefaultColor());
		lineDataSet.setHighlightColor(Color.rgb(244, 117, 117));
		lineDataSet.setDrawFilled(true);
		lineDataSet.setCircleHoleColor(getResources().getColor(
				2131361849));
		ArrayList<LineSeries> lineSets = new ArrayList<LineSeries>();
		lineSets.add(lineDataSet);
		LineSeriesData data = new LineSeriesData(xVals, lineSets);
		data.setValueTextColor(ChartColors.getDefaultColor());
		data.setValueTextSize(9f);
		chart.setData(data);
		return maxY;
	}

	/**
	 * Asks for daily flow between the two given dates. Phone, token and city come from fresh
	 * PreferenceStore instances, and DailyFlowCallback handles the reply.
	 */
	private void loadDailyFlow(String startTime, String endTime) {
		try {
			GetDaily234GFlow.Builder builder = new GetDaily234GFlow.Builder();
			builder.cellphone(new PreferenceStore(getActivity())
					.getTelephone());
			builder.accessToken(new PreferenceStore(getActivity())
					.getAccessToken());
			builder.startTime(startTime);
			builder.endTime(endTime);
			GetDaily234GFlow message = builder.build();
			String stamp = AppUtils.buildStampFromResource(getActivity(),
					new String(message.toByteArray()));
			String payload = AppUtils.buildMessagePayload(getActivity(),
					"2.9.1", stamp);
			ProtocolRequest http = new ProtocolRequest(getActivity(), payload,
					"2.9.1", new PreferenceStore(getActivity()).getTelephone(),
					new PreferenceStore(getActivity()).getCity());
			http.initHeaders();
			http.initParams();
			http.execute(new DailyFlowCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates a new chart header on each call and adds it to the list, so each reply adds one
	 * more header.
	 */
	void showFlows(List<FlowListModel> items) {
		List<FlowListModel> dailyFlow = new ArrayList();
		View headerView = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(2130903336, null);
		chart = (LineChart) headerView
				.findViewById(R.id.chart);
		chart.setOnChartValueSelectedListener(this);
		chart.setDescription("");
		chart.setNoDataTextDescription("You need to provide data for the chart.");
		chart.setHighlightEnabled(true);
		chart.setTouchEnabled(true);
		chart.setDragDecelerationFrictionCoef(0.9f);
		chart.setPinchZoom(true);
		chart.setBackgroundColor(Color.WHITE);
		String[] days = new String[30];
		for (int i = 0; i < dayLabels.size(); i++) {
			days[i] = dayLabels.get(i);
		}
		
		// 按日期匹配每天的流量，缺失的日期补零
		for (int i = 0; i < days.length; i++) {
			// Takes the first record whose date contains days[i], so at most one record per day is
			// added.
			for (int j = 0; j < items.size(); j++) {
				if (items.get(j).date.contains(days[i])) {
					dailyFlow.add(items.get(j));
					break;
				}
			}
			// Keeps dailyFlow at one entry per day. When day i had no match, dailyFlow holds only
			// i entries, so get(i) throws and the catch adds a zero record for that day. With no
			// match on day 0, get(0) on the empty list throws and a zero record dated days[0]
			// becomes entry 0. A matched record never takes the null branch, since contains
			// already read its date.
			try {
				if(dailyFlow.get(i).date == null) {
					FlowListModel emptyModel = new FlowListModel();
					emptyModel.flow2G = "0";
					emptyModel.flow3G = "0";
					emptyModel.flow4G = "0";
					emptyModel.date = days[i];  // 日期
					dailyFlow.add(emptyModel);
				}
			} catch (Exception e) {
				e.printStackTrace();
				FlowListModel emptyModel = new FlowListModel();
				emptyModel.flow2G = "0";
				emptyModel.flow3G = "0";
				emptyModel.flow4G = "0";
				emptyModel.date = days[i];  // 日期
				dailyFlow.add(emptyModel);
			}
		}
		// current is the largest daily sum; the left axis top becomes that plus 100, so 250 gives
		// 350.
		float current = buildChart(days, dailyFlow);
		chart.b(1500);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		chart.setScaleMinima(4.3f, 1f);
		chart.setDrawGridBackground(false);
		chart.setHighlightPerDragEnabled(true);

		// add values into xAxis
		XAxisConfig xAxis = chart.getXAxis();
		ArrayList<String> xAxisVals = new ArrayList<String>();
		java.util.Collections.addAll(xAxisVals, days);
		xAxis.setValues(xAxisVals);
		xAxis.setTextSize(12f);
		xAxis.setTextColor(Color.LTGRAY);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		xAxis.setAxisLineColor(Color.LTGRAY);
		xAxis.setLabelSpacing(1);
		xAxis.setPosition(XAxisSide.BOTTOM);

		YAxisConfig leftAxis = chart.getAxisLeft();
		leftAxis.setAxisMaxValue(current + 100);
		leftAxis.setTextColor(Color.LTGRAY);
		leftAxis.setDrawGridLines(false);
		leftAxis.setGridColor(Color.WHITE);
		leftAxis.setAxisLineColor(Color.LTGRAY);

		// The right axis gets a fixed range of -200 to 900 with white text and no labels; the
		// series is tied to the left axis.
		YAxisConfig rightAxis = chart.getAxisRight();
		rightAxis.setTextColor(Color.WHITE);
		rightAxis.setAxisMaxValue(900f);
		rightAxis.setStartAtZero(false);
		rightAxis.setAxisMinValue(-200f);
		rightAxis.setDrawGridLines(false);
		rightAxis.setDrawLabels(false);
		LineSeriesData data = chart.getData();
		// Flips each data set's draw-values flag: a set that would draw point values stops drawing
		// them, and one that would not starts.
		for (LineSeries dataSet : data.getDataSets()) {
			if (dataSet.isDrawValuesEnabled())
				dataSet.setDrawValues(false);
			else
				dataSet.setDrawValues(true);
		}
		chart.invalidate();
		listView.addHeaderView(headerView, null, false);
	}

	@Override
	public void onValueSelected(ChartEntry entry, int dataSetIndex, ChartHighlight highlight) {
	}

	@Override
	public void onNothingSelected() {

	}
	
	/**
	 * 查询top app
	 */
	private void loadTopApps() {
		try {

			GetLatestTopAppData.Builder builder = new GetLatestTopAppData.Builder();
			builder.cellphone(session.getTelephone());
			builder.accessToken(session.getAccessToken());
			GetLatestTopAppData message = builder.build();
			String stamp = AppUtils.buildStampFromResource(getActivity(),
					new String(message.toByteArray()));
			String payload = AppUtils.buildMessagePayload(getActivity(),
					"2.4.1", stamp);
			ProtocolRequest http = new ProtocolRequest(getActivity(), payload,
					"2.4.1", session.getTelephone(), session.getCity());
			http.initHeaders();
			http.initParams();
			http.execute(new TopAppCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type 1 with no data object marks a section row whose view is this TextView; setPadding takes
	 * pixels while the text size is 12 dip.
	 */
	SectionListItem buildSectionHeader(String title) {
		SectionListItem section = new SectionListItem(null, 1);
		TextView titleView = new TextView(getActivity());
		titleView.setText(title);
		titleView.setTextColor(this.getResources()
				.getColor(2131361973));
		titleView.setPadding(30, 20, 0, 20);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		titleView
				.setBackgroundResource(2131362160);
		section.setSectionView(titleView);
		return section;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

}
