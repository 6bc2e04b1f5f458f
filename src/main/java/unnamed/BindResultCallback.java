/*
 * Reacts to a vehicle-binding reply. Code "0" shows a success toast, sets the add-car flag to "1"
 * and sets PunishState.bindChanged. Code "-2" toasts the server's info, and any other code toasts
 * a fixed literal.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;

public class BindResultCallback implements StringTripleListener {

	final HomeIllegalActivity activity;
	
	public BindResultCallback(HomeIllegalActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onInfo(String response, String type, String info) {
		if ("0".equals(type)) {
			Toast.makeText(activity, StringResources.getString(R.string.illegal_add_success), Toast.LENGTH_SHORT).show();
			HomeIllegalActivity.setAddCarVisible(activity, "1");
			PunishState.bindChanged = true;
		} else if ("-2".equals(type)) {
			Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
		}
	}

}
