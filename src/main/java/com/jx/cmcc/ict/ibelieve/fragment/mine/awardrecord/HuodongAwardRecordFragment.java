/*
 * Lists the prizes the user won in activities as a paged, pull-to-refresh list. Each page is
 * requested as a GetActivityPrizeRecordInfo protocol message carrying the cellphone, token and
 * page number. A pull-down resets the page and replaces the rows, and reaching the last row
 * appends the next page. Both paths call loadData, whose reply callback updates page, noMoreData,
 * requestPending and records, which the listeners read. The first load happens once, when the
 * fragment first becomes visible, and the reload button in the empty view starts the same refresh.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine.awardrecord;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetActivityPrizeRecordInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.mine.PrizeRecordAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.PrizeRecordBean;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动奖品记录
 */
public class HuodongAwardRecordFragment extends Fragment implements View.OnClickListener {
    private TextView titleView;
    private TextView cellphoneView;
    private TextView createTimeView;
    private TextView countView;
    private RelativeLayout contentLayout;
    private PullToRefreshListView recordList;
    private View bottomView;
    private LinearLayout moreLayout;
    private PrizeRecordAdapter adapter;
    private SharePreferenceUtil preferenceUtil;
    private LinearLayout noRecordLayout;

    /**
     * The adapter shares this list instance, so changes made here show after notifyDataSetChanged.
     */
    private List<PrizeRecordBean> records = new ArrayList<>();
    /**
     * Stops the last-row listener from asking for more. Any empty page, non-zero resultCode, empty
     * reply or parse error sets it, and only a pull-down clears it.
     */
    private boolean noMoreData = false;
    // True while a request waits for its reply, so reaching the end again does not repeat it.
    private boolean requestPending = false;
    /**
     * Next page to request, 1-based. Each reply with resultCode "0" adds one, so two successful
     * loads leave it at 3.
     */
    private int page = 1;
    public static final int PULL_UP = 0;
    public static final int PULL_DOWN = 1;
    /**
     * The reply callback checks it to decide whether to clear the old rows (PULL_DOWN) or keep
     * them and append (PULL_UP).
     */
    private int refreshMode = PULL_DOWN;

    /**
     * Becomes true after the first reply of any kind, which keeps setUserVisibleHint from
     * reloading on later visits.
     */
    protected boolean isAlreadyLoad = false;
    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View levelView = inflater.inflate(R.layout.fragment_huodong_award_record, container, false);
        preferenceUtil = new SharePreferenceUtil(getActivity());

        createTimeView = (TextView) levelView.findViewById(R.id.tv_createTime);
        cellphoneView = (TextView) levelView.findViewById(R.id.tv_cellphone);
        countView = (TextView) levelView.findViewById(R.id.tv_count);
        bottomView = levelView.findViewById(R.id.viewBottom);
        moreLayout = (LinearLayout) levelView.findViewById(R.id.moreLayout);
        noRecordLayout = (LinearLayout) levelView.findViewById(R.id.ll_no_record);
        noRecordLayout.findViewById(R.id.ll_refresh).setOnClickListener(this);

