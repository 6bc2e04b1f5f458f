/*
 * Opens the single-picture picker for a result with request code 1001, then closes the photo
 * popup.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.SingleSelectPictureActivity;

class PickPictureClickListener implements View.OnClickListener {
    final ProfileFragment host;

    PickPictureClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(host.getActivity(), SingleSelectPictureActivity.class);
        host.startActivityForResult(i, 1001);
        // Called right after startActivityForResult so the slide animation applies to that launch.
        host.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        host.popup.dismiss();
        host.popupContent.clearAnimation();
    }
}
