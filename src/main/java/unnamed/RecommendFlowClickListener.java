/*
 * Click handler for the recommended package screen. The header's left button closes the activity,
 * and each of the three top-package views opens the detail screen for the entry at index 0, 1 or 2
 * of the activity's top list; clicks on any other view are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.RecommendFlowPackageActivity;

public class RecommendFlowClickListener implements View.OnClickListener {

    final RecommendFlowPackageActivity activity;

    public RecommendFlowClickListener(RecommendFlowPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_layout_leftbutton:
                activity.finish();
                break;
            // These extras use the same keys as FlowPackageItemClickListener2, so the detail
            // screen treats top and regular packages alike; type is always 1 here.
            case R.id.vTopPackage1:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // The top list must hold at least one entry before this view is clicked, or get(0)
                // throws IndexOutOfBoundsException; FlowPackageResponseHandler adds entries there
                // for product_type "2".
                bundle.putString("id", RecommendFlowPackageActivity.getTopPackages(activity).get(0).getId());
                bundle.putString("productName", RecommendFlowPackageActivity.getTopPackages(activity).get(0).getName());
                bundle.putString("productId", RecommendFlowPackageActivity.getTopPackages(activity).get(0).getProduct_code());
                bundle.putString("description", RecommendFlowPackageActivity.getTopPackages(activity).get(0).getDetail());
                bundle.putString("logo_url", RecommendFlowPackageActivity.getTopPackages(activity).get(0).getLogo_url());
                activity.startActivity(new Intent(activity, FlowTaoCanDetailActivity.class).putExtras(bundle));
                break;
            case R.id.vTopPackage2:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                // This view needs at least two top entries. FlowPackageResponseHandler sorts only
                // the regular list, so index 1 is the second top item in response order.
                bundle2.putString("id", RecommendFlowPackageActivity.getTopPackages(activity).get(1).getId());
                bundle2.putString("productName", RecommendFlowPackageActivity.getTopPackages(activity).get(1).getName());
                bundle2.putString("productId", RecommendFlowPackageActivity.getTopPackages(activity).get(1).getProduct_code());
                bundle2.putString("description", RecommendFlowPackageActivity.getTopPackages(activity).get(1).getDetail());
                bundle2.putString("logo_url", RecommendFlowPackageActivity.getTopPackages(activity).get(1).getLogo_url());
                activity.startActivity(new Intent(activity, FlowTaoCanDetailActivity.class).putExtras(bundle2));
                break;
            case R.id.vTopPackage3:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 1);
                // This view needs three entries; with only two loaded, get(2) throws
                // IndexOutOfBoundsException.
                bundle3.putString("id", RecommendFlowPackageActivity.getTopPackages(activity).get(2).getId());
                bundle3.putString("productName", RecommendFlowPackageActivity.getTopPackages(activity).get(2).getName());
                bundle3.putString("productId", RecommendFlowPackageActivity.getTopPackages(activity).get(2).getProduct_code());
                bundle3.putString("description", RecommendFlowPackageActivity.getTopPackages(activity).get(2).getDetail());
                bundle3.putString("logo_url", RecommendFlowPackageActivity.getTopPackages(activity).get(2).getLogo_url());
                activity.startActivity(new Intent(activity, FlowTaoCanDetailActivity.class).putExtras(bundle3));
                break;
            default:
                break;
        }
    }
}
