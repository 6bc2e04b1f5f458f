/*
 * Shows the user's red-packet records, paged from the server. requestRecords posts a request for
 * the current page, and RecordListCallback fills records, the list the adapter holds, and toggles
 * the empty layout. Pull-to-refresh restarts at page 1 in replace mode, reaching the last row
 * appends the next page until noMoreData, and becoming visible before any reply starts a delayed
 * refresh.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.HongbaoRecordBean;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPacketRecordFragment extends Fragment implements View.OnClickListener {
    HongbaoRecordAdapter adapter;

    private View progressView;
    private TextView remainView;
    private TextView usedView;
    private TextView totalView;
    private LinearLayout footer;
    /**
     * Shown instead of the list when records is empty; its emptyview_loadmore view retries.
     */
    LinearLayout emptyLayout;
    PullToRefreshListView listView;

    /**
     * The adapter holds this same list, so RecordListCallback's changes show after
     * notifyDataSetChanged.
     */
    List<HongbaoRecordBean> records = new ArrayList<HongbaoRecordBean>();
    /**
     * Set when a page comes back empty or fails; load-more then skips requests until a refresh
     * clears it.
     */
    boolean noMoreData = false;
    /**
     * Page to request next, sent as a string and advanced by RecordListCallback on each "0" reply.
     */
    int page = 1;
    // 1 replaces the records on response, 0 appends to them
    int requestMode = 1;
    /**
     * False until the first reply is handled, so setUserVisibleHint keeps starting refreshes.
     */
    protected boolean loaded = false;
    private AppPreferences userInfo;

    public RedPacketRecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_red_packet_record, container, false);
        userInfo = new AppPreferences(getActivity());

        usedView = (TextView) contentView.findViewById(R.id.tv_used_red_packet_record_frag);
        totalView = (TextView) contentView.findViewById(R.id.tv_total_red_packet_record_frag);
        remainView = (TextView) contentView.findViewById(R.id.tv_remain_red_packet_record_frag);
        progressView = contentView.findViewById(R.id.view_header_info_red_packet_record_frag);
        footer = (LinearLayout) contentView.findViewById(R.id.ll_footer_red_packet_record_frag);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.empty_error_view) ;
        emptyLayout.findViewById(R.id.emptyview_loadmore).setOnClickListener(this);

        listView = (PullToRefreshListView) contentView.findViewById(R.id.lv_red_packet_record_frag);
        listView.setMode(PullRefreshMode.PULL_FROM_START);
        adapter = new HongbaoRecordAdapter(getActivity(), records);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RecordRefreshListener3(this));
        listView.setOnLastItemVisibleListener(new RecordLoadMoreListener3(this));

        return contentView;
    }

    final void showFooter() {
        progressView.setVisibility(View.VISIBLE);
        footer.setVisibility(View.VISIBLE);
    }

    final void hideFooter() {
        progressView.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
    }

    final void requestRecords() {
        try {
            final Map<String, Object> body = new HashMap<String, Object>();
            body.put("msgType", "getFlowRedPacketTokenRecord");
            // Carries the message type and a creation timestamp, with phone, access token, record
            // type and page nested under content.
            body.put("createTime", DateUtils2.currentTimestamp());

            final Map<String, Object> content = new HashMap<String, Object>();
            content.put("cellphone", userInfo.getTelephone());
            content.put("accessToken", userInfo.getAccessToken());
            content.put("type", "upgradeShare");
            content.put("page", "" + page);

            body.put("content", content);

            HttpPoster2 poster = new HttpPoster2(getActivity(), body, 10 * 1000);
            poster.initParams();
            poster.send();

            poster.setResponseCallback(new RecordListCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && !loaded) {
            refreshDelayed();
        }
    }

    public void refreshDelayed() {
        // A Handler made here binds to the calling thread's looper; the runnable runs 500 ms
        // later.
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 500);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emptyview_loadmore:
                // Retry hides the empty layout before the delayed refresh; RecordListCallback
                // shows it again if no records come back.
                emptyLayout.setVisibility(View.GONE);
                refreshDelayed();
                break;
        }
    }
}
