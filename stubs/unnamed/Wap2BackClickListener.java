/*
 * Stand-in for the counter-pay SDK's back button of the second WAP page (absent): closes the page.
 */
package unnamed;

import android.view.View;

import com.pelvotix.gtf.activity.WelcomeWapActivity2;

public class Wap2BackClickListener implements View.OnClickListener {
	private final WelcomeWapActivity2 activity;

	public Wap2BackClickListener(WelcomeWapActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
