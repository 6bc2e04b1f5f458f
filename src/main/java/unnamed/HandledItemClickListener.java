/*
 * Opens HomeIllegalDetailActivity for a tapped row of the handled list, passing the row's record
 * and the vehicle number as intent extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalHandledActivity;

public class HandledItemClickListener implements AdapterView.OnItemClickListener {
    final HomeIllegalHandledActivity activity;

    public HandledItemClickListener(HomeIllegalHandledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, HomeIllegalDetailActivity.class);
        // The position indexes the activity's own list, so that list must hold the same rows in
        // the same order as the adapter shows; the cast needs each element to be Parcelable.
        intent.putExtra("illegal", (Parcelable) HomeIllegalHandledActivity.getIllegals(activity).get(position));
        intent.putExtra("vehicle_number", HomeIllegalHandledActivity.getVehicle(activity).getNumber());
        activity.startActivity(intent);
    }
}
