/*
 * Shows a paged list of records for the month held in the base class, each record carrying donor,
 * donatarius, count and creation time, fetched through the app's protocol request. A pull-down
 * refresh starts again at page one and replaces the list. Reaching the last visible row fetches
 * the next page and appends it. requestRecords builds the request body, doGetRecordHttpRequest
 * sends it, and that method's completion callback parses the JSON reply into records, advances
 * pageIndex and switches between the list and the empty layout. pageIndex, noMoreData,
 * requestPending and pullMode are shared between the two list listeners and that callback.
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

import com.cmcc.ict.woxin.protocol.content.GetDonatedFlowRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.mine.SendGoldRecordListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.SendGoldRecordModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonateGoldRecordFragment extends GoldRecordBaseFragment implements View.OnClickListener {
    /**
     * pullMode takes one of these two values, and the reply callback compares it with the literal
     * 1, which is PULL_DOWN.
     */
    public static final int PULL_UP = 0;
    public static final int PULL_DOWN = 1;
    private TextView cellphoneView;
    private TextView createTimeView;
    private TextView countView;
    private View bottomView;
    private LinearLayout moreLayout;
    private LinearLayout emptyLayout;
    private SendGoldRecordListAdapter adapter;
    private PullToRefreshListView refreshListView;
    /**
     * The same list object is given to the adapter in onCreateView and is only cleared or appended
     * to, never reassigned. Each change is followed by notifyDataSetChanged in the reply callback.
     */
    private List<SendGoldRecordModel> records = new ArrayList<>();
    private int recordFlag;
    /**
     * This is the next page to request, starting at 1. A pull-down resets it to 1, and each reply
     * whose resultCode is "0" increments it once. Example: a refresh asks for page "1", a good
     * reply moves it to 2, and the next end-of-list load asks for page "2".
     */
    private int pageIndex = 1;
    private SharePreferenceUtil sharePreferenceUtil;
    /**
     * Set by any reply that is empty, unsuccessful, has no items or fails to parse. While it is
     * true, reaching the last row loads nothing until a pull-down clears it.
     */
    private boolean noMoreData = false;
    // True while a request waits for its reply, so reaching the end again does not repeat it.
    private boolean requestPending = false;
    private int pullMode = PULL_DOWN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_donate_gold_record, container, false);
        sharePreferenceUtil = new SharePreferenceUtil(getActivity());
        // Fills the inherited month from the base class's stored year and month before any request
        // can read it.
        setCurrentMonth();

        createTimeView = (TextView) rootView.findViewById(R.id.tv_createTime);
        cellphoneView = (TextView) rootView.findViewById(R.id.tv_cellphone);
        countView = (TextView) rootView.findViewById(R.id.tv_count);
        bottomView = rootView.findViewById(R.id.viewBottom);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.moreLayout);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_record);
        emptyLayout.findViewById(R.id.ll_refresh).setOnClickListener(this);

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // Only the pull-from-top gesture is enabled; further pages are loaded by the
        // last-item-visible listener below.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new SendGoldRecordListAdapter(getActivity(), records, recordFlag);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Does nothing while the fragment is detached, because the label formatting needs
                // the Activity as its Context.
                if(getActivity() != null) {
                    String label = DateUtils.formatDateTime(getActivity(),
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                    // Update the LastUpdatedLabel
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                    //down
                    pageIndex = 1;
                    // Turns end-of-list loading back on after an earlier empty or failed reply
                    // switched it off. With pageIndex back at 1, the reply replaces the list.
                    noMoreData = false;

                    // Tells the reply callback to clear records before adding the first page.
                    pullMode = PULL_DOWN;
                    requestRecords(month, pageIndex, recordFlag);
                }
            }
        });
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // requestPending keeps repeated last-row events from sending the same page again
                // while a reply is outstanding.
                if(!noMoreData && !requestPending) {
                    //up
                    showBottomLayout();
                    // PULL_UP keeps the rows already shown, so the next page is appended after
                    // them.
                    pullMode = PULL_UP;
                    requestRecords(month, pageIndex, recordFlag);
                }
            }
        });
        return rootView;
    }

    /**
     * The load-more footer is shown only for an append request; the reply callback hides it on
     * every outcome.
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
     * Builds the body from the stored phone and token plus the given month and page, with the page
     * sent as a decimal string. Any exception while building is printed and swallowed, so no
     * request goes out and requestPending is left unchanged.
     */
    private void requestRecords(String month, int pageIndex, int flag) {
        try {
            GetDonatedFlowRecord.Builder builder = new GetDonatedFlowRecord.Builder();
            builder.cellphone(sharePreferenceUtil.getTelephone());
            builder.accessToken(sharePreferenceUtil.getToken());
            builder.month(month);
            builder.page(pageIndex+"");
            GetDonatedFlowRecord content = builder.build();

            // The serialized bytes become a String using the platform default charset before
            // Util.getTString converts them.
            final String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
            doGetRecordHttpRequest("2.17.1", contentString);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the protocol header for msgType, starts the request with its dialog shown, and
     * registers the callback that applies the reply to this fragment's state.
     */
    protected void doGetRecordHttpRequest(String msgType, String content) {
        String msgString = Util.addProtocolHeader(getActivity(), msgType, content);
        HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, msgType, sharePreferenceUtil.getTelephone(), sharePreferenceUtil.getCity());
        httpProtocalRequest.showDialog();
        httpProtocalRequest.run();
        // Cleared first thing in the callback. It gates only the end-of-list loader; a pull-down
        // can still send a request while a reply is pending.
        requestPending = true;
        httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
            @Override
            public void loadComplete(String strRet, String resultCode, String resultMsg) {
                // The refresh indicator and footer are stopped before parsing, so they end on
                // every outcome, including the early returns below.
                refreshListView.onRefreshComplete();
                hideBottomLayout();
                requestPending = false;
                try {
                    //如果是上拉加载，追加
                    if (pullMode == 1 && records != null) {
                        // pullMode 1 is PULL_DOWN: a refresh reply replaces the list, while a
                        // PULL_UP reply keeps earlier pages. Clearing happens before parsing, so a
                        // refresh whose reply fails leaves the list empty and the empty layout
                        // shown.
                        records.clear();
                    }
                    if(!"".equals(strRet)) {
                        JSONObject content = new JSONObject(strRet);
                        // Only resultCode "0" counts as success. pageIndex advances before the
                        // item check, so an empty page still moves it on.
                        if("0".equals(content.getString("resultCode"))) {
                            pageIndex++;
                            JSONArray itemList = content.getJSONArray("itemList");
                            // An empty itemList ends paging. The return still runs the finally
                            // block, which updates visibility and the adapter.
                            if(itemList.length() == 0) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                                }
                                noMoreData = true;
                                return;
                            }
                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject object = itemList.getJSONObject(i);
                                SendGoldRecordModel model = new SendGoldRecordModel();
                                // getString throws when a key is missing, which leads to the catch
                                // block; rows added before the failing item stay in the list.
                                model.cellphone = object.getString("donor");
                                model.donatedPhone = object.getString("donatarius");
                                model.count = object.getString("count");
                                model.createTime = object.getString("createTime");

                                records.add(model);
                            }
                        } else {
                            // Any other resultCode is handled the same way as an exhausted list.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                            }
                            noMoreData = true;
                            return;
                        }
                    } else {
                        // An empty reply string gets the same message and also stops paging.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                        }
                        noMoreData = true;
                        return;
                    }
                }catch (Exception ex) {
                    // Catches JSON parse errors and missing keys. It falls through to finally
                    // without returning, with the same result as the branches above.
                    ex.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                    }
                    noMoreData = true;
                } finally {
                    if (records != null) {
                        // The final size decides what is shown, so a failed append that still has
                        // earlier rows keeps the list visible.
                        if (records.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            refreshListView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            refreshListView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // Set after every reply, successful or not, so setUserVisibleHint stops
                    // starting loads on its own.
                    isAlreadyLoad = true;
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the first time the page becomes visible. Until a reply sets isAlreadyLoad, each
        // change to visible asks again.
        if(isVisibleToUser && !isAlreadyLoad) {
            refreshList();
        }
    }

    @Override
    public void refreshList() {
        // The base version is empty. After 500 ms the list is put into its refreshing state; the
        // page-one request itself is sent from the onRefresh listener, not from here.
        super.refreshList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.setRefreshing(true);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_refresh:
                // Hides the retry view at once; the next reply callback sets it visible or gone
                // again from the record count.
                emptyLayout.setVisibility(View.GONE);
                refreshList();
                break;
        }
    }
}
