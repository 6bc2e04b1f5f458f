/*
 * Lists flow-donation records for a month, page by page, in a pull-to-refresh list. Loading starts
 * only when the page becomes visible while BaseRecordFragment's loaded flag is false. loadData
 * also posts ShowRefreshingRunnable half a second later. requestRecords builds the "2.17.1" query
 * for a month and page, and requestWithParams sends it, with RecordResponseHandler2 taking the
 * reply. The refresh listener, the last-item listener and that handler all receive this fragment,
 * whose package-visible fields hold the list and paging state.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetDonatedFlowRecord;
import com.jx.cmcc.ict.ibelieve.model.mine.SendGoldRecordModel;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询流量赠送记录，分页的
 *
 */
public class PagedRecordFragment extends BaseRecordFragment implements
		View.OnClickListener {

	List<SendGoldRecordModel> records = new ArrayList<SendGoldRecordModel>();
	PullToRefreshListView listView;
	SendGoldRecordAdapter2 adapter;
	
	/**
	 * Paging starts at page 1 with one known page.
	 */
	int page = 1;
	boolean loading = false;
	private TextView totalText;
	private TextView countText;
	private TextView pageText;
	private View emptyPanel;
	LinearLayout bottomBar;
	private LinearLayout footerPanel;
	
	int totalPages = 1;
	int pageSize;
	
	private PreferenceStore session;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(2130903230,
				container, false);
		session = new PreferenceStore(getActivity());
		
		updateMonthLabel();
		
		countText = (TextView) rootView.findViewById(R.id.send_gold_record_paged_number);
		totalText = (TextView) rootView.findViewById(R.id.send_gold_record_paged_total);
		pageText = (TextView) rootView.findViewById(R.id.send_gold_record_paged_page);
		
		emptyPanel = rootView.findViewById(2131492953);
		footerPanel = (LinearLayout) rootView.findViewById(R.id.footer_panel);
		// The view with id empty_panel is held as bottomBar; its button retries the load through
		// onClick.
		bottomBar = (LinearLayout) rootView.findViewById(R.id.empty_panel);
		bottomBar.findViewById(R.id.button).setOnClickListener(this);

		listView = (PullToRefreshListView) rootView.findViewById(2131492952);
        // Only a pull from the top triggers refresh; reaching the last item goes through
        // RecordLoadMoreListener2.
        listView.setMode(PullRefreshMode.PULL_FROM_START);
		adapter = new SendGoldRecordAdapter2(getActivity(), records, pageSize);
		listView.setAdapter(adapter);
		
		listView.setOnRefreshListener(new RecordRefreshListener2(this));
		listView.setOnLastItemVisibleListener(new RecordLoadMoreListener2(this));
		
		return rootView;
	}

	/**
	 * emptyPanel and footerPanel always change together: shown here, hidden by hidePanels.
	 */
	final void showPanels() {
        emptyPanel.setVisibility(View.VISIBLE);
        footerPanel.setVisibility(View.VISIBLE);
    }

	// 设置刷新时动画的显示与隐藏
    final void hidePanels() {
        emptyPanel.setVisibility(View.GONE);
        footerPanel.setVisibility(View.GONE);
    }



	/**
	 * position goes into the page field as a decimal string, so 3 sends "3". If building or
	 * stamping throws, the trace is printed and no request is sent.
	 */
	final void requestRecords(String month, int position, int show) {
		try {
			GetDonatedFlowRecord.Builder builder = new GetDonatedFlowRecord.Builder();
			builder.cellphone(session.getTelephone());
			builder.accessToken(session.getAccessToken());
			builder.month(month);
			builder.page(position + "");
			GetDonatedFlowRecord message = builder.build();
			requestWithParams("2.17.1", AppUtils.buildStampFromResource(getActivity(), new String(message.toByteArray())));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 通过传入参数处理流量赠送记录
	 * 
	 * @param protoVer
	 *            版本号
	 * @param analyticsInfo
	 *            封包信息
	 */
	protected void requestWithParams(String protoVer,
			String analyticsInfo) {
		
		// The same protoVer is given to both the payload and the request. RecordResponseHandler2
		// processes the reply.
		String payload = AppUtils.buildMessagePayload(getActivity(), protoVer, analyticsInfo);
		ProtocolRequest http = new ProtocolRequest(getActivity(), payload,
				protoVer, session.getTelephone(), session.getCity());
		http.initParams();
		http.initHeaders();
		http.execute(new RecordResponseHandler2(this));
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only on becoming visible, and only while the base class's loaded flag is false.
		if (isVisibleToUser) {
			// 重新加载
			if(!loaded){
				loadData();
			}
		}
	}

	@Override
	public void loadData() {
		super.loadData();
		// new Handler() binds to the calling thread's looper, so ShowRefreshingRunnable runs on
		// that thread 500 ms after the base load starts.
		new Handler().postDelayed(new ShowRefreshingRunnable(this), 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			// Retry: hides the bar that holds the retry button before loading again.
			bottomBar.setVisibility(View.GONE);
			loadData();
			break;
		default:
			break;
		}
	}
}
