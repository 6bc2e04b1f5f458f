/*
 * Opens FlowTaoCanDetailActivity for a tapped row of the package list. It passes the same extras
 * as the top-package buttons: type 1, id, name, product code as productId, detail as description,
 * logo URL and an empty productType.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.RecommendFlowPackageActivity;

public class FlowPackageItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendFlowPackageActivity activity;
	
	public FlowPackageItemClickListener(RecommendFlowPackageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		// The tap position is used directly as the index into the package list, so list rows and
		// list entries must line up one to one.
		bundle.putString("id", RecommendFlowPackageActivity.getPackageList(activity).get(position).getId());
		bundle.putString("productName", RecommendFlowPackageActivity.getPackageList(activity).get(position).getName());
		bundle.putString("productId", RecommendFlowPackageActivity.getPackageList(activity).get(position).getProduct_code());
		bundle.putString("description", RecommendFlowPackageActivity.getPackageList(activity).get(position).getDetail());
		bundle.putString("logo_url", RecommendFlowPackageActivity.getPackageList(activity).get(position).getLogo_url());
		bundle.putString("productType", "");
		activity.startActivity(new Intent(activity, FlowTaoCanDetailActivity.class).putExtras(bundle));
	}

}
