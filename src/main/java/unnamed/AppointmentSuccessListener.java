package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalMyVehicleActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;

/**
 * Runs after an inspection appointment is reported. Only code "0" shows the success toast and
 * returns to the vehicle screen; any other code shows the error.
 */
public class AppointmentSuccessListener implements StringTripleListener {
    final InspectionDetailActivity activity;

    public AppointmentSuccessListener(InspectionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String result, String code, String message) {
        if (!"0".equals(code)) {
            // paid already: no second payment from this screen
            InspectionDetailActivity.getAppointButton(activity).setEnabled(false);
            Toast.makeText(activity.getApplicationContext(), TextUtils.isEmpty(message)
                    ? ResUtils.getString(R.string.life_err_service) : message, Toast.LENGTH_SHORT).show();
            return;
        }
        PunishState.flagD = true;
        Toast.makeText(activity.getApplicationContext(), "预约年检成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setClass(activity, IllegalMyVehicleActivity.class);
        Vehicle vehicle = InspectionDetailActivity.getVehicle(activity);
        intent.putExtra("vehicle", vehicle);
        // CLEAR_TOP reuses an IllegalMyVehicleActivity already in the task and closes the screens
        // above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
