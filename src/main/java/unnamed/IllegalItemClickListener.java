/*
 * Opens the detail screen for a tapped row. It passes the matching Illegal from the activity's
 * list as a Parcelable, plus the upper-cased plate number of the current vehicle.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;

public class IllegalItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomeIllegalActivity activity;
	
	public IllegalItemClickListener(HomeIllegalActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, 
            int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, HomeIllegalDetailActivity.class);
        // The position indexes getIllegals directly, so the adapter's rows must line up one-to-one
        // with that list. Otherwise the wrong entry is sent or get throws.
        intent.putExtra("illegal", (Parcelable) HomeIllegalActivity.getIllegals(activity).get(position));
        intent.putExtra("vehicle_number", HomeIllegalActivity.getVehicle(activity).getPlateNumber().toUpperCase());
        activity.startActivity(intent);
    }

}
