/*
 * Scans the device's external image store on a worker thread and groups every image into albums by
 * bucket display name, appending them to host.albums. A first query fills the ThumbnailsUtil
 * cache; a second walks all images, newest modified first. A message then goes to host.handler,
 * which sets the list adapter on its own looper. host.resolver must be set before run starts.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;

import com.jx.cmcc.ict.ibelieve.model.mine.AlbumInfo;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.util.ThumbnailsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AlbumLoaderTask implements Runnable {
    final PhotoFolderFragment host;

    AlbumLoaderTask(PhotoFolderFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Bundle data = new Bundle();

        try{
            // Emptied first so thumbnails of images deleted since the last scan do not linger in
            // the cache.
            ThumbnailsUtil.clear();
            String[] thumbOrder = new String[]{MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails.IMAGE_ID,
                    MediaStore.Images.Thumbnails.DATA};

            Cursor cursor = host.resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbOrder, null, null, null);

            // A null cursor or an empty table skips the loop; the do-while needs moveToFirst to
            // have placed the cursor on a row.
            if (cursor != null && cursor.moveToFirst()) {
                int imageId_index = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                int path_index = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

                do {
                    int imageId = cursor.getInt(imageId_index);
                    String path = cursor.getString(path_index);
                    ThumbnailsUtil.put(Integer.valueOf(imageId), "file://" + path);
                } while (cursor.moveToNext());
            }

            Cursor pictures_cursor;
            // Sorted by DATE_MODIFIED descending, so the first photo met in each bucket, whose
            // fields become the album's cover, is its most recently modified one.
            pictures_cursor = host.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED +" DESC");

            HashMap<String, AlbumInfo> albumsMap = new HashMap<String, AlbumInfo>();

            if(pictures_cursor!=null && pictures_cursor.moveToFirst()){
                do {
                    int imageId = pictures_cursor.getInt(pictures_cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String path = pictures_cursor.getString(pictures_cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String albumName = pictures_cursor.getString(pictures_cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
                    PhotoInfo pictureInfo = new PhotoInfo();

                    // Bucket seen before: the photo joins that album. Example: rows A (Camera), B
                    // (Screenshots), C (Camera) give Camera with A and C, then Screenshots with B.
                    if(albumsMap.containsKey(albumName)) {
                        AlbumInfo albumInfo = albumsMap.remove(albumName);
                        int position = 0;

                        if(host.albums.contains(albumInfo))
                            position = host.albums.indexOf(albumInfo);

                        pictureInfo.setImage_id(imageId);
                        pictureInfo.setPath_file("file://" + path);
                        pictureInfo.setPath_absolute(path);
                        albumInfo.getList().add(pictureInfo);
                        host.albums.set(position, albumInfo);
                        albumsMap.put(albumName, albumInfo);
                    } else {
                        // First photo of a new bucket seeds the album's list and also supplies its
                        // image id and paths as the album's cover fields.
                        AlbumInfo albumInfo = new AlbumInfo();

                        photos.clear();
                        pictureInfo.setImage_id(imageId);
                        pictureInfo.setPath_file("file://" + path);
                        pictureInfo.setPath_absolute(path);
                        photos.add(pictureInfo);

                        albumInfo.setImage_id(imageId);
                        albumInfo.setPath_file("file://" + path);
                        albumInfo.setPath_absolute(path);
                        albumInfo.setName_album(albumName);
                        albumInfo.setList(photos);

                        // Albums enter host.albums in the order their newest photo appears, so
                        // they are ordered by latest modification.
                        host.albums.add(albumInfo);
                        albumsMap.put(albumName, albumInfo);
                    }

                } while (pictures_cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failing query or missing column ends the scan early; albums built so far stay in
            // host.albums.
            e.printStackTrace();
        }

        msg.setData(data);

        // Sent on every path, even after an exception, so an attached fragment still gets an
        // adapter.
        host.handler.sendMessage(msg);
    }
}
