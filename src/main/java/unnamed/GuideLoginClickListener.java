/*
 * On click, opens LoginActivity, records setFirstStartApp(true) in PreferenceStore, and then
 * finishes the guide activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.GuideActivity;
import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

public class GuideLoginClickListener implements android.view.View.OnClickListener {
	final GuideActivity activity;

	public GuideLoginClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		
		PreferenceStore ps = new PreferenceStore(activity);
		ps.setFirstStartApp(true);
		
		activity.finish();
	}
}
