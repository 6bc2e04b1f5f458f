/*
 * Shows a list of activities fetched from the server, grouped with ongoing ones first, then not
 * yet started, then finished. onCreate binds NewActivityListAdapter to activityList and starts the
 * first load. loadActivityList sends the request, and its callback refills that same list in place
 * and notifies the adapter. Reloads also come from tapping the network-failure panel and from the
 * adapter calling refresh(). The scroll listener passes the scrolling state to the adapter, and
 * onDestroy asks the adapter to remove its scheduled executor.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetActivityListInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.NewActivityListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverWithTimeListener;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequestWithTime;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动列表页
 */

@SuppressLint("ResourceAsColor")
public class HuoDongActivity extends BaseActivity implements View.OnClickListener,
        NewActivityListAdapter.NotifyNeedRefresh {

    private ListView listView;

    private LinearLayout networkFailLayout;
    /**
     * Handed to the adapter at construction and afterwards only changed in place with clear and
     * addAll, never reassigned. The adapter is notified after each change.
     */
    private List<HuoDongActivityListInfo> activityList = new ArrayList<>();
    // 未开始的活动列表
    private List<HuoDongActivityListInfo> unstartedList = new ArrayList<>();
    // 已结束的活动列表
    private List<HuoDongActivityListInfo> finishedList = new ArrayList<>();

    private NewActivityListAdapter adapter;

    /**
     * Server time taken from createTime of the last successful response with a non-empty body. It
     * is passed to the adapter along with the refilled list.
     */
    private String serviceDate;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);

        ((RelativeLayout) findViewById(R.id.btn_back)).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        networkFailLayout = (LinearLayout) findViewById(R.id.network_fail);
        networkFailLayout.setOnClickListener(this);
        adapter = new NewActivityListAdapter(this, activityList);
        // The adapter gets this activity as its NotifyNeedRefresh callback, which arrives in
        // refresh() and reruns the whole load.
        adapter.setNeedRefresh(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only SCROLL_STATE_IDLE clears the adapter's scrolling flag. Touch scrolling and
                // flinging both set it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    adapter.setScrollState(false);
                } else {
                    adapter.setScrollState(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });

        loadActivityList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            // This panel becomes visible when the server returns a non-zero result code, so
            // tapping it retries the same request.
            case R.id.network_fail:
                loadActivityList();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a GetActivityListInfo message from the stored phone number and token and converts its
     * bytes with Util.getTString. It then prefixes the protocol header for code "5.40.1" and sends
     * the message with the phone number and city. The same code string goes into both the header
     * and the request. The outcome arrives in the listener below, together with createTime.
     */
    private void loadActivityList() {

        try {
            GetActivityListInfo.Builder builder = new GetActivityListInfo.Builder();
            builder.cellphone(new SharePreferenceUtil(this).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this).getToken());
            GetActivityListInfo msg = builder.build();
            String tString = Util.getTString(HuoDongActivity.this, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(HuoDongActivity.this, "5.40.1",
                    tString);
            HttpsProtocalRequestWithTime httpProtocalRequest = new HttpsProtocalRequestWithTime(HuoDongActivity.this,
                    msgString, "5.40.1", new SharePreferenceUtil(
                    HuoDongActivity.this).getTelephone(),
                    new SharePreferenceUtil(HuoDongActivity.this).getCity());
            // Any exception while building or starting the request lands in the outer catch. That
            // catch only shows the no-data toast and leaves the list and both panels as they are.
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {

                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg, String createTime) {
                    // Only result code "0" counts as success. Any other value hides the list and
                    // shows the retry panel without touching the data.
                    if ("0".equals(resultCode)) {
                        try {
                            if (!"".equals(strRet)) {
                                // The lists are refilled only after parsing so a reload does not
                                // duplicate rows. This happens only for a non-empty body; an empty
                                // body leaves the previous list as it was.
                                List<HuoDongActivityListInfo> ongoing = new ArrayList<>();
                                unstartedList.clear();
                                finishedList.clear();
                                serviceDate = createTime;
                                JSONObject obj = new JSONObject(strRet);
                                JSONArray itemList = obj.getJSONArray("itemList");

                                for (int i = 0; i < itemList.length(); i++) {
                                    JSONObject object = itemList.getJSONObject(i);
                                    HuoDongActivityListInfo huoDongActivityListInfo = new HuoDongActivityListInfo();
                                    // These keys are required: a missing one throws JSONException,
                                    // which is caught below and shows the no-data toast. The
                                    // shown list is then left as it was.
                                    huoDongActivityListInfo.content = object.getString("content");
                                    huoDongActivityListInfo.endTime = object.getString("endTime");
                                    huoDongActivityListInfo.imgUrl = object.getString("imgUrl");
                                    huoDongActivityListInfo.logoUrl = object.getString("logoUrl");
                                    huoDongActivityListInfo.name = object.getString("name");
                                    huoDongActivityListInfo.startTime = object.getString("startTime");
                                    huoDongActivityListInfo.topFlag = object.getString("topFlag");
                                    huoDongActivityListInfo.url = object.getString("url");
                                    // pv and state are optional keys. When either is absent, the
                                    // field keeps whatever value the model object starts with.
                                    if (object.has("pv")) {
                                        huoDongActivityListInfo.pv = object.getString("pv");
                                    }
                                    if (object.has("state")) {
                                        huoDongActivityListInfo.state = object.getString("state");
                                    }
                                    // An item whose state is not "0", "1" or "2" matches no case;
                                    // with no default branch, it is left out of the list.
                                    switch (huoDongActivityListInfo.state) {
                                        case "0":
                                            ongoing.add(huoDongActivityListInfo);
                                            break;
                                        case "1":
                                            // 未开始的活动列表
                                            unstartedList.add(huoDongActivityListInfo);
                                            break;
                                        case "2":
                                            // 已结束的活动列表
                                            finishedList.add(huoDongActivityListInfo);
                                            break;
                                    }
                                }
                                // The final order is ongoing, then not started, then finished, and
                                // each group keeps the server's order. Example: items A, B, C, D
                                // with states 2, 0, 1, 0 end up as B, D, C, A.
                                activityList.clear();
                                activityList.addAll(ongoing);
                                for (int i = 0; i < unstartedList.size(); i++) {
                                    activityList.add(unstartedList.get(i));
                                }
                                for (int i = 0; i < finishedList.size(); i++) {
                                    activityList.add(finishedList.get(i));
                                }
                                // A success hides the retry panel in case an earlier failed
                                // response had shown it.
                                networkFailLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // The service date is set before notifying, so the redrawn rows
                                // already see the new server time.
                                adapter.setServiceDate(serviceDate);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(HuoDongActivity.this,
                                        StringUtils.getString(R.string.toast_discovery_nodata), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The unstarted and finished lists may hold partial results here. They
                            // reach activityList only after a full loop, so the redraw still shows
                            // the earlier rows.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(HuoDongActivity.this,
                                    StringUtils.getString(R.string.toast_discovery_nodata), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        networkFailLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(HuoDongActivity.this,
                    StringUtils.getString(R.string.toast_discovery_nodata), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the adapter remove its scheduled executor when the screen is destroyed.
        adapter.removeScheduledExecutorService();
    }

    @Override
    public void refresh() {
        // Called by the adapter through NotifyNeedRefresh; reruns the same request, with its
        // dialog, as the first load.
        loadActivityList();
    }
}
