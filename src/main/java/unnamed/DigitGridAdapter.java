/*
 * Lays out the amount grid of the pay activity: one cell per preset amount, followed by a last
 * cell holding an editable custom amount. The cell whose position equals the activity's selected
 * index gets the selected background and red text. The custom cell is wired to a text watcher and
 * to AmountFocusListener, which update the activity's amount and selection.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

public class DigitGridAdapter extends BaseAdapter {
	final PayPhoneBillActivity activity;
	/**
	 * Used for the drawables and colours of the highlight, while `activity` inflates the cells.
	 */
	private Context context;

	public DigitGridAdapter(PayPhoneBillActivity paramPayPhoneBillActivity, Context paramContext) {
		this.activity = paramPayPhoneBillActivity;
		
		this.context = paramContext;
	}

	@Override
	public int getCount() {
		// One extra cell is added after the presets for the custom amount, e.g. 5 presets give 6
		// cells.
		return PayPhoneBillActivity.getPresetAmounts(activity).length + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept, so the three views are looked up on every call, whether the view is
		// new or recycled.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.layout_linear_grid_item, null);
		}
		EditText editText = (EditText) convertView.findViewById(R.id.amount_input_pre);
		TextView textView = (TextView) convertView.findViewById(R.id.amount_name_pre);
		FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.amount_item_bg);

		if (position == getCount() - 1) {// 自定义面值
			editText.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
			// Focus is dropped when the custom cell is not selected, so picking a preset takes the
			// caret out of the field.
			if (PayPhoneBillActivity.getSelectedAmountIndex(activity) != position) {
				editText.clearFocus();
			}
			// Removing before adding keeps a recycled cell from gaining the same watcher twice,
			// which would apply each edit twice.
			editText.removeTextChangedListener(PayPhoneBillActivity.getContactWatcher(activity));
			editText.addTextChangedListener(PayPhoneBillActivity.getContactWatcher(activity));
			
			// The listener parses the text the field holds when it gains focus.
			editText.setOnFocusChangeListener(new AmountFocusListener(this));
			
		} else {
			// A preset of 50 is shown as "50 " followed by the yuan string.
			textView.setText(PayPhoneBillActivity.getPresetAmounts(activity)[position] + " " + StringResolver.getString(R.string.life_yuan));
			editText.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
		}
		if (position == PayPhoneBillActivity.getSelectedAmountIndex(activity)) {
			frameLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.digit_background_selected));
			textView.setTextColor(context.getResources().getColor(R.color.text_red));
			// The request goes to the label, which the custom cell hides.
			textView.requestFocus();
		} else {
			frameLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.digit_background));
			textView.setTextColor(context.getResources().getColor(R.color.com_item_text_color));
		}

		return convertView;
	}
}
