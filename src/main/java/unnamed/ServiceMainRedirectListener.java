/*
 * Dialog button handler that closes the dialog and returns to ServiceIllegalMainActivity with an
 * integer extra of 1 under the key "lisence". FLAG_ACTIVITY_CLEAR_TOP brings an existing instance
 * of that activity in the task to the top and finishes the activities above it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceIllegalMainActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;

public class ServiceMainRedirectListener implements DialogInterface.OnClickListener {
    final HomeIllegalDetailActivity activity;

    public ServiceMainRedirectListener(HomeIllegalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, ServiceIllegalMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("lisence", 1);
        activity.startActivity(intent);
    }
}
