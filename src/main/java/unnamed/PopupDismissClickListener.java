/*
 * Closes the ProfileFragment's popup and clears the animation on its content view.
 */
package unnamed;

import android.view.View;

class PopupDismissClickListener implements android.view.View.OnClickListener {
    final ProfileFragment popup;

    PopupDismissClickListener(ProfileFragment popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The field named popup holds the fragment, so popup.popup is the fragment's own popup
        // window.
        popup.popup.dismiss();
        popup.popupContent.clearAnimation();
    }
}
