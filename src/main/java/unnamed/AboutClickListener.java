/*
 * Closes the about screen when its back button is clicked; clicks on any other view id do nothing.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.AboutActivity;

public class AboutClickListener implements View.OnClickListener {

	final AboutActivity activity;

	public AboutClickListener(AboutActivity acti) {
		activity = acti;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.about_btn_back: // 返回
				activity.finish();
				break;
	
		}
	}

}
