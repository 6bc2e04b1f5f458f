/*
 * OK handler of the order dialog: it reads the product code of the package at the owner's
 * position, calls buyProduct with type "1" and flag "0", then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;

class FlowPackageConfirmListener implements DialogInterface.OnClickListener {
	final FlowPackageClickListener owner;

	FlowPackageConfirmListener(FlowPackageClickListener flowpackageclicklistener) {
		owner = flowpackageclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.adapter.buyProduct(
				((FlowPackageListModel) owner.adapter.packages.get(owner.position))
						.getProduct_code(), "1", "0");
		dialog.dismiss();
	}
}
