/*
 * Dialog button handler for the order screen that closes the dialog and opens the phone dialer
 * with the current order's contact number filled in. The dialer only shows the number; the user
 * still has to place the call.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionOrderActivity;

/**
 * 拨打电话按钮的事件
 */
public class CallPhoneClickListener implements DialogInterface.OnClickListener {
    final InspectionOrderActivity activity;

    public CallPhoneClickListener(InspectionOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + InspectionOrderActivity.getOrder(activity).linkphone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
