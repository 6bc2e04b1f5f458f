package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class AlbumViewHolder {
	
	final AlbumAdapter adapter;
	public AlbumViewHolder(AlbumAdapter adapter){
		this.adapter=adapter;
	}
	
	public ImageView coverView;
	public TextView nameView;
	public TextView countView;
	
}
