package unnamed;

import android.content.Intent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpacePhotoVedioActivity;

/**
 * Opens SpacePhotoVedioActivity from the fragment, the same target as OpenAlbumClickListener.
 */
class OpenPhotoVideoClickListener implements android.view.View.OnClickListener {
    final CloudPhotoFragment fragment;

    OpenPhotoVideoClickListener(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent().setClass(fragment.context, SpacePhotoVedioActivity.class));
    }
}
