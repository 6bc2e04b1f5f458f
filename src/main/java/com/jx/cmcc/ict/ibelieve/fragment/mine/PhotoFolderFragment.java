/*
 * Shows the device's photo albums in a list and reports a tapped album's photos and name to the
 * hosting activity. onActivityCreated clears albums and starts AlbumLoaderTask on a new thread;
 * the task fills albums and messages handler, which sets the adapter, and AlbumItemClickListener
 * reads the same list by position. Fields are package-private so these helper classes can reach
 * them.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.mine.SpacePhotoFolderAdapter;
import com.jx.cmcc.ict.ibelieve.model.mine.AlbumInfo;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolderFragment extends Fragment {
    SpacePhotoFolderAdapter adapter;
    OnPageLodingClickListener listener;
    ListView listView;
    /**
     * Written by the loader thread and read by the handler and click listener; cleared before each
     * load so an earlier scan's albums are not repeated.
     */
    List<AlbumInfo> albums = new ArrayList<AlbumInfo>();
    @SuppressLint("HandlerLeak")
    Handler handler = new AlbumHandler(this);
    ContentResolver resolver;

    public PhotoFolderFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The attaching activity must implement OnPageLodingClickListener, or the cast throws. A
        // listener set earlier is kept.
        if(null == listener)
            listener = (OnPageLodingClickListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_album, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) getView().findViewById(R.id.photo_album_list);

        // listView and resolver are set before the load starts because the task queries through
        // resolver and the handler sets listView's adapter.
        resolver = getActivity().getContentResolver();

        albums.clear();
        loadAlbums();

        listView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    private void loadAlbums() {
        new Thread(new AlbumLoaderTask(this)).start();
    }

    /**
     * Implemented by the hosting activity. It receives the photos and the name of the chosen album.
     */
    public interface OnPageLodingClickListener {
        void onPageLodingClickListener(List<PhotoInfo> list, String name);
    }
}
