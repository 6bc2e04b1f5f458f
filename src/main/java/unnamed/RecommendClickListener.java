/*
 * Opens RecommendFlowPackageActivity from the adapter's activity on any click; it holds no
 * position, so every row leads to the same screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.RecommendFlowPackageActivity;

class RecommendClickListener implements View.OnClickListener{
	
	final RecommendFlowPackageAdapter owner;
	
	RecommendClickListener(RecommendFlowPackageAdapter owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.startActivity(new Intent(owner.activity,RecommendFlowPackageActivity.class));
	}
}
