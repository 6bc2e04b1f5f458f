/*
 * Applies a tapped preset amount on the bill payment screen, then redraws the amount view and the
 * preset list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

public class PayPhoneBillMonthClickListener implements AdapterView.OnItemClickListener {

	final PayPhoneBillActivity activity;

	public PayPhoneBillMonthClickListener(PayPhoneBillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The index is stored before the refresh calls so that both the amount view and the
		// adapter redraw see the new selection.
		PayPhoneBillActivity.setSelectedAmountIndex(this.activity, position);
		// The preset string at the tapped position is parsed, so "50" sets 50, while a non-numeric
		// preset throws NumberFormatException.
		PayPhoneBillActivity.setAmount(
				this.activity,
				Integer.parseInt(PayPhoneBillActivity
						.getPresetAmounts(this.activity)[position]));
		PayPhoneBillActivity.refreshAmountView(this.activity);
		PayPhoneBillActivity.getAmountAdapter(this.activity).notifyDataSetChanged();
	}

}
