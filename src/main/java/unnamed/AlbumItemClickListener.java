package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.model.mine.AlbumInfo;

/**
 * Passes the photos of the tapped album to the activity's callback. Position indexes host.albums
 * directly.
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumFragment host;

    AlbumItemClickListener(PhotoAlbumFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.listener.onPhotosSelected(((AlbumInfo) host.albums.get(position)).getList());
    }
}
