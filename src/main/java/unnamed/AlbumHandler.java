package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Attaches a new album adapter when the loader posts. It is skipped once the fragment has no
 * activity.
 */
class AlbumHandler extends Handler {
    final PhotoAlbumFragment host;

    AlbumHandler(PhotoAlbumFragment host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if(host.getActivity()!=null) {
            host.adapter = new AlbumAdapter(host.getActivity(), host.albums);
            host.listView.setAdapter(host.adapter);
        }
    }
}