        recordList = (PullToRefreshListView) levelView.findViewById(R.id.pull_refresh_list);
        // Only the pull-down gesture is enabled; the last-item listener handles further pages.
        recordList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new PrizeRecordAdapter(getActivity(), records);
        recordList.setAdapter(adapter);
        recordList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Does nothing when the fragment has no activity, since the label and the request
                // both need it.
                if (getActivity() != null) {
                    String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    // Starts over at page 1 and re-enables end-of-list loading that an earlier
                    // empty or failed page had disabled.
                    page = 1;
                    noMoreData = false;
                    refreshMode = PULL_DOWN;
                    loadData();
                }
            }
        });

        recordList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Asks for the next page only if more may exist and no reply is pending, so
                // repeated scrolls to the end do not resend the same page.
                if (!noMoreData && !requestPending) {
                    showFooter();
                    refreshMode = PULL_UP;
                    loadData();
                }
            }
        });

        return levelView;
    }

    private void showFooter() {
        bottomView.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.VISIBLE);
    }

    private void hideFooter() {
        bottomView.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
    }

    /**
     * 加载活动奖品记录数据
     */
    private void loadData() {
        try {
            GetActivityPrizeRecordInfo.Builder builder = new GetActivityPrizeRecordInfo.Builder();

            builder.cellphone(preferenceUtil.getTelephone());
            builder.accessToken(preferenceUtil.getToken());
            builder.page(page + "");
            GetActivityPrizeRecordInfo content = builder.build();
            // The built message is serialized to bytes, wrapped in a String and passed through
            // Util.getTString before addProtocolHeader adds the header. The same "1.18.1" value
            // goes to both the header and the request, so the two must change together.
            String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(getActivity(), "1.18.1", contentString);

            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "1.18.1",
                    preferenceUtil.getTelephone(), preferenceUtil.getCity());
            httpProtocalRequest.showDialog();
            httpProtocalRequest.run();
            requestPending = true;
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    // Resetting the spinner, footer and pending flag before parsing means a bad or
                    // empty reply still unblocks further loading.
                    recordList.onRefreshComplete();
                    hideFooter();
                    requestPending = false;
                    try {
                        // An empty reply string counts as a failure: it shows a toast and ends
                        // paging.
                        if (!"".equals(strRet)) {
                            JSONObject content = new JSONObject(strRet);
                            if ("0".equals(content.getString("resultCode"))) {
                                // Clearing only after a successful pull-down reply keeps the
                                // current rows visible when a refresh fails.
                                if (refreshMode == PULL_DOWN) {
                                    if (records != null) {
                                        records.clear();
                                    }
                                }
                                // The counter advances before the empty check, so even an empty
                                // page moves it on; a pull-down sets it back to 1.
                                page += 1;
                                JSONArray itemList = content.getJSONArray("itemList");

                                // No items ends paging; returning here still runs finally, which
                                // updates the empty view and the adapter.
                                if (itemList.length() == 0) {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                                    }

                                    noMoreData = true;
                                    return;
                                }

                                // Each item must have activity, prizeContent, createTime and
                                // expireTime. prizeContent is stored as name. A missing key throws
                                // into the catch, and rows parsed before it remain.
                                for (int i = 0; i < itemList.length(); i++) {
                                    JSONObject object = itemList.getJSONObject(i);
                                    PrizeRecordBean model = new PrizeRecordBean();
                                    model.activity = object.getString("activity");
                                    model.name = object.getString("prizeContent");
                                    model.createTime = object.getString("createTime");
                                    model.expireTime = object.getString("expireTime");
                                    records.add(model);
                                }
                            } else {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                                }
                                noMoreData = true;
                            }
                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                            }
                            noMoreData = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                        }
                        noMoreData = true;
                    } finally {
                        // Chooses between the empty view with its reload button and the list,
                        // based on whether any rows exist.
                        if (records != null) {
                            if (records.size() == 0) {
                                noRecordLayout.setVisibility(View.VISIBLE);
                                recordList.setVisibility(View.GONE);
                            } else {
                                noRecordLayout.setVisibility(View.GONE);
                                recordList.setVisibility(View.VISIBLE);
                            }
                        } else {
                            noRecordLayout.setVisibility(View.VISIBLE);
                            recordList.setVisibility(View.GONE);
                        }

                        adapter.notifyDataSetChanged();
                        isAlreadyLoad = true;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first visible call, so returning to this page keeps the rows already
        // loaded.
        if (isVisibleToUser && !isAlreadyLoad) {
            //可见，并且没有加载过
            refreshList();
        }
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // setRefreshing(true) is posted with a 500 ms delay to the calling thread's looper.
        // loadData is called only by the onRefresh and last-item listeners.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recordList.setRefreshing(true);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the empty view and refreshes; the next reply's finally block decides which
            // view is shown.
            case R.id.ll_refresh:
                //重新加载
                noRecordLayout.setVisibility(View.GONE);
                refreshList();
                break;

            default:
                break;
        }
    }
}
