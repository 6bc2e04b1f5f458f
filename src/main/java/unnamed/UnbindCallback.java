/*
 * Handles the unbind (8.3.1) reply for VehicleListFragment by showing a toast or logging out. It
 * never changes the list, because DeleteVehicleClickListener already removed the row before the
 * request went out.
 */
package unnamed;

import android.widget.Toast;

class UnbindCallback implements StringTripleListener {
    final VehicleListFragment fragment;

    UnbindCallback(VehicleListFragment paramVehicleListFragment) {
        this.fragment = paramVehicleListFragment;
    }

    @Override
    public void onInfo(String result, String code,
                       String message) {
        // Unlike the other callbacks, success here needs only code "0"; the body is never read.
        if ("0".equals(code))
            Toast.makeText(this.fragment.context,
                    StringResources.getString(R.string.cancel_invite_successful_prompt),
                    0).show();
        else if ("-2".equals(code))
            Toast.makeText(this.fragment.getActivity(),
                    message, 0).show();
        else if ("1".equals(code))
            new AppUtils(this.fragment.getActivity()).logoutToLogin();
        else if ("2".equals(code))
            new AppUtils(this.fragment.getActivity()).logoutToLogin();
        else {
            Toast.makeText(fragment.getActivity(),"解除绑定失败",Toast.LENGTH_SHORT).show();
        }
    }
}
