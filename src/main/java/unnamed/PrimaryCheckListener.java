/*
 * Checkbox listener on HomeIllegalDetailActivity: each change stores the checked state through
 * setPictureReady, then calls refreshBindButton so the button can reflect the new flag.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;

public class PrimaryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final HomeIllegalDetailActivity activity;

    public PrimaryCheckListener(HomeIllegalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HomeIllegalDetailActivity.setPictureReady(activity, isChecked);
        HomeIllegalDetailActivity.refreshBindButton(activity);
    }
}
