/*
 * Keeps the fill-cellphone phone field in a spaced 3-4-4 form as the user types. It re-enables the
 * next button, clears the hint, and asks the activity to check the number once eleven digits are
 * present.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.FillCellphoneActivity;

public class FillCellphoneTextWatcher implements TextWatcher {
	final FillCellphoneActivity activity;

	public FillCellphoneTextWatcher(FillCellphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		// Reformat the input as "xxx xxxx xxxx"
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<s.length(); i++) {
			// Spaces are kept only at positions 3 and 8 of the old text. For example, typing
			// "1381" builds "138", then a space is inserted before the fourth character, giving
			// "138 1".
			if (i == 3 || i == 8 || s.charAt(i) != ' ') {
				sb.append(s.charAt(i));
				if ((sb.length()==4 || sb.length()==9) && sb.charAt(sb.length()-1) != ' ') {
					sb.insert(sb.length()-1, ' ');
				}
				if (sb.toString().trim().replace(" ", "").length() == 11) {
					FillCellphoneActivity.checkStatusOf(activity, sb.toString().trim().replace(" ", ""));
				}
				if (i < 13) {
					FillCellphoneActivity.getNextButton(activity).setEnabled(true);
					FillCellphoneActivity.getNextButton(activity).setTextColor(activity.getResources().getColor(2131362412));
					FillCellphoneActivity.getHintText(activity).setText("");
					FillCellphoneActivity.getHintText(activity).setVisibility(View.GONE);
				}
			}
		}
		
		// setText re-enters this watcher, so text is written back only when it changed; the
		// re-entered call sees formatted text and stops.
		if (!sb.toString().equals(s.toString())) {
			FillCellphoneActivity.getPhoneInput(activity).setText(sb.toString());
			FillCellphoneActivity.getPhoneInput(activity).setSelection(sb.length());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
