/*
 * Finishes the owning activity when the title back button is tapped; clicks on any other view are
 * ignored.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.NotKnowTaMarkAndReleaseActivity;

public class NotKnowTaBackClickListener implements View.OnClickListener {
	final NotKnowTaMarkAndReleaseActivity activity;
	
	public NotKnowTaBackClickListener(NotKnowTaMarkAndReleaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			activity.finish();
			break;

		default:
			break;
		}
	}

}
