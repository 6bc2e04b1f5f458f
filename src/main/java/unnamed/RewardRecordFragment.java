/*
 * Shows a paged, pull-to-refresh list of reward records. RewardRecordRefreshListener resets paging
 * and calls requestRecords. RewardRecordLoadMoreListener requests the next page when the last item
 * shows. RewardRecordCallback fills records and picks between list and empty view once the reply
 * arrives. Those classes share the package-visible fields here. The first load is posted 500 ms
 * after the fragment first becomes visible, via RewardRecordRefreshTask, and the retry button in
 * the empty view posts the same refresh.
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

import com.cmcc.ict.woxin.protocol.content.GetRewardRecordInfo;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskAwardRecordBean;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RewardRecordFragment extends Fragment implements View.OnClickListener {
    private View progressView;
    private LinearLayout progressContainer;
    /**
     * The adapter wraps this same list, so the callback's changes appear after
     * notifyDataSetChanged.
     */
    List<TaskAwardRecordBean> records = new ArrayList<TaskAwardRecordBean>();
    TaskAwardRecordAdapter2 adapter;
    PullToRefreshListView listView;
    LinearLayout emptyView;
    /**
     * Next page to request. Refresh sets it to 1, and each successful reply increments it.
     */
    int pageIndex = 1;
    /**
     * 1 means the callback replaces the rows (refresh); load-more sets 0 to append.
     */
    int pageMode = 1;
    /**
     * Set by the callback after an empty or failed reply; cleared only by the refresh listener.
     */
    boolean noMoreData = false;
    /**
     * True while a request waits for its reply, so reaching the end again does not repeat it.
     */
    boolean requestPending = false;
    private PreferenceStore session;
    private TextView totalTextView;
    private TextView countTextView;
    private TextView dateTextView;

    /**
     * False until a reply has been handled; while false, every time the page becomes visible a
     * delayed refresh is posted.
     */
    protected boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.reward_record, container, false);
        // Holds the telephone, access token and city each request needs, so requestRecords relies
        // on onCreateView having run.
        session = new PreferenceStore(getActivity());
        dateTextView = (TextView) rootView.findViewById(R.id.text_date);
        totalTextView = (TextView) rootView.findViewById(R.id.text_credits);
        countTextView = (TextView) rootView.findViewById(R.id.text_credits_value);

        progressView = rootView.findViewById(R.id.progress);
        progressContainer = (LinearLayout) rootView.findViewById(R.id.loading_progress);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_data);
        // Retry sits inside the empty view, so it is reachable only while the callback has shown
        // that view.
        emptyView.findViewById(R.id.button_retry).setOnClickListener(this);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.news_list_view);
        // Pulling only from the top refreshes; later pages come from the last-item-visible
        // listener.
        listView.setMode(Mode.PULL_FROM_START);
        adapter = new TaskAwardRecordAdapter2(getActivity(), records);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RewardRecordRefreshListener(this));
        listView.setOnLastItemVisibleListener(new RewardRecordLoadMoreListener(this));
        return rootView;
    }

    final void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        progressView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Sends a request for page pageIndex. The callback reads pageIndex and pageMode when the reply
     * arrives. No callback runs after an exception here, so it is logged and the loading
     * indicators are cleared.
     */
    protected void requestRecords() {
        try {
            GetRewardRecordInfo.Builder builder = new GetRewardRecordInfo.Builder();
            builder.cellphone(session.getTelephone());
            builder.accessToken(session.getAccessToken());
            // Sent as a decimal string; pageIndex 2 becomes "2".
            builder.page("" + pageIndex);
            GetRewardRecordInfo info = builder.build();
            // The message bytes become a String with the platform default charset before the stamp
            // is built.
            String stamp = AppUtils.buildStampFromResource(getActivity(),
                                                           new String(info.toByteArray()));
            // The same protocol string goes into both the payload and the ProtocolRequest.
            String payload = AppUtils.buildMessagePayload(getActivity(), "1.16.1", stamp);
            ProtocolRequest request = new ProtocolRequest(getActivity(),
                                                          payload,
                                                          "1.16.1",
                                                          session.getTelephone(),
                                                          session.getCity());
            request.setup();
            request.execute();
            // Set only once execute has returned. If building or sending throws, it keeps its
            // earlier value.
            requestPending = true;
            request.setCallback(new RewardRecordCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // listView is null until onCreateView has run. With it present, ending the refresh and
            // hiding progress keeps the indicators from spinning with no reply to come.
            if (listView != null) {
                listView.onRefreshComplete();
                hideProgress();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible before any reply is handled, another delayed
        // refresh is posted.
        if (isVisibleToUser && !loaded) {
            scheduleRefresh();
        }
    }

    public void scheduleRefresh() {
        // new Handler() posts to the calling thread's Looper; the refresh starts 500 ms later.
        new Handler().postDelayed(new RewardRecordRefreshTask(this), 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_retry:
                // Retry only hides the empty view; the next reply's finally block decides
                // visibility again.
                emptyView.setVisibility(View.GONE);
                scheduleRefresh();
                break;
        }
    }
}
