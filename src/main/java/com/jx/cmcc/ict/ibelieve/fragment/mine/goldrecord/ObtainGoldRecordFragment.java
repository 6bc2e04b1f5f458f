/*
 * Shows a paged list of records for the month held in the base class, each record carrying
 * cellphone, count and creation time, fetched through the app's protocol request. A pull-down
 * refresh starts again at page one and replaces the list. Reaching the last visible row fetches
 * the next page and appends it. doGetRecordTasks builds the request body, doGetRecordHttpRequest
 * sends it, and that method's completion callback parses the JSON reply into records, advances
 * pageIndex and chooses between the list and the empty layout. The listeners and that callback
 * share pageIndex, noMoreData, requestPending and pullMode.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine.goldrecord;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetFreeDataFlowRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.mine.GoldRecordListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.RecordModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObtainGoldRecordFragment extends GoldRecordBaseFragment implements View.OnClickListener {
    /**
     * pullMode holds one of these values, and the reply callback tests it against the literal 1,
     * which is PULL_DOWN.
     */
    public static final int PULL_UP = 0;
    public static final int PULL_DOWN = 1;
    private TextView createTimeView;
    private TextView countView;
    private View bottomView;
    private LinearLayout moreLayout;
    private LinearLayout emptyLayout;
    private GoldRecordListAdapter adapter;
    protected PullToRefreshListView mPullRefreshListView;
    /**
     * This list object is passed to the adapter once and is only cleared or appended to
     * afterwards. Each reply ends with notifyDataSetChanged.
     */
    private List<RecordModel> records = new ArrayList<>();
    /**
     * Passed to the adapter when it is created and to doGetRecordTasks on each request.
     */
    protected int flag = 1;
    /**
     * This is the page to request next, starting at 1. A pull-down resets it, and each reply with
     * resultCode "0" increments it. Example: a refresh sends page "1", success moves it to 2, and
     * the next end-of-list load sends "2".
     */
    private int pageIndex = 1;
    protected SharePreferenceUtil sharePreferenceUtil;
    /**
     * Set by any reply that is empty, unsuccessful, itemless or unparsable. While it is true,
     * end-of-list loading is off until a pull-down resets it.
     */
    private boolean noMoreData = false;
    // True while a request waits for its reply, so reaching the end again does not repeat it.
    private boolean requestPending = false;
    private int pullMode = PULL_DOWN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootview = inflater.inflate(R.layout.fragment_obtain_gold_record, container, false);
        sharePreferenceUtil = new SharePreferenceUtil(getActivity());
        // Computes the inherited month string from the stored year and month before the first
        // request reads it.
        setCurrentMonth();

        createTimeView = (TextView) rootview.findViewById(R.id.tv_createTime);
        countView = (TextView) rootview.findViewById(R.id.tv_count);
        bottomView = rootview.findViewById(R.id.viewBottom);
        moreLayout = (LinearLayout) rootview.findViewById(R.id.moreLayout);

        emptyLayout = (LinearLayout) rootview.findViewById(R.id.ll_no_record);
        emptyLayout.findViewById(R.id.ll_refresh).setOnClickListener(this);

        mPullRefreshListView = (PullToRefreshListView) rootview.findViewById(R.id.pull_refresh_list);
        // Only pulling from the top is enabled; further pages come from the last-item-visible
        // listener.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new GoldRecordListAdapter(getActivity(), records, flag);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Skipped while detached, because the date label needs the Activity as its
                // Context.
                if(getActivity() != null) {
                    String label = DateUtils.formatDateTime(getActivity(),
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                    // Update the LastUpdatedLabel
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                    //down
                    pageIndex = 1;
                    // Turns end-of-list loading back on after an empty or failed reply. With
                    // pageIndex reset to 1, the reply replaces the list.
                    noMoreData = false;

                    // Makes the reply callback clear records before adding page one.
                    pullMode = PULL_DOWN;
                    doGetRecordTasks(month, pageIndex, flag);
                }
            }
        });
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // requestPending keeps repeated last-row events from resending a page whose reply
                // has not arrived.
                if(!noMoreData && !requestPending) {
                    //up
                    showBottomLayout();
                    // PULL_UP keeps the current rows, so the new page is appended.
                    pullMode = PULL_UP;
                    doGetRecordTasks(month, pageIndex, flag);
                }
            }
        });
        return rootview;
    }

    /**
     * The footer is visible only during an append request; every reply hides it.
     */
    private void showBottomLayout() {
        bottomView.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.VISIBLE);
    }

    private void hideBottomLayout() {
        bottomView.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the body from the stored phone and token with the given page, as a decimal string,
     * and month. An exception while building is printed and swallowed, so nothing is sent and
     * requestPending is unchanged.
     */
    protected void doGetRecordTasks(String month, int pageIndex, int flag) {
        try{
            GetFreeDataFlowRecord.Builder builder = new GetFreeDataFlowRecord.Builder();
            builder.cellphone(sharePreferenceUtil.getTelephone());
            builder.accessToken(sharePreferenceUtil.getToken());
            builder.page(pageIndex+"");
            builder.month(month);
            GetFreeDataFlowRecord content = builder.build();

            // The serialized bytes are decoded with the platform default charset before
            // Util.getTString converts them.
            final String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
            doGetRecordHttpRequest("2.15.1", contentString);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the protocol header for msgType, runs the request with its dialog, and registers the
     * callback that applies the reply.
     */
    protected void doGetRecordHttpRequest(String msgType, String content) {
        String msgString = Util.addProtocolHeader(getActivity(), msgType, content);
        HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, msgType, sharePreferenceUtil.getTelephone(), sharePreferenceUtil.getCity());
        httpProtocalRequest.showDialog();
        httpProtocalRequest.run();
        // The callback clears this first. Only the end-of-list loader checks it; a pull-down does
        // not.
        requestPending = true;
        httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
            @Override
            public void loadComplete(String strRet, String resultCode, String resultMsg) {
                // Stopping the indicator and footer before parsing means they also end on the
                // early returns below.
                mPullRefreshListView.onRefreshComplete();
                hideBottomLayout();
                requestPending = false;
                try {
                    //如果是上拉加载，追加
                    if (pullMode == 1 && records != null) {
                        // pullMode 1 is PULL_DOWN, so a refresh reply replaces the list and a
                        // PULL_UP reply appends. Because this runs before parsing, a refresh with
                        // a bad reply ends with an empty list and the empty layout.
                        records.clear();
                    }
                    if(!"".equals(strRet)) {
                        JSONObject content = new JSONObject(strRet);
                        // Only resultCode "0" is success. pageIndex is advanced even when the page
                        // then turns out to be empty.
                        if("0".equals(content.getString("resultCode"))) {
                            pageIndex++;
                            JSONArray itemList = content.getJSONArray("itemList");
                            // No items means paging ends. The return still runs finally, which
                            // refreshes visibility and the adapter.
                            if(itemList.length() == 0) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                                }
                                noMoreData = true;
                                return;
                            }
                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject object = itemList.getJSONObject(i);
                                RecordModel model = new RecordModel();
                                // A missing key throws and goes to the catch block, and items
                                // already added stay in the list.
                                model.cellphone = object.getString("cellphone");
                                model.count = object.getString("count");
                                model.createTime = object.getString("createTime");

                                records.add(model);
                            }
                        } else {
                            // Any non-zero resultCode is handled as an exhausted list.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                            }
                            noMoreData = true;
                            return;
                        }
                    } else {
                        // An empty reply string gets the same message and stops paging.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                        }
                        noMoreData = true;
                        return;
                    }
                }catch (Exception ex) {
                    // Parse and missing-key errors end here and fall through to finally, with the
                    // same effect as the branches above.
                    ex.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                    }
                    noMoreData = true;
                } finally {
                    if (records != null) {
                        // Visibility follows the final size, so a failed append that still has
                        // earlier rows keeps the list shown.
                        if (records.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // Set after every reply, successful or not, so becoming visible no longer
                    // starts a load.
                    isAlreadyLoad = true;
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads on first visibility. Until a reply sets isAlreadyLoad, each change to visible
        // repeats the request.
        if(isVisibleToUser && !isAlreadyLoad) {
            refreshList();
        }
    }

    @Override
    public void refreshList() {
        // The base version is empty. After 500 ms the list is set refreshing; the page-one request
        // is sent from the onRefresh listener.
        super.refreshList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshListView.setRefreshing(true);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_refresh:
                // Hides the retry view right away; the next reply shows or hides it again
                // depending on whether records is empty.
                emptyLayout.setVisibility(View.GONE);
                refreshList();
                break;
        }
    }
}
