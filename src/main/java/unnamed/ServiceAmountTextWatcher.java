/*
 * Filters a money amount as the user types into the activity's amount input. It clears a bad first
 * character and cuts the text to at most two decimal places, putting the cursor back at the end.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;

public class ServiceAmountTextWatcher implements TextWatcher {
	
	final ServiceWaterElectronicGasResultToPayActivity activity;

	public ServiceAmountTextWatcher(ServiceWaterElectronicGasResultToPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		String str = text.toString();
		int sLength = text.toString().length();

		// A one-character entry that is not a digit 1 to 9, such as "0" or ".", clears the field,
		// so an amount can never start with zero or a point.
		if ((sLength == 1 && str.equals("0"))
				|| (sLength == 1 && !"123456789".contains(str))) {
			
			ServiceWaterElectronicGasResultToPayActivity.getAmountInput(activity).setText("");
		}

		// 判断是否有小数点
		if (str.contains(".")) {
			// 小数点后最多保留两位
			int position = str.indexOf(".");
			// For "12.345" the point is at 2, and 2 + 3 = 5 < 6, so the text becomes substring(0,
			// 5) = "12.34". Calling setText re-enters this watcher, but the cut text fails this
			// test, so the calls stop there.
			if (position + 3 < str.length()) {
				String trueStr = str.substring(0, position + 2 + 1);
				
				// 截断为两位小数
				ServiceWaterElectronicGasResultToPayActivity.getAmountInput(activity).setText(trueStr);

				// 设置新的光标所在位置
				ServiceWaterElectronicGasResultToPayActivity.getAmountInput(activity).setSelection(trueStr.length());
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

}
