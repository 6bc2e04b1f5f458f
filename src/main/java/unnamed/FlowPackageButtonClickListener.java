/*
 * Routes clicks on the recommend-package screen. The title back button finishes the activity. Each
 * of three container views opens FlowTaoCanDetailActivity with the matching entry of the
 * activity's top-package list. The three cases build the same extras and differ only in the list
 * index 0, 1 or 2. Any other view id is ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.RecommendFlowPackageActivity;

public class FlowPackageButtonClickListener implements View.OnClickListener {
	final RecommendFlowPackageActivity activity;
	
	public FlowPackageButtonClickListener(RecommendFlowPackageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.title_back_btn:
			activity.finish();
			break;

		// Container 1 maps to index 0, so the top-package list needs at least one entry when it is
		// tapped.
		case R.id.liuliang_feiyongneirong_container_1:
			bundle = new Bundle();
			// Extras are type 1, the package id, its name, its product code as productId, its
			// detail as description, an empty productType and the logo URL.
			bundle.putInt("type", 1);
			bundle.putString("id", RecommendFlowPackageActivity.getTopPackages(activity).get(0).getId());
			bundle.putString("productName", RecommendFlowPackageActivity.getTopPackages(activity).get(0).getName());
			bundle.putString("productId", RecommendFlowPackageActivity.getTopPackages(activity).get(0).getProduct_code());
			bundle.putString("description", RecommendFlowPackageActivity.getTopPackages(activity).get(0).getDetail());
			bundle.putString("productType", "");
			bundle.putString("logo_url", RecommendFlowPackageActivity.getTopPackages(activity).get(0).getLogo_url());
			activity.startActivity(new Intent(activity, FlowTaoCanDetailActivity.class).putExtras(bundle));
			break;
		// Container 2 maps to index 1, so the list needs at least two entries.
		case R.id.liuliang_feiyongneirong_container_2:
			bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("id", RecommendFlowPackageActivity.getTopPackages(activity).get(1).getId());
			bundle.putString("productName", RecommendFlowPackageActivity.getTopPackages(activity).get(1).getName());
			bundle.putString("productId", RecommendFlowPackageActivity.getTopPackages(activity).get(1).getProduct_code());
			bundle.putString("description", RecommendFlowPackageActivity.getTopPackages(activity).get(1).getDetail());
			bundle.putString("productType", "");
			bundle.putString("logo_url", RecommendFlowPackageActivity.getTopPackages(activity).get(1).getLogo_url());
			activity.startActivity(new Intent(activity, FlowTaoCanDetailActivity.class).putExtras(bundle));
			break;
		// Container 3 maps to index 2, so the list needs at least three entries.
		case R.id.liuliang_feiyongneirong_container_3:
			bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("id", RecommendFlowPackageActivity.getTopPackages(activity).get(2).getId());
			bundle.putString("productName", RecommendFlowPackageActivity.getTopPackages(activity).get(2).getName());
			bundle.putString("productId", RecommendFlowPackageActivity.getTopPackages(activity).get(2).getProduct_code());
			bundle.putString("description", RecommendFlowPackageActivity.getTopPackages(activity).get(2).getDetail());
			bundle.putString("productType", "");
			bundle.putString("logo_url", RecommendFlowPackageActivity.getTopPackages(activity).get(2).getLogo_url());
			activity.startActivity(new Intent(activity, FlowTaoCanDetailActivity.class).putExtras(bundle));
			break;
		default:
			break;
		}
	}

}
