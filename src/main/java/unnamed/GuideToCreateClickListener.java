/*
 * Leaves the gesture guide screen for the create screen on click. It first resets the app
 * component obtained from Global, then starts CreateGesturePasswordActivity and finishes the
 * guide, so back does not return to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.ui.lockpattern.CreateGesturePasswordActivity;
import com.jx.cmcc.ict.ibelieve.ui.lockpattern.GuideGesturePasswordActivity;

public class GuideToCreateClickListener implements View.OnClickListener {
    final GuideGesturePasswordActivity activity;

    public GuideToCreateClickListener(GuideGesturePasswordActivity activity){
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Global.getInstance2().getAppComponent().reset();
	Intent intent = new Intent(activity,
				   CreateGesturePasswordActivity.class);
	activity.startActivity(intent);
	activity.finish();
    }
}
