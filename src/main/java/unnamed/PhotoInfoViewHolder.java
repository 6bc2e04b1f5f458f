package unnamed;

import android.widget.ImageView;

/** 
* 网格条目的视图缓存，用于实现快速滑动列表
*/ 
public class PhotoInfoViewHolder {
	
	final PhotoInfoGridAdapter adapter;
	public PhotoInfoViewHolder(PhotoInfoGridAdapter adapter){
		this.adapter=adapter;
	}
	
	public ImageView imageView;
	public ImageView markView;
}
