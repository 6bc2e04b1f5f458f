/*
 * Updates the fill-cellphone screen from a status reply: resultCode "0" clears and hides the hint
 * and enables the next button, while "4" or "6" shows the supplied info text and disables the
 * button; other codes change nothing.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.FillCellphoneActivity;

import org.json.JSONObject;

public class FillCellphoneResultCallback implements StringTripleListener {
	final FillCellphoneActivity activity;

	public FillCellphoneResultCallback(FillCellphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String msgStr, String code, String info) {
		try {
			// An empty msgStr is skipped rather than parsed; invalid JSON or a missing resultCode
			// falls into the catch and only prints a trace.
			if (!"".equals(msgStr)) {
				JSONObject msgObject = new JSONObject(msgStr);
				if ("0".equals(msgObject.getString("resultCode"))) {
					FillCellphoneActivity.getHintText(activity).setText("");
					FillCellphoneActivity.getHintText(activity).setVisibility(View.GONE);
					FillCellphoneActivity.getNextButton(activity).setEnabled(true);
					FillCellphoneActivity.getNextButton(activity).setTextColor(activity.getResources().getColor(2131362412));
				} else if ("4".equals(msgObject.getString("resultCode")) || "6".equals(msgObject.getString("resultCode"))) {
					FillCellphoneActivity.getHintText(activity).setText(info);
					FillCellphoneActivity.getHintText(activity).setVisibility(View.VISIBLE);
					FillCellphoneActivity.getNextButton(activity).setEnabled(false);
					FillCellphoneActivity.getNextButton(activity).setTextColor(activity.getResources().getColor(2131362227));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
