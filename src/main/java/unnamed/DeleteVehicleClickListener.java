/*
 * Positive-button handler for the delete confirmation that VehicleListFragment builds on a long
 * press; it keeps the vehicle and its list position from when the dialog was made.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;

class DeleteVehicleClickListener implements DialogInterface.OnClickListener {
    final VehicleListFragment fragment;

    final Vehicle vehicle;

    final int position;

    DeleteVehicleClickListener(VehicleListFragment fragment, final Vehicle vehicle, final int position) {
        this.fragment = fragment;
        this.vehicle = vehicle;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        // The row is removed right after the unbind request is sent, whatever UnbindCallback later
        // reports, so position must still match the vehicle's index in vehicles.
        fragment.unbindVehicle(this.vehicle.getCarNum());
        this.fragment.vehicles.remove(this.position);
        this.fragment.vehicleAdapter.notifyDataSetChanged();
    }
}
