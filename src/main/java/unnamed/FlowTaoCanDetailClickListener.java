/*
 * Handles clicks on the package detail screen. For the order button, type 0 closes the screen,
 * while type 1 opens a confirmation dialog built from the intent's product name and description
 * and wired to the confirm and cancel listeners; other types do nothing. The remaining ids show a
 * toast or close the screen.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;

public class FlowTaoCanDetailClickListener implements View.OnClickListener {

	final FlowTaoCanDetailActivity activity;

	public FlowTaoCanDetailClickListener(FlowTaoCanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131493642: {
			if (FlowTaoCanDetailActivity.getType(activity) == 0) {
				activity.finish();
			} else if (FlowTaoCanDetailActivity.getType(activity) == 1) {
				AlertDialog.Builder confirmDialog;
				// The constructor that takes a theme argument exists only from Honeycomb on, so
				// older devices get the default theme.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					confirmDialog = new AlertDialog.Builder(activity, 3);
				} else {
					confirmDialog = new AlertDialog.Builder(activity);
				}
				// This assumes the launching intent carries extras with productName and
				// description.
				confirmDialog.setTitle(StringResources.getString(2131624193) + activity.getIntent().getExtras().getString("productName"));
				confirmDialog.setPositiveButton(StringResources.getString(2131624177), new FlowTaoCanDetailConfirmListener(this));
				confirmDialog.setMessage(StringResources.getString(2131624192) + activity.getIntent().getExtras().getString("description"));
				confirmDialog.setNegativeButton(StringResources.getString(2131624178), new FlowTaoCanDetailCancelListener(this));
				// A purchase is made only if the positive button is pressed.
				confirmDialog.show();
			}
			break;
		}
		case 2131493643: {
			Toast.makeText(activity, StringResources.getString(2131624045), Toast.LENGTH_SHORT).show();
			break;
		}
		case 2131492925: {
			activity.finish();
			break;
		}
		default:
			break;
		}
	}
}
