/*
 * Shows a month's RecordModel rows in a pull-to-refresh list with paging. A pull goes through
 * FreeFlowRefreshListener, which resets paging, and reaching the last row goes through
 * FreeFlowLoadMoreListener. Both call requestPage, which builds and stamps the request for
 * sendRequest to wrap and send. FreeFlowResponseHandler then writes records, lastPage, noMoreData
 * and loaded back into this fragment and swaps footerLayout with the list.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetFreeDataFlowRecord;
import com.jx.cmcc.ict.ibelieve.model.mine.RecordModel;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FreeFlowRecordFragment extends BaseRecordFragment implements
		View.OnClickListener {
	protected PullToRefreshListView listView;
	LinearLayout footerLayout;
	FlowRecordAdapter adapter;
	List<RecordModel> records;
	protected PreferenceStore session;
	protected int page = 1;
	/**
	 * The next page to request. A refresh resets it to 1 and each reply with resultCode "0" raises
	 * it by one, so once the first page arrives a load-more asks for page 2.
	 */
	int lastPage = 1;
	/**
	 * Set by the response handler when a reply is empty or fails. It blocks load-more until the
	 * next refresh clears it.
	 */
	boolean noMoreData = false;
	int loadMode = 1; // 1表示重恢复 0表示续加
	private TextView refreshingView;
	private TextView emptyTextView;
	private View emptyView;
	private LinearLayout loadingLayout;

	public FreeFlowRecordFragment() {
		records = new ArrayList<RecordModel>();
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		super.onCreateView(layoutinflater, viewgroup, bundle);
		View view = layoutinflater.inflate(0x7f0300cb, viewgroup, false);
		session = new PreferenceStore(getActivity());
		updateMonthLabel();
		refreshingView = (TextView) view.findViewById(0x7f0c01b9);
		emptyTextView  = (TextView) view.findViewById(0x7f0c01ba);
		emptyView = view.findViewById(0x7f0c0059);
		loadingLayout = (LinearLayout) view.findViewById(0x7f0c005b);
		footerLayout = (LinearLayout) view.findViewById(0x7f0c01f6);
		footerLayout.findViewById(0x7f0c038c).setOnClickListener(this);
		listView = (PullToRefreshListView) view.findViewById(0x7f0c0058);
		listView.setMode(PullMode.PULL_FROM_START);
		adapter = new FlowRecordAdapter(getActivity(), records, page);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new FreeFlowRefreshListener(this));
		listView.setOnLastItemVisibleListener(new FreeFlowLoadMoreListener(this));
		return view;
	}

	/**
	 * 0 is View.VISIBLE and 8 is View.GONE. The load-more listener calls showLoading, and the
	 * response handler calls hideLoading on every reply.
	 */
	final void showLoading() {
		emptyView.setVisibility(0);
		loadingLayout.setVisibility(0);
	}

	final void hideLoading() {
		emptyView.setVisibility(8);
		loadingLayout.setVisibility(8);
	}

	/**
	 * Sends page i for month s; the listeners pass lastPage as i. Build or send failures are only
	 * logged, so no handler runs.
	 */
	protected void requestPage(String s, int i, int j) {
		try {
			com.cmcc.ict.woxin.protocol.content.GetFreeDataFlowRecord.Builder builder = new com.cmcc.ict.woxin.protocol.content.GetFreeDataFlowRecord.Builder();
			builder.cellphone(session.getTelephone());
			builder.accessToken(session.getAccessToken());
			builder.page((new StringBuilder()).append(i).append("").toString());
			builder.month(s);
			GetFreeDataFlowRecord getfreedataflowrecord = builder.build();
			s = AppUtils.buildStampFromResource(getActivity(),
					new String(getfreedataflowrecord.toByteArray()));
			sendRequest("2.15.1", s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * s is the message code and s1 the stamped body. The code both wraps the payload and tags the
	 * ProtocolRequest, and each reply goes to a new FreeFlowResponseHandler for this fragment.
	 */
	protected void sendRequest(String s, String s1) {
		s1 = AppUtils.buildMessagePayload(getActivity(), s, s1);
		ProtocolRequest protocolrequest = new ProtocolRequest(getActivity(), s1, s, session.getTelephone(),
				session.getCity());
		protocolrequest.prepare();
		protocolrequest.init();
		protocolrequest.send(new FreeFlowResponseHandler(this));
	}

	@Override
	public void setUserVisibleHint(boolean flag) {
		super.setUserVisibleHint(flag);
		// loaded turns true only in the response handler's finally block, so becoming visible
		// again before any reply arrives posts another delayed refresh.
		if (flag && !loaded)
			loadData();
	}

	/**
	 * Sends nothing itself. After 500 ms, FreeFlowShowRefreshingRunnable puts the list into its
	 * refreshing state.
	 */
	@Override
	public void loadData() {
		super.loadData();
		(new Handler()).postDelayed(new FreeFlowShowRefreshingRunnable(this), 500L);
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case 0x7f0c038c: 
			footerLayout.setVisibility(8);
			loadData();
			break;
		default:
			break;
		}
	}
}
