/*
 * Handles the real-name lookup reply: on success it offers the returned true name in a new action
 * dialog, otherwise it shows a centred toast chosen by resultCode.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONObject;

class RealNameCallback implements ResponseCallback {
    final ProfileFragment host;

    RealNameCallback(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onInfo(String s, String s1, String s2) {
        // Any dialog still open is closed first, since host.actionDialog is replaced below on
        // success.
        if(host.actionDialog!=null && host.actionDialog.isShowing())
            host.actionDialog.dismiss();

        try {
            JSONObject jsonObject = new JSONObject(s);

            String resultCode = jsonObject.getString("resultCode");
            if("0".equals(resultCode)) {
                String truename = jsonObject.getString("truename");
                // Titled with the stored name and showing the returned one; confirming hands
                // truename to TrueNameConfirmListener.
                host.actionDialog = new ActionDialog(host.getActivity(), R.style.ActionSheetDialogTheme, true);
                host.actionDialog.setTitle(host.userPrefs.getName());
                host.actionDialog.setMessage(truename);
                host.actionDialog.setOnConfirmListener(new TrueNameConfirmListener(this, truename));
                host.actionDialog.show();
            } else if("1".equals(resultCode)) {
                Toast toast = Toast.makeText(host.getActivity(), StringResolver.getString(R.string.miguer_not_exist), Toast.LENGTH_SHORT);
                // Gravity.CENTER with zero offsets places the toast in the middle of the screen.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if("4".equals(resultCode)) {
                Toast toast = Toast.makeText(host.getActivity(), StringResolver.getString(R.string.noinfo), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // Any code but "0", "1" or "4" lands here; a body that fails to parse or lacks a
                // key shows the same internal_error toast below.
                Toast toast = Toast.makeText(host.getActivity(), StringResolver.getString(R.string.internal_error), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

            Toast toast = Toast.makeText(host.getActivity(), StringResolver.getString(R.string.internal_error), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
