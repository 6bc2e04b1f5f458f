/*
 * Reacts when the custom-amount field of the amount grid gains focus. It marks that last grid cell
 * as selected, takes the typed amount into the activity, refreshes the amount display and redraws
 * the grid so the highlight moves.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

class AmountFocusListener implements View.OnFocusChangeListener {
	final DigitGridAdapter adapter;
	AmountFocusListener(DigitGridAdapter paramDigitGridAdapter) {
	    this.adapter = paramDigitGridAdapter;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		if (focused){
			PayPhoneBillActivity.setScrollToInput(adapter.activity, true);
			// The custom field is always the last cell, so with 6 preset amounts the count is 7
			// and the index set is 6.
			PayPhoneBillActivity.setSelectedAmountIndex(adapter.activity, adapter.getCount() - 1);
			
		    // Uses the field's current text. Empty text means amount 0.
		    String text = ((EditText) view).getText().toString();
		    if (!TextUtils.isEmpty(text)) {
		        PayPhoneBillActivity.setAmount(adapter.activity, Integer.parseInt(text));
		    } else {
		    	PayPhoneBillActivity.setAmount(adapter.activity, 0);
		    }
		    
		    PayPhoneBillActivity.refreshAmountView(adapter.activity);

		    // Redraws every cell so the selected background leaves the preset that held it before.
		    adapter.notifyDataSetChanged();
		}
	}
}
