package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.ui.ShowTipActivity;

/**
 * Close button of the share tip: closes the tip screen.
 */
public class ShowTipClickListener implements View.OnClickListener {
	final ShowTipActivity activity;

	public ShowTipClickListener(ShowTipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
