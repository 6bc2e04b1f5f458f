/*
 * Handles the done signal from the album scan by wrapping host.albums in a new adapter; the
 * message's contents are not read.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.adapter.mine.SpacePhotoFolderAdapter;

class AlbumHandler extends Handler {
    final PhotoFolderFragment host;

    AlbumHandler(PhotoFolderFragment host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skipped once detached, as the adapter needs the activity.
        if(host.getActivity()!=null) {
            host.adapter = new SpacePhotoFolderAdapter(host.getActivity(), host.albums);
            host.listView.setAdapter(host.adapter);
        }
    }
}
