package unnamed;

import android.widget.ImageView;

public class PhotoGridViewHolder {
	
	final PhotoGridAdapter adapter;
	public PhotoGridViewHolder(PhotoGridAdapter adapter){
		this.adapter=adapter;
	}
	
	public ImageView imageView;
	public ImageView markView;
}
