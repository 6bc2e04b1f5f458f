/*
 * Closes ProfileFragment's popup and clears the animation on its content view, with no other
 * action.
 */
package unnamed;

import android.view.View;

class PopupDismissListener2 implements View.OnClickListener {
    final ProfileFragment host;

    PopupDismissListener2(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.popup.dismiss();
        host.popupContent.clearAnimation();
    }
}
