/*
 * Closes the flow prompt dialog and saves the opposite of its checked state, so checking the box
 * turns the flow open prompt off; the flag is saved before the dialog is dismissed.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanActivity;

public class FlowTaoCanPopupClickListener implements View.OnClickListener {

	final FlowTaoCanActivity activity;

	public FlowTaoCanPopupClickListener(FlowTaoCanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FlowTaoCanActivity.getUserInfo(activity).setFlowOpenPrompt(!FlowTaoCanActivity.getProgressDialog(activity).isChecked());
		FlowTaoCanActivity.getProgressDialog(activity).dismiss();
	}
}
