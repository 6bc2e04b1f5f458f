package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

/**
 * Selects the custom-amount cell when its field gains focus. Losing focus does nothing.
 */
class AmountFocusListener implements View.OnFocusChangeListener {
	final String text;
	final DigitGridAdapter adapter;
	AmountFocusListener(DigitGridAdapter paramDigitGridAdapter, String text) {
	    this.adapter = paramDigitGridAdapter;
		this.text = text;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		if (focused){
			PayPhoneBillActivity.setScrollToInput(adapter.activity, true);
			PayPhoneBillActivity.setSelectedAmountIndex(adapter.activity, adapter.getCount() - 1);
			
		    // Uses the text captured when the view was bound. Empty text means amount 0.
		    if (!TextUtils.isEmpty(text)) {
		        PayPhoneBillActivity.setAmount(adapter.activity, Integer.parseInt(text));
		    } else {
		    	PayPhoneBillActivity.setAmount(adapter.activity, 0);
		    }
		    
		    PayPhoneBillActivity.refreshAmountView(adapter.activity);

		    // Rebinds the grid so the custom cell is redrawn as selected.
		    adapter.notifyDataSetChanged();
		}
	}
}
