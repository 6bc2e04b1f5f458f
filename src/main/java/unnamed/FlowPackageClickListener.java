/*
 * Handles a tap on a row's buy button by showing a confirmation dialog for the package at the
 * captured position. The title and message join resource prefixes with the package name and
 * detail; OK hands off to FlowPackageConfirmListener, which orders through the adapter, and Cancel
 * to FlowPackageCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;

class FlowPackageClickListener implements View.OnClickListener {

	final FlowPackageAdapter adapter;
	final int position;

	FlowPackageClickListener(FlowPackageAdapter flowpackageadapter,
			int position) {
		adapter = flowpackageadapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder alertdialog_builder;
		// From API 11 onward the dialog uses the Holo light theme; older platforms get the default
		// builder.
		if (Build.VERSION.SDK_INT >= 11) {
			alertdialog_builder = new AlertDialog.Builder(adapter.activity,
					android.app.AlertDialog.THEME_HOLO_LIGHT);
		} else {
			alertdialog_builder = new AlertDialog.Builder(adapter.activity);
		}
		alertdialog_builder.setTitle((new StringBuilder())
				.append(StringResources.getString(R.string.communicate_flow_order_dialog))
				.append(((FlowPackageListModel) adapter.packages
						.get(position)).getName()).toString());
		alertdialog_builder.setPositiveButton(
				StringResources.getString(R.string.communicate_flow_order_alert_OK),
				new FlowPackageConfirmListener(this));
		alertdialog_builder
				.setMessage((new StringBuilder())
						.append(StringResources
								.getString(R.string.communicate_flow_order_dialog_description))
						.append(((FlowPackageListModel) adapter.packages
								.get(position)).getDetail()).toString());
		alertdialog_builder.setNegativeButton(
				StringResources.getString(R.string.communicate_flow_order_alert_cancel),
				new FlowPackageCancelListener(this));
		alertdialog_builder.show();
	}
}
