/*
 * Negative button of the package confirmation dialog: it only dismisses the dialog, and the owning
 * click listener is stored but not used.
 */
package unnamed;

import android.content.DialogInterface;

class FlowTaoCanDetailCancelListener implements DialogInterface.OnClickListener {

	final FlowTaoCanDetailClickListener owner;

	FlowTaoCanDetailCancelListener(FlowTaoCanDetailClickListener flowTaoCanDetailClickListener) {
		this.owner = flowTaoCanDetailClickListener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}

}
