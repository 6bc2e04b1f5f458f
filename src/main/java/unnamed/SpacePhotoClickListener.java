/*
 * Click handler that opens SpacePhotoVedioActivity from the MCloudPhotoFragment host, passing no
 * extras; the fragment's activity serves as the intent's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpacePhotoVedioActivity;

class SpacePhotoClickListener implements View.OnClickListener {
    final MCloudPhotoFragment host;

    SpacePhotoClickListener(MCloudPhotoFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View arg0) {
        host.startActivity(new Intent().setClass(host.getActivity(), SpacePhotoVedioActivity.class));
    }
}
