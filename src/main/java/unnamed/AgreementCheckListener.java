/*
 * Lets the agreement checkbox enable or disable the pay button, but only while no payment is under
 * way.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalPayOfflineActivity;

public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final IllegalPayOfflineActivity activity;

	/**
	 * constructor for android code
	 */
	public AgreementCheckListener(IllegalPayOfflineActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// PayHandler sets the paying flag, after which checkbox changes no longer touch the
		// button.
		if (!IllegalPayOfflineActivity.isPayingOf(activity)) {
			IllegalPayOfflineActivity.getPayButton(activity).setEnabled(isChecked);
		}
	}
}
