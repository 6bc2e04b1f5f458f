/*
 * Dialog button handler for InspectionDetailActivity whose only action is to dismiss the dialog
 * that was clicked; which button was pressed does not matter.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionDetailActivity;

/**
 * 对话框消失回调函数
 */
public class DismissClickListener2 implements DialogInterface.OnClickListener {
	final InspectionDetailActivity activity;

	/**
	 * constructor for android code
	 */
	public DismissClickListener2(InspectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
