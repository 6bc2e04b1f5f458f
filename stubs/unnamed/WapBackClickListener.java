/*
 * Stand-in for the counter-pay SDK's back button of the WAP page (absent): closes the page.
 */
package unnamed;

import android.view.View;

import com.pelvotix.gtf.activity.WelcomeWapActivity;

public class WapBackClickListener implements View.OnClickListener {
	private final WelcomeWapActivity activity;

	public WapBackClickListener(WelcomeWapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WelcomeWapActivity.getSelfActivity(activity).finish();
	}
}
