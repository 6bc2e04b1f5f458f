/*
 * Click handler that closes ProfileFragment's current action dialog and does nothing else.
 */
package unnamed;

import android.view.View;

class DialogDismissListener5 implements View.OnClickListener {
    final ProfileFragment host;

    DialogDismissListener5(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.actionDialog.dismiss();
    }
}
