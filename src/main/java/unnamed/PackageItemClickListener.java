package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;
import com.jx.cmcc.ict.ibelieve.ui.IBelieveFlowPackageActivity;

/**
 * Opens the package detail screen for the tapped row of the flow package list.
 */
public class PackageItemClickListener implements AdapterView.OnItemClickListener {
	final IBelieveFlowPackageActivity activity;

	public PackageItemClickListener(IBelieveFlowPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FlowPackageListModel item = (FlowPackageListModel) IBelieveFlowPackageActivity.getList(activity).get(position);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putString("id", item.getId());
		bundle.putString("productName", item.getName());
		bundle.putString("productId", item.getProduct_code());
		bundle.putString("description", item.getDetail());
		bundle.putString("logo_url", item.getLogo_url());
		bundle.putString("productType", "");
		activity.startActivity(new Intent(activity, FlowTaoCanDetailActivity.class).putExtras(bundle));
	}
}
