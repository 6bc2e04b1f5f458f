/*
 * Lists Vehicle records, each row showing an icon area with the plate number's first character,
 * the full plate number and the vehicle detail. getView reuses a recycled LinearLayout through its
 * VehicleViewHolder tag, or inflates a new row and fills the holder, then binds the vehicle at
 * that position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;

import java.util.ArrayList;

public class VehicleAdapter extends BaseAdapter {

    /** The context. */
    private Context context;

    /** The vehicles. */
    private ArrayList<Vehicle> vehicles;

    /**
     * Instantiates a new vehicle adapter.
     *
     * @param context
     *            the context
     * @param vehicles
     *            the vehicles
     */
    public VehicleAdapter(Context context, ArrayList<Vehicle> vehicles) {
        this.context = context;
        this.vehicles = vehicles;
    }

    @Override
    public int getCount() {
        return vehicles.size();
    }

    @Override
    public Object getItem(int position) {

        return vehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleViewHolder holder;
        // Only a recycled LinearLayout is reused. Null or any other view leads to a fresh inflate
        // and a new holder tagged on it.
        if (convertView != null && convertView instanceof LinearLayout) {
            holder = (VehicleViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context,
                    2130903355, null);
            holder = new VehicleViewHolder(this);
            holder.numberText = (TextView) convertView
                    .findViewById(2131492929);
            holder.plateText = (TextView) convertView
                    .findViewById(2131494063);
            holder.detailText = (TextView) convertView
                    .findViewById(2131492939);
            holder.iconLayout = (RelativeLayout) convertView
                    .findViewById(2131494062);
            holder.statusText = (TextView) convertView
                    .findViewById(2131494101);
            convertView.setTag(holder);
        }
        Vehicle dataObject = vehicles.get(position);

        // The background is chosen by position through ActivityHelper.getIconResId, so it follows
        // the vehicle's place in the list rather than the vehicle.
        int iconResId = ActivityHelper.getIconResId(position);
        holder.iconLayout.setBackgroundResource(iconResId);
        // The icon text is the first character of the plate number, as given by
        // ActivityHelper.getFirstChar; numberText shows the full plate.
        holder.plateText.setText(ActivityHelper.getFirstChar(dataObject.getPlateNumber()));
        holder.numberText.setText(dataObject.getPlateNumber());
        holder.detailText.setText(dataObject.getDetail());

        return convertView;
    }
}
