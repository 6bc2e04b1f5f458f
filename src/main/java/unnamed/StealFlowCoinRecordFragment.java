/*
 * Shows a month's StealRecordModel rows in a pull-to-refresh list, whose non-selectable header
 * displays the server's total count. StealFlowRefreshListener restarts from page 1 and
 * StealFlowLoadMoreListener asks for the next page. Both call requestRecords, which reads
 * monthLabel and page from this fragment and sends message "2.23.1". StealFlowResponseHandler then
 * updates records, page, noMoreData, the count and loaded. Loading starts through loadData, either
 * on the first visibility or from the empty layout's retry button.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetStealFlowCoinRecord;
import com.jx.cmcc.ict.ibelieve.model.mine.StealRecordModel;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class StealFlowCoinRecordFragment extends BaseRecordFragment implements View.OnClickListener {
    PullToRefreshListView listView;
    private LinearLayout footerHeaderLayout;
    LinearLayout emptyLayout;
    StealRecordAdapter adapter;
    List<StealRecordModel> records;
    /**
     * The next page to request, starting at 1. A refresh resets it and the handler raises it on
     * each reply with status "0".
     */
    int page;
    TextView totalCountView;
    private PreferenceStore session;
    private View headerView;
    boolean noMoreData;
    /**
     * 1 makes the next reply replace the records and 0 makes it append. The refresh and load-more
     * listeners set it.
     */
    int loadMode;

    public StealFlowCoinRecordFragment() {
        records = new ArrayList<StealRecordModel>();
        page = 1;
        noMoreData = false;
        loadMode = 1;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
                             Bundle bundle) {
        super.onCreateView(layoutinflater, viewgroup, bundle);
        View view = layoutinflater.inflate(0x7f0300d1, viewgroup, false);
        session = new PreferenceStore(getActivity());
        // monthLabel is filled here because requestRecords sends it as the month.
        updateMonthLabel();
        headerView = view.findViewById(0x7f0c0059);
        footerHeaderLayout = (LinearLayout) view.findViewById(0x7f0c005b);
        emptyLayout = (LinearLayout) view.findViewById(0x7f0c01f6);
        emptyLayout.findViewById(0x7f0c038c).setOnClickListener(this);
        listView = (PullToRefreshListView) view.findViewById(0x7f0c0058);
        listView.setMode(PullMode.PULL_FROM_START);
        adapter = new StealRecordAdapter(getActivity(), records);
        listView.setAdapter(adapter);
        // The header goes on the wrapped ListView from getRefreshableView. Passing isSelectable
        // false to addHeaderView keeps taps on the header from counting as item selection.
        ListView listview1 = (ListView)listView.getRefreshableView();
        LinearLayout view1 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(0x7f030139, null);

        // Kept so StealFlowResponseHandler can write totalCount into the header.
        totalCountView = (TextView) view1.findViewById(2131494100);
        ((TextView) view1.findViewById(2131494099)).setText(StringResources.getString(0x7f0e013a));
        listview1.addHeaderView(view1, null, false);
        listView.setOnRefreshListener(new StealFlowRefreshListener(this));
        listView.setOnLastItemVisibleListener(new StealFlowLoadMoreListener(this));
        return view;
    }

    /**
     * headerView and footerHeaderLayout are the loading views: load-more shows them and every
     * reply hides them. They are separate from the list header.
     */
    final void showLoading() {
        headerView.setVisibility(0);
        footerHeaderLayout.setVisibility(0);
    }

    final void hideLoading() {
        headerView.setVisibility(8);
        footerHeaderLayout.setVisibility(8);
    }

    /**
     * Takes month and page from fields rather than arguments, so callers set page and loadMode
     * first. Failures are only logged and no handler runs.
     */
    final void requestRecords() {
        try {
            com.cmcc.ict.woxin.protocol.content.GetStealFlowCoinRecord.Builder builder = new com.cmcc.ict.woxin.protocol.content.GetStealFlowCoinRecord.Builder();
            builder.cellphone(session.getTelephone());
            builder.accessToken(session.getAccessToken());
            builder.month(monthLabel);
            builder.page((new StringBuilder()).append(page).append("").toString());
            GetStealFlowCoinRecord getstealflowcoinrecord = builder.build();
            String s = AppUtils.buildStampFromResource(getActivity(),
                    new String(getstealflowcoinrecord.toByteArray()));
            s = AppUtils.buildMessagePayload(getActivity(), "2.23.1", s);
            ProtocolRequest protocolrequest = new ProtocolRequest(getActivity(), s, "2.23.1", session.getTelephone(), session.getCity());
            protocolrequest.init();
            protocolrequest.prepare();
            protocolrequest.send(new StealFlowResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean flag) {
        super.setUserVisibleHint(flag);
        // loaded turns true only when a reply's finally block runs, so showing the fragment again
        // before then posts more delayed refreshes.
        if (flag && !loaded)
            loadData();
    }

    /**
     * Sends nothing itself; it only sets the list refreshing after 500 ms.
     */
    @Override
    public void loadData() {
        super.loadData();
        (new Handler()).postDelayed(new StealFlowShowRefreshingRunnable(this), 500L);
    }

    @Override
    public void onClick(View view) {
		switch (view.getId()) {
        case 0x7f0c038c:
            emptyLayout.setVisibility(8);
            loadData();
            break;
        default:
            break;
        }
    }
}
