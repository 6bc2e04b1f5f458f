/*
 * Shows the user's mobile data use over the last 30 days as a line chart placed above a list of
 * apps ranked by traffic. onCreate builds 30 date labels and starts two server requests that do
 * not wait on each other. One fetches daily 2G/3G/4G totals, which renderFlowChart pads to one
 * entry per day and plots through setChartData as the list header. The other fills sectionItems
 * with a header row and one row per app, then calls notifyDataSetChanged on the adapter that was
 * given that list in onCreate. Result codes 1 and 2 from either reply clear stored data and open
 * the login screen.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetDaily234GFlow;
import com.cmcc.ict.woxin.protocol.content.GetLatestTopAppData;
import com.google.gson.reflect.TypeToken;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.FlowIsWhereAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.AppTrafficModel;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowListModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.JsonUtil;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 流量无影踪
 */
@SuppressLint("InflateParams")
public class FlowIsWhereActivity extends BaseActivity implements
        OnChartValueSelectedListener {
    private RelativeLayout backLayout;
    private ListView listView;
    /**
     * Assigned only when renderFlowChart inflates the chart header, and setChartData writes to it,
     * so setChartData must run after that assignment.
     */
    private LineChart chart;
    /**
     * Date labels for the x-axis. Index 0 comes from DateUtil.beforeDayByNum(1) and index 29 from
     * beforeDayByNum(30). renderFlowChart matches server records against these labels.
     */
    private ArrayList<String> dateList;
    private FlowIsWhereAdapter adapter;
    /**
     * List rows: app rows of type 0 and section headers of type 1. Only requestTopApps adds to
     * this list, and it is passed to the adapter when the adapter is built.
     */
    private List<SectionListItem> sectionItems = new ArrayList<SectionListItem>();
    private SharePreferenceUtil prefUtil;

    // no data view
    private TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_where_flow_gone);

        // Shared preferences hold the phone number, token and city that both requests send.
        prefUtil = new SharePreferenceUtil(this);

        backLayout = (RelativeLayout) findViewById(R.id.btn_back);
        backLayout.setOnClickListener(backClickListener);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new FlowIsWhereAdapter(FlowIsWhereActivity.this, sectionItems);

        noDataView = (TextView) findViewById(R.id.noDataText);

        dateList = new ArrayList<String>();

        // Counts from 1 to 30 inclusive, giving exactly 30 labels, which fills the 30-slot array
        // in renderFlowChart.
        for (int i = 1; i <= 30; i++) {
            dateList.add(DateUtil.beforeDayByNum(i));
        }

        // The requested range runs from 30 days back to 1 day back, the same span as dateList.
        // Either reply may arrive first, and the list adapter is only attached once the daily-flow
        // reply is handled.
        requestDailyFlow(DateUtil.beforeYearMonthDayByNum(30),
                DateUtil.beforeYearMonthDayByNum(1));
        requestTopApps();
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the back button uses this listener; any other id is ignored.
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one chart point per record, in list order, and returns the largest daily total so the
     * caller can size the left axis. It returns 0 when the list is empty or every total is zero.
     */
    private float setChartData(String[] date, List<FlowListModel> chartItemList) {
        float maxFlow = 0;
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < date.length; i++) {
            xVals.add(date[i]);
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < chartItemList.size(); i++) {

            // The three flow strings are parsed and summed. For example "1.5", "2" and "10.5" give
            // 14.0. A null or non-numeric value throws here, and the daily-flow callback's catch
            // block receives it.
            float maxbak = Float.parseFloat(chartItemList.get(i).flow2G)
                    + Float.parseFloat(chartItemList.get(i).flow3G)
                    + Float.parseFloat(chartItemList.get(i).flow4G);

            if (maxFlow < maxbak) {
                maxFlow = maxbak;
            }

            // The x index is the position in chartItemList, so point i lines up with label date[i]
            // only because the caller builds dataList in the same order as date.
            yVals1.add(new Entry(maxbak, i));
        }

        LineDataSet set1 = new LineDataSet(yVals1, "每日流量（MB）");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(ColorTemplate.getHoloBlue());
        set1.setCircleColor(Color.WHITE);
        set1.setLineWidth(2f);
        set1.setCircleSize(4f);
        set1.setFillAlpha(65);
        set1.setFillColor(ColorTemplate.getHoloBlue());
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawCircleHole(true);
        set1.setCircleColorHole(getResources().getColor(R.color.bg_line_chat_dot));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // The labels come from date, not from the records, so the x-axis always shows all 30 days.
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextColor(ColorTemplate.getHoloBlue());
        data.setValueTextSize(9f);

        chart.setData(data);

        return maxFlow;
    }

    /**
     * 获取2，3，4g流量历史信息
     */
    private void requestDailyFlow(String startTime, String endTime) {
        // Sends a GetDaily234GFlow message tagged with protocol version 2.9.1, using the stored
        // phone number and token and the given start and end dates.
        try {
            // MiniProtocal Body 字段
            GetDaily234GFlow.Builder builder = new GetDaily234GFlow.Builder();
            builder.cellphone(new SharePreferenceUtil(this).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this).getToken());
            builder.startTime(startTime);
            builder.endTime(endTime);

            GetDaily234GFlow msg = builder.build();
            // The message bytes are turned into a String, passed through Util.getTString, and
            // prefixed with a 2.9.1 protocol header. That header string is what the request
            // carries.
            String tString = Util.getTString(this, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "2.9.1",
                    tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
                    msgString, "2.9.1",
                    new SharePreferenceUtil(this).getTelephone(),
                    new SharePreferenceUtil(this).getCity());

            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();

            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                @Override
                public void loadComplete(String strRet, String resultCode,
                                         String resultMsg) {
                    // Code 0 means success and the reply body holds an "itemList" array of daily
                    // records.
                    if (("0").equals(resultCode)) {
                        try {
                            JSONArray itemList = new JSONObject(strRet)
                                    .getJSONArray("itemList");
                            // An empty list shows the no-data text but does not return. The chart
                            // is still drawn, with 30 zero-valued days.
                            if (itemList.length() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            List<FlowListModel> flowList = (List<FlowListModel>) JsonUtil.fromJson(
                                    itemList.toString(),
                                    new TypeToken<List<FlowListModel>>() {
                                    }.getType());

                            // Sorts the records newest first with dateComparator before they are
                            // matched to the labels.
                            Collections.sort(flowList, dateComparator);
                            renderFlowChart(flowList);
                        } catch (Exception e) {
                            // Errors from parsing the JSON or the flow values end here. The chart
                            // is then not added, but the check below still attaches the adapter.
                            e.printStackTrace();
                        }
                    } else if (("1").equals(resultCode)) {
                        // 您的登录数据已过期，请重新登录
                        new Util(FlowIsWhereActivity.this).clearDataAndStartLogin();
                    } else if (("2").equals(resultCode)) {
                        // TOKEN过期，请重新 登录
                        new Util(FlowIsWhereActivity.this).clearDataAndStartLogin();
                    }
                    // Attaches the adapter when renderFlowChart did not run, for example on code 1
                    // or 2 or after an exception. This lets the top-apps rows show without the
                    // chart.
                    if (listView.getAdapter() == null) {
                        listView.setAdapter(adapter);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the chart header, builds exactly one record per date label (using zero flow for
     * days with no match), plots them, styles the axes, and adds the header to the list before
     * setting the adapter.
     */
    private void renderFlowChart(List<FlowListModel> chartItemList) {
        List<FlowListModel> dataList = new ArrayList<>();

        // Inflated with a null parent because the view is passed to ListView.addHeaderView rather
        // than attached directly.
        LinearLayout layoutOne = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.layout_flow_is_where_header, null);
        chart = (LineChart) layoutOne.findViewById(R.id.chart);

        chart.setOnChartValueSelectedListener(this);

        // no description text
        chart.setDescription("");
        chart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable value highlighting
        chart.setHighlightEnabled(true);

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setPinchZoom(true);

        chart.setBackgroundColor(Color.WHITE);

        // Fixed at 30 slots to match the 30 labels made in onCreate.
        String[] date = new String[30];
        for (int i = 0; i < dateList.size(); i++) {
            date[i] = dateList.get(i);
        }

        // one entry per day; days without data get zero flow
        for (int i = 0; i < date.length; i++) {
            for (int j = 0; j < chartItemList.size(); j++) {
                // A record matches when its date string contains the label, and only the first
                // matching record is used for each label.
                if (chartItemList.get(j).date.contains(date[i])) {
                    dataList.add(chartItemList.get(j));
                    break;
                }
            }

            // When no record matched label i, dataList holds only i items, so get(i) throws and
            // the catch adds a zero record. For example, at i = 0 with no match, get(0) on an
            // empty list fails and the list grows to size 1. When a record did match, get(i)
            // returns it and nothing is added.
            try {
                if (dataList.get(i).date == null) {
                    FlowListModel bean = new FlowListModel();
                    bean.flow2G = "0";
                    bean.flow3G = "0";
                    bean.flow4G = "0";
                    bean.date = date[i];

                    dataList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();

                FlowListModel bean = new FlowListModel();
                bean.flow2G = "0";
                bean.flow3G = "0";
                bean.flow4G = "0";
                bean.date = date[i];

                dataList.add(bean);
            }

        }

        // The chart gets its data before the axes are configured. The returned peak sets the left
        // axis maximum below.
        float maxFlow = setChartData(date, dataList);

        chart.animateX(1500);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setScaleMinima(4.3f, 1f);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        XAxis xAxis = chart.getXAxis();
        List<String> values = new ArrayList<>();
        Collections.addAll(values, date);
        xAxis.setValues(values);
        xAxis.setTextSize(12);
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.LTGRAY);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.LTGRAY);
        // Adds 100 MB of headroom above the peak. A peak of 250 gives an axis top of 350, and no
        // data at all gives 100.
        leftAxis.setAxisMaxValue(maxFlow + 100f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.LTGRAY);

        // The right axis is disabled, so its range and colours have no visible effect.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setAxisMaxValue(900f);
        rightAxis.setStartAtZero(false);
        rightAxis.setAxisMinValue(-200f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);

        ArrayList<LineDataSet> sets = (ArrayList<LineDataSet>) chart.getData()
                .getDataSets();

        // Flips the cubic-line setting on each data set from whatever value it held.
        for (LineDataSet set : sets) {
            if (set.isDrawCubicEnabled())
                set.setDrawCubic(false);
            else
                set.setDrawCubic(true);
        }

        chart.invalidate();

        // The header is added as not selectable, then the adapter is set right after it. Older
        // Android versions require headers to be added before setAdapter.
        listView.addHeaderView(layoutOne, null, false);
        listView.setAdapter(adapter);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Orders records by date through DateUtil.isDateBeforeYMD. The record that tests as earlier
     * sorts after the other one, so the result runs newest first.
     */
    private Comparator<FlowListModel> dateComparator = new Comparator<FlowListModel>() {

        public int compare(FlowListModel lflow, FlowListModel rflow) {
            return compareByDate(lflow, rflow);
        }

        public int compareByDate(FlowListModel lflow, FlowListModel rflow) {
            if (DateUtil.isDateBeforeYMD(lflow.date, rflow.date)) {
                return 1;
            }
            // Returns 0 when neither date tests as before the other, which keeps equal dates in
            // their current order.
            return DateUtil.isDateBeforeYMD(rflow.date, lflow.date) ? -1 : 0;
        }
    };

    /**
     * 获取流量排行应用列表
     */
    private void requestTopApps() {
        // Sends a GetLatestTopAppData message tagged with protocol version 2.4.1, using the stored
        // phone number and token. The reply's "itemList" holds appName and flow pairs, and
        // "operaTime" holds the data time.
        try {
            final GetLatestTopAppData.Builder builder = new GetLatestTopAppData.Builder();
            builder.cellphone(prefUtil.getTelephone());
            builder.accessToken(prefUtil.getToken());

            GetLatestTopAppData msg = builder.build();
            String tString = Util.getTString(this, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "2.4.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
                    msgString, "2.4.1", prefUtil.getTelephone(),
                    prefUtil.getCity()
            );

            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode,
                                         String resultMsg) {
                    try {
                        // An empty reply string is skipped, so no rows are added.
                        if (!"".equals(strRet)) {
                            JSONObject content = new JSONObject(strRet);
                            String code = content.getString("resultCode");
                            if ("0".equals(code)) {
                                JSONArray itemList = content.getJSONArray("itemList");
                                String date = content.getString("operaTime");

                                // The section header is only added when at least one app is
                                // returned, so an empty result adds no rows.
                                if (itemList.length() > 0) {
                                    sectionItems
                                        .add(createSectionHeader("流量去哪儿（数据时间"
                                                + date + "，仅供参考）"));
                                }

                                for (int i = 0; i < itemList.length(); i++) {
                                    JSONObject object = itemList.getJSONObject(i);
                                    AppTrafficModel model = new AppTrafficModel();
                                    model.tv_name = object.getString("appName");
                                    model.tv_flows = object.getString("flow");

                                    // Type 0 marks an app row that carries its model. Type 1, used
                                    // in createSectionHeader, marks a header that carries a view.
                                    SectionListItem item = new SectionListItem(model, 0);
                                    sectionItems.add(item);
                                }

                                adapter.notifyDataSetChanged();
                            } else if (("1").equals(resultCode)) {
                                // 您的登录数据已过期，请重新登录
                                new Util(FlowIsWhereActivity.this)
                                    .clearDataAndStartLogin();
                            } else if (("2").equals(resultCode)) {
                                // TOKEN过期，请重新 登录
                                new Util(FlowIsWhereActivity.this)
                                    .clearDataAndStartLogin();
                            }
                        }
                    } catch (Exception jex) {
                        // When parsing fails partway through, the rows added before the failure
                        // are still shown by this refresh.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception rex) {
            rex.printStackTrace();
        }
    }

    /**
     * Builds a header row of type 1 that holds a ready-made grey TextView and no model, for the
     * adapter to show as a section title.
     */
    private SectionListItem createSectionHeader(String text) {
        SectionListItem item = new SectionListItem(null, 1);
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.colorGray));
        // setPadding uses raw pixels, unlike the text size set below, which is in dip.
        tv.setPadding(30, 20, 0, 20);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setBackgroundResource(R.color.main_bg_color);

        item.setSectionView(tv);
        return item;
    }
}
