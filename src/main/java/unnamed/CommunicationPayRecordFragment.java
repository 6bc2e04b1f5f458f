/*
 * Shows the user's payment records of one type, taken from the launching intent's "type" extra,
 * and opens a detail screen for a tapped record. onCreateView wires the list to RecordAdapter,
 * then loadRecords sends a "3.31.1" query. RecordLoadCallback parses the reply into records and
 * totalFee, then shows either the list or emptyView. RecordAdapter and the callback read records,
 * activity, adapter and the views straight from this fragment, so those fields are package-visible
 * and must be set before a reply arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cmcc.ict.woxin.protocol.content.QueryChargeCellphonePayRecord;
import com.jx.cmcc.ict.ibelieve.activity.mine.CommunicationPaymentDetailActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.CommunicationPayRecordModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录页面
 */
public class CommunicationPayRecordFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private PreferenceStore session;
	LinearLayout emptyView;
	Activity activity;
	
	ListView listView;
	RecordAdapter adapter;
	
	/**
	 * 缴费总额
	 */
	float totalFee = 0;
	/**
	 * 通信账单记录
	 */
	List<SectionListItem> records = new ArrayList<SectionListItem>();
	
	private List<String> labels = new ArrayList<String>();
	private List<String> values = new ArrayList<String>();
	/**
	 * 通信账单类别
	 */
	private String recordType = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(2130903228,
				container, false);
		activity = getActivity();
		getActivity().setTheme(2131230723);
		session = new PreferenceStore(activity);
		if (activity.getIntent() != null) {
			if (activity.getIntent().getExtras() != null) {
				recordType = activity.getIntent().getExtras().getString("type");
			}
		}
		// getString yields null when the extras lack "type", so this line turns a missing extra
		// into the empty type sent in the query.
		recordType = recordType == null ? "" : recordType;
		
		// initViews must run before loadRecords, because RecordLoadCallback touches adapter,
		// emptyView and listView when the reply comes in.
		initViews(rootView);
		
		loadRecords();
		return rootView;
	}

	private void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.listview);
		adapter = new RecordAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_panel);
        emptyView.findViewById(R.id.button).setOnClickListener(this);
	}

	/**
	 * records and totalFee are not cleared here, so every successful reply, including one after a
	 * retry, appends to them.
	 */
	private void loadRecords() {
		try {
			
			QueryChargeCellphonePayRecord.Builder builder = new QueryChargeCellphonePayRecord.Builder();
			
			builder.cellphone(session.getTelephone());
			builder.accessToken(session.getAccessToken());
			builder.type(recordType);
			builder.date("");
			builder.dateType("");
			QueryChargeCellphonePayRecord message = builder.build();
			String stamp = AppUtils.buildStampFromResource(activity, new String(message.toByteArray()));
			String payload = AppUtils.buildMessagePayload(activity, "3.31.1", stamp);
			ProtocolRequest http = new ProtocolRequest(activity, payload, "3.31.1", session.getTelephone(), session.getCity());
			http.initParams();
			http.initHeaders();
			http.execute(new RecordLoadCallback(this));
			
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.button:
				// Retry from the empty panel: it stays hidden until RecordLoadCallback again
				// chooses between list and panel.
				emptyView.setVisibility(View.GONE);
				loadRecords();
				break;
			case R.id.menu_button:
				String[] array = labels.toArray(new String[values.size()]); //values.size()为数组根据list的长度进行创建
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions map straight onto records because this list has no header views, and
		// RecordLoadCallback only adds type-0 items that carry a CommunicationPayRecordModel.
		CommunicationPayRecordModel record = (CommunicationPayRecordModel) records.get(position).getDataObject();
		Bundle args = new Bundle();
		args.putString("snid", record.snid);
		args.putString("from", "0");
		getActivity().startActivity(
				new Intent(activity, CommunicationPaymentDetailActivity.class).putExtras(args));
	}
}
