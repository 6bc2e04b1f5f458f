package com.jx.cmcc.ict.ibelieve.fragment.mine.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.mine.MessageTrafficWarningAdapter;
import com.jx.cmcc.ict.ibelieve.db.dao.FlowExceedMsg;
import com.jx.cmcc.ict.ibelieve.db.manager.FlowExceedMsgDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.FlowExceedMsgDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息中，流量预警：the flow-exceed messages the push receiver stored for this number, newest
 * first. Once shown they are marked read ("1"; the receiver stores them as "0").
 */
public class TrafficWarningFragment extends Fragment {
	private ListView listView;
	private MessageTrafficWarningAdapter adapter;
	private List<FlowExceedMsg> messages = new ArrayList<FlowExceedMsg>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_traffic_warning, container, false);
		listView = (ListView) view.findViewById(R.id.listview);
		adapter = new MessageTrafficWarningAdapter(getActivity(), messages);
		listView.setAdapter(adapter);
		loadMessages();
		return view;
	}

	private void loadMessages() {
		try {
			FlowExceedMsgDBManager manager = new FlowExceedMsgDBManagerImpl(getActivity());
			messages.clear();
			messages.addAll(manager.listFlowExceedMsgsOrderByTimeDesc(new SharePreferenceUtil(getActivity()).getTelephone()));
			adapter.notifyDataSetChanged();
			for (FlowExceedMsg msg : messages) {
				if ("0".equals(msg.getIsRead())) {
					FlowExceedMsg read = new FlowExceedMsg(msg.getId(), msg.getMsgType(), msg.getCellphone(), msg.getLeftPercent(),
							msg.getProductId(), msg.getUsedCount(), msg.getTotalCount(), msg.getNoticeTime(), msg.getProductName(), "1",
							msg.getResever1(), msg.getResever2(), msg.getResever3(), msg.getResever4(), msg.getResever5());
					manager.updateFlowExceedMsg(read);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
