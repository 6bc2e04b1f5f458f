/*
 * Click handler that closes IllegalOfflineHandledActivity, returning to the screen beneath it in
 * the back stack.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalOfflineHandledActivity;

public class FinishOnClickListener2 implements View.OnClickListener {
	final IllegalOfflineHandledActivity activity;

	/**
	 * constructor for android code
	 */
	public FinishOnClickListener2(IllegalOfflineHandledActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
