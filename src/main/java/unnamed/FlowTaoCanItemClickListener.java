/*
 * Opens the detail screen for a tapped package. The bundle carries type 0, an empty id, and the
 * chosen entry's display name, product id, description and product type.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;
import com.jx.cmcc.ict.ibelieve.model.communicate.FlowTaoCanModel;

public class FlowTaoCanItemClickListener implements AdapterView.OnItemClickListener {

	final FlowTaoCanActivity activity;

	public FlowTaoCanItemClickListener(FlowTaoCanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position 0 opens nothing; any other position p reads list entry p - 1, so tapping
		// position 3 passes the data of entry 2.
		if (arg2 != 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			bundle.putString("id", "");
			bundle.putString("productName", ((FlowTaoCanModel) FlowTaoCanActivity.getTaoCanList(activity).get(arg2 - 1)).productName); // 套餐显示名称
			bundle.putString("productId", ((FlowTaoCanModel) FlowTaoCanActivity.getTaoCanList(activity).get(arg2 - 1)).productId); // 套餐id
			bundle.putString("description", ((FlowTaoCanModel) FlowTaoCanActivity.getTaoCanList(activity).get(arg2 - 1)).description); // 套餐描述
			bundle.putString("productType", ((FlowTaoCanModel) FlowTaoCanActivity.getTaoCanList(activity).get(arg2 - 1)).productType);
			activity.startActivity(new Intent(activity, FlowTaoCanDetailActivity.class).putExtras(bundle));
		}
	}
}
