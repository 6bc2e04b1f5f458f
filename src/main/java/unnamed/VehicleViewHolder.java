package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one vehicle row, found once when the row is inflated and stored in the row's tag.
 */
class VehicleViewHolder {

    /** The adapter. */
    final VehicleAdapter adapter;

    /** The plate text. */
    public TextView plateText;

    /** The detail text. */
    public TextView detailText;

    /** The number text. */
    public TextView numberText;

    /** The icon layout. */
    public RelativeLayout iconLayout;

    /** The status text. */
    TextView statusText;


    /**
     * Instantiates a new vehicle view holder.
     *
     * @param adapter
     *            the adapter
     */
    VehicleViewHolder(VehicleAdapter adapter) {
        this.adapter = adapter;
    }
}
