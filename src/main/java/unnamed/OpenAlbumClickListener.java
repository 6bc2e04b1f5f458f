package unnamed;

import android.content.Intent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpacePhotoVedioActivity;

/**
 * Starts SpacePhotoVedioActivity through the fragment without passing any extras.
 */
class OpenAlbumClickListener implements android.view.View.OnClickListener {
    final CloudPhotoFragment fragment;

    OpenAlbumClickListener(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent().setClass(fragment.context, SpacePhotoVedioActivity.class));
    }
}
