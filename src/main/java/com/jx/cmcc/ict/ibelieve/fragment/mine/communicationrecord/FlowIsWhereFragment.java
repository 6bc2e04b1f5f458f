/*
 * Shows where a user's mobile data went: a line chart of daily use over the last thirty days sits
 * above a list of the apps that used the most data, all inside one ListView. onCreateView builds
 * the list and its adapter, computes thirty date labels, then sends two HTTPS protocol requests.
 * The daily-flow reply is parsed into FlowListModel items, sorted, padded to one item per label,
 * then drawn by setupChart and fillChart into a header view added to the list. The top-apps reply
 * fills the shared sectionItems list with a time header and one row per app, then refreshes the
 * adapter.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine.communicationrecord;

import android.database.Cursor;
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
import com.google.gson.reflect.TypeToken;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.mine.FlowIsWhereAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.AppTrafficModel;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowListModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.JsonUtil;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 流量去哪了fragment
 *
 */
public class FlowIsWhereFragment extends Fragment
        implements OnChartValueSelectedListener {
    /**
     * Wraps sectionItems; the top-apps callback calls notifyDataSetChanged on it after adding
     * rows, so the list redraws.
     */
    private FlowIsWhereAdapter adapter;
    /**
     * Assigned only in setupChart from the inflated header layout; fillChart reads it, so
     * setupChart must assign it before calling fillChart, which it does.
     */
    private LineChart chart;
    private ArrayList<HashMap<String, String>> dataMaps;
    private Cursor cursor;
    private ListView listView;
    private SharePreferenceUtil prefs;
    /**
     * The same list object is handed to the adapter, so rows are added here and then announced
     * through the adapter instead of being passed in again.
     */
    private List<SectionListItem> sectionItems = new ArrayList<>();
    // 小数点后保留两位
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * Made visible only when the daily-flow reply carries an empty itemList; nothing here hides it
     * again.
     */
    private TextView noDataText;
    /**
     * Thirty labels built in onCreateView; setupChart copies them into the x-axis values and
     * matches reply dates against them.
     */
    private ArrayList<String> dateLabels;

    // 日期比较器
    private Comparator<FlowListModel> dateComparator = new Comparator() {
        @Override
        public int compare(Object o, Object o1) {
            return compareFlows((FlowListModel) o, (FlowListModel) o1);
        }

        public int compareFlows(FlowListModel lflow, FlowListModel rflow) {
            // When lflow's date is the earlier one this returns 1, so the earlier flow sorts
            // behind the later one.
            if (DateUtil.isDateBeforeYMD(lflow.date, rflow.date)) {
                return 1;
            }
            return DateUtil.isDateBeforeYMD(rflow.date, lflow.date) ? -1 : 0;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_where_flow_gone, container, false);
        // Kept in a field because loadTopApps reads it; it is assigned before loadTopApps is
        // called below.
        prefs = new SharePreferenceUtil(getActivity());
        listView = (ListView) rootView.findViewById(R.id.listview);
        // The list is a field and outlives the view, so it is emptied before the new adapter wraps
        // it; otherwise rows from an earlier view would show again.
        sectionItems.clear();
        adapter = new FlowIsWhereAdapter(getActivity(), sectionItems);
        listView.setAdapter(adapter);

        noDataText = (TextView) rootView.findViewById(R.id.noDataText);

        dateLabels = new ArrayList<String>();
        // Index 0 holds the label for argument 1 and index 29 the label for argument 30, giving
        // exactly thirty labels.
        for (int i = 1; i <= 30; i++) {
            String date = DateUtil.beforeYearMonthDayByNum(i);
            // Drops the first five characters of each returned date and keeps the rest as the
            // short label.
            dateLabels.add(date.substring(5, date.length()));
        }


        // The requested range runs from the argument-30 day to the argument-1 day, the same span
        // the labels cover, so reply items can be matched to labels.
        loadDailyFlow(DateUtil.beforeYearMonthDayByNum(30),
                DateUtil.beforeYearMonthDayByNum(1));
        loadTopApps();
        return rootView;
    }

    /**
     * 动态添加数据到表格，并画图
     *
     * @param date
     */
    private float fillChart(String[] date, List<FlowListModel> chartItemList) {
        // Starts at 0, so if every day is padded with zeros the method returns 0 and the left axis
        // tops out at 100.
        float maxFlow = 0;
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < date.length; i++) {
            xVals.add(date[i]);
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < chartItemList.size(); i++) {
            // Each point is the sum of the three flow fields; "1.5", "2" and "0.5" give 4.0. A
            // field that is not a number makes parseFloat throw, which ends up in the catch of the
            // daily-flow callback.
            float maxbak = Float.parseFloat(chartItemList.get(i).flow2G)
                    + Float.parseFloat(chartItemList.get(i).flow3G)
                    + Float.parseFloat(chartItemList.get(i).flow4G);
            if (maxFlow < maxbak) {
                maxFlow = maxbak;
            }
            // The x index i ties the point to the label at the same position in xVals, since
            // dataList is built in label order.
            yVals1.add(new Entry(maxbak, i));
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, StringUtils.getString(R.string.daily_flow));
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        // 设置线条颜色
        set1.setColor(ColorTemplate.getHoloBlue());
        // 设置拐点颜色
        set1.setCircleColor(Color.WHITE);
        // 设置线条宽度
        set1.setLineWidth(2f);
        // 设置拐点半径
        set1.setCircleSize(4f);
        // 设置不透明度
        set1.setFillAlpha(65);
        // 设置填充颜色
        set1.setFillColor(ColorTemplate.getHoloBlue());
        // 设置高亮颜色
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        // 绘制拐点空心
        set1.setDrawCircleHole(true);

        set1.setCircleColorHole(getResources().getColor(R.color.bg_line_chat_dot));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        data.setValueTextColor(ColorTemplate.getHoloBlue());
        data.setValueTextSize(9f);

        // Replaces whatever data the chart held; the returned maximum is used by setupChart to
        // size the left axis.
        chart.setData(data);

        return maxFlow;
    }

    /**
     * 加载流量
     *
     * @param start
     * @param end
     */
    private void loadDailyFlow(String start, String end) {
        try {
            GetDaily234GFlow.Builder builder = new GetDaily234GFlow.Builder();
            builder.cellphone(new SharePreferenceUtil(getActivity()).getTelephone());
            builder.accessToken(new SharePreferenceUtil(getActivity()).getToken());
            builder.startTime(start);
            builder.endTime(end);
            GetDaily234GFlow msg = builder.build();
            // The built message's bytes become a String, pass through Util.getTString, and are
            // then wrapped with the protocol header for code "2.9.1", the same code given to the
            // request.
            String tString = Util.getTString(getActivity(), new String(msg.toByteArray()));

            String msgString = Util.addProtocolHeader(getActivity(),
                    "2.9.1", tString);

            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    getActivity(), msgString, "2.9.1",
                    new SharePreferenceUtil(getActivity()).getTelephone(),
                    new SharePreferenceUtil(getActivity()).getCity());

            // The request is started, then the waiting dialog is shown, then the completion
            // listener is attached.
            httpProtocalRequest.run();
            // 提交表单后。显示是等待小图标
            httpProtocalRequest.showDialog();
            // 成功后回调函数
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    // Only result code "0" is handled; any other code leaves the list without a
                    // chart header.
                    if ("0".equals(resultCode)) {

                        try {
                            JSONObject object = new JSONObject(strRet);
                            JSONArray itemList = object.getJSONArray("itemList");
                            // An empty list only shows the notice; execution continues, so the
                            // chart is still drawn with thirty zero points.
                            if (itemList.length() == 0) {
                                noDataText.setVisibility(View.VISIBLE);

                            }
                            // JsonUtil with a TypeToken turns the JSON array into a typed List of
                            // FlowListModel.
                            List<FlowListModel> flowList = (List<FlowListModel>) JsonUtil.fromJson(itemList.toString(),
                                    new TypeToken<List<FlowListModel>>() {
                                    }.getType());
                            Collections.sort(flowList, dateComparator);

                            setupChart(flowList);

                        } catch (Exception e) {
                            // Any parse or chart error is only printed, and no chart header is
                            // added.
                            e.printStackTrace();
                        }

                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 整理chart图表
     *
     * @param chartItemList
     */
    private void setupChart(List<FlowListModel> chartItemList) {


        // Built so that index i always holds the item for date[i]: each pass of the loop below
        // adds exactly one item.
        List<FlowListModel> dataList = new ArrayList<FlowListModel>();

        // Inflated with no parent; it is attached later through addHeaderView.
        LinearLayout layoutOne = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_flow_is_where_header, null);

        chart = (LineChart) layoutOne.findViewById(R.id.chart);
        chart.setOnChartValueSelectedListener(this);

        // no description text
        chart.setDescription("");
        chart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable value highlighting
        chart.setHighlightEnabled(true);

        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setPinchZoom(true);
        chart.setBackgroundColor(Color.WHITE);

        // Sized 30 to match dateLabels, which always holds thirty entries, so every slot is
        // filled.
        String[] date = new String[30];
        for (int i = 0; i < dateLabels.size(); i++) {
            date[i] = dateLabels.get(i);
        }

        // 按日期补齐数据，缺失的日期填0
        for (int i = 0; i < date.length; i++) {
            for (int j = 0; j < chartItemList.size(); j++) {
                // A reply date matches when it contains the label, so a full date string matches
                // the shorter label cut from it; only the first match is used.
                if (chartItemList.get(j).date.contains(date[i])) {
                    dataList.add(chartItemList.get(j));
                    break;
                }
            }
            // If no reply item matched date[i], dataList still has only i items, so get(i) throws
            // and the catch appends a zero item for that day; either way dataList ends the pass
            // with i + 1 items.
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
        // Called after the padding so the chart gets thirty points, one per label, plus the peak
        // daily total.
        float maxFlow = fillChart(date, dataList);
        chart.animateX(1500);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        // Sets the minimum scale to 4.3 on the x-axis and 1 on the y-axis.
        chart.setScaleMinima(4.3f, 1f);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        // X坐标轴样式
        XAxis xAxis = chart.getXAxis();
        List<String> values = new ArrayList();
        Collections.addAll(values, date);
        xAxis.setValues(values);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.LTGRAY);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Y坐标轴样式
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.LTGRAY);
        // Leaves headroom above the highest point: a peak of 350 gives an axis maximum of 450.
        leftAxis.setAxisMaxValue(maxFlow + 100);

        leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.LTGRAY);

        // The right axis gets its own range and colors but is then disabled, so it draws nothing.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setAxisMaxValue(900f);
        rightAxis.setStartAtZero(false);
        rightAxis.setAxisMinValue(-200f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);


        ArrayList<LineDataSet> sets = (ArrayList<LineDataSet>) chart.getData()
                .getDataSets();

        // Inverts each data set's cubic-drawing setting, whatever it was before.
        for (LineDataSet set : sets) {
            if (set.isDrawCubicEnabled())
                set.setDrawCubic(false);
            else
                set.setDrawCubic(true);
        }

        // 更新视图
        chart.invalidate();

        // Added as a non-selectable header; every successful daily-flow reply adds another header
        // view.
        listView.addHeaderView(layoutOne, null, false);

    }

    /**
     * Required by OnChartValueSelectedListener; selecting a point does nothing here beyond the
     * chart's own highlight.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * 加载标头的app信息
     */
    private void loadTopApps() {
        try {
            GetLatestTopAppData.Builder builder = new GetLatestTopAppData.Builder();
            // Reads the prefs field, so onCreateView must assign it before this runs, which it
            // does.
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            GetLatestTopAppData msg = builder.build();
            String tString = Util.getTString(getActivity(), new String(msg.toByteArray()));

            String msgString = Util.addProtocolHeader(getActivity(),
                    "2.4.1", tString);

            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    getActivity(), msgString,
                    "2.4.1",
                    prefs.getTelephone(), prefs.getCity());

            httpProtocalRequest.run();
            // 提交表单后。显示是等待小图标
            httpProtocalRequest.showDialog();
            // 成功后回调函数
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {

                    try {
                        // An empty reply string is skipped, and the adapter is not refreshed.
                        if (!"".equals(strRet)) {
                            JSONObject content = new JSONObject(strRet);
                            // The result code is read from the reply body itself; only "0" adds
                            // rows.
                            String queryTime = content.getString("resultCode");

                            if ("0".equals(queryTime)) {
                                JSONArray itemList = content.getJSONArray("itemList");
                                String date = content.getString("operaTime");
                                // The time header is added only when there is at least one app row
                                // to head.
                                if (itemList.length() > 0) {
                                    sectionItems.add(createHeader(StringUtils
                                            .getString(R.string.flow_go_where_time)
                                            + date
                                            + StringUtils
                                            .getString(R.string.flow_go_where_for_reference)));
                                }
                                for (int i = 0; i < itemList.length(); i++) {
                                    JSONObject object = itemList.getJSONObject(i);
                                    AppTrafficModel model = new AppTrafficModel();
                                    model.tv_name = object.getString("appName");
                                    model.tv_flows = object.getString("flow");
                                    // Type 0 marks an app row, while createHeader builds type 1
                                    // items with a null model.
                                    SectionListItem item = new SectionListItem(
                                            model, 0);
                                    sectionItems.add(item);
                                }

                                adapter.notifyDataSetChanged();

                            }

                        }
                    } catch (Exception e) {
                        // The adapter is refreshed even on failure, so any rows added before the
                        // exception still appear.
                        adapter.notifyDataSetChanged();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标头view
     *
     * @param text
     * @return
     */
    private SectionListItem createHeader(String text) {
        // A type 1 item with no model; its content is the TextView attached below.
        SectionListItem item = new SectionListItem(null, 1);
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.colorGray));
        // Padding is given in pixels, while the text size on the next line is in dip.
        tv.setPadding(30, 20, 0, 20);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setBackgroundResource(R.color.main_bg_color);
        item.setSectionView(tv);
        return item;
    }

    /**
     * Only forwards to the superclass and adds no behavior of its own.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


}
