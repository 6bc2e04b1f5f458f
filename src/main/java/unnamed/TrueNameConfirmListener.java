/*
 * Confirm handler for the real-name dialog: closes it, shows the confirmed true name in nameText
 * and saves it to the user's preferences.
 */
package unnamed;

import android.view.View;

class TrueNameConfirmListener implements View.OnClickListener {
    final RealNameCallback owner;
    final String trueName;

    TrueNameConfirmListener(RealNameCallback owner, String trueName) {
        this.owner = owner;
        this.trueName = trueName;
    }

    @Override
    public void onClick(View v) {
        owner.host.actionDialog.dismiss();
        owner.host.nameText.setText(trueName);
        owner.host.userPrefs.setName(trueName);
    }
}
