package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMessageBoxListActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.SMSLocalModel;

import java.util.HashMap;

public class SmsItemClickListener implements AdapterView.OnItemClickListener {
	
	final SpaceLocalMcloudSMSActivity activity;
	
	public SmsItemClickListener(SpaceLocalMcloudSMSActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(android.widget.AdapterView<?> arg0, View view,
			int position, long arg3) {
		HashMap<String, String> map = new HashMap<String, String>();
        SMSLocalModel item  = (SMSLocalModel) SpaceLocalMcloudSMSActivity.getAdapter(activity).getItem(position - 1);
		map.put("phoneNumber", item.address);
        map.put("threadId", item.thread_id);
        map.put("isAllChecked", String.valueOf(SpaceLocalMcloudSMSActivity.getAdapter(activity).isAllChecked(position - 1)));
        ActivityStarter.startActivity(activity, SpaceMessageBoxListActivity.class, map);
	}
}
