package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.model.mine.AlbumInfo;

/**
 * Passes the photos and name of the tapped album to the activity's callback. Position indexes host.albums
 * directly.
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoFolderFragment host;

    AlbumItemClickListener(PhotoFolderFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumInfo album = host.albums.get(position);
        host.listener.onPageLodingClickListener(album.getList(), album.getName_album());
    }
}
