package unnamed;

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

import com.jx.cmcc.ict.ibelieve.model.mine.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's photo albums from MediaStore. Loading runs on a background thread, and the
 * list view gets its adapter only when the loader posts to handler.
 */
public class PhotoAlbumFragment extends Fragment {
    AlbumAdapter adapter;
    AlbumSelectCallback listener;
    ListView listView;
    List<AlbumInfo> albums = new ArrayList<AlbumInfo>();
    @SuppressLint("HandlerLeak")
    Handler handler = new AlbumHandler(this);
    ContentResolver resolver;

    public PhotoAlbumFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The attaching activity must implement AlbumSelectCallback, or the cast throws. A
        // listener set earlier is kept.
        if(null == listener)
            listener = (AlbumSelectCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_photo_album, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) getView().findViewById(R.id.photo_album_list);

        resolver = getActivity().getContentResolver();

        // Cleared before each load because the loader appends albums to this list.
        albums.clear();
        loadAlbums();

        listView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    private void loadAlbums() {
        // The queries run off the main thread; each call starts a new thread.
        new Thread(new AlbumLoaderTask(this)).start();
    }
}
