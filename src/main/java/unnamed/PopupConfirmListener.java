/*
 * Confirms the popup by calling the fragment's takePhoto, then closes the popup and stops its
 * content's animation.
 */
package unnamed;

import android.view.View;

class PopupConfirmListener implements View.OnClickListener {
    final ProfileFragment host;

    PopupConfirmListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.takePhoto();
        host.popup.dismiss();
        host.popupContent.clearAnimation();
    }
}
