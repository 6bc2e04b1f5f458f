/*
 * Opens the package detail screen for a tapped row of the recommended list, copying the package's
 * id, name, product code, detail text and logo URL into the launch extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.RecommendFlowPackageActivity;

public class FlowPackageItemClickListener2 implements AdapterView.OnItemClickListener {

    final RecommendFlowPackageActivity activity;

    public FlowPackageItemClickListener2(RecommendFlowPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Type 1 is the same value the top-package buttons in RecommendFlowClickListener send.
        bundle.putInt("type", 1);
        // position indexes the activity's flow package list directly, so the adapter must show
        // that list in the same order with no header rows; each line here reads the list again.
        bundle.putString("id", RecommendFlowPackageActivity.getFlowPackages(activity).get(position).getId());
        bundle.putString("productName", RecommendFlowPackageActivity.getFlowPackages(activity).get(position).getName());
        bundle.putString("productId", RecommendFlowPackageActivity.getFlowPackages(activity).get(position).getProduct_code());
        bundle.putString("description", RecommendFlowPackageActivity.getFlowPackages(activity).get(position).getDetail());
        bundle.putString("logo_url", RecommendFlowPackageActivity.getFlowPackages(activity).get(position).getLogo_url());
        activity.startActivity(new Intent(activity, FlowTaoCanDetailActivity.class).putExtras(bundle));
    }

}
