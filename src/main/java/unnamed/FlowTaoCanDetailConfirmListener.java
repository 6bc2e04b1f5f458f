/*
 * Positive button of the package confirmation dialog: it asks the owner's activity to purchase its
 * product id with the fixed arguments "1" and "0", then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;

/**
 * 套餐提交确认
 */
class FlowTaoCanDetailConfirmListener implements DialogInterface.OnClickListener {

	final FlowTaoCanDetailClickListener owner;

	FlowTaoCanDetailConfirmListener(FlowTaoCanDetailClickListener flowTaoCanDetailClickListener) {
		this.owner = flowTaoCanDetailClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 确认下单
		FlowTaoCanDetailActivity.invokePurchase(owner.activity, FlowTaoCanDetailActivity.getProductId(owner.activity), "1", "0");
		dialog.dismiss();
	}

}
