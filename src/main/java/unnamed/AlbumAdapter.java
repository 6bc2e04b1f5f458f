package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.AlbumInfo;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AlbumInfo> albums;
	/**
	 * A field, not a local; getView reassigns it for every row.
	 */
	private AlbumViewHolder holder;
	
	public AlbumAdapter(Context con, List<AlbumInfo> albums) {
		this.inflater = LayoutInflater.from(con);
		this.albums=albums;
	}
	
	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new AlbumViewHolder(this);
			convertView = inflater.inflate(R.layout.album_grid_item, null);
			holder.coverView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_album_name);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_album_count);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		AlbumInfo album=albums.get(position);
		
		// The cover is the album's own image, cached under a key built from its id and file path.
		String key = ImageKeyBuilder.buildKey(album.getImage_id(),album.getPath_file());
        ImageViewTarget target = new ImageViewTarget(holder.coverView, album.getPath_absolute());
        AppState.display(key, target, R.drawable.aibeifenmoren);
        
		holder.nameView.setText(album.getName_album());
		// Shows the number of photos in the album with the 张 unit, e.g. 12 photos show "(12张)".
		holder.countView.setText("("+albums.get(position).getList().size()+"张)");
		return convertView;
	}

}
