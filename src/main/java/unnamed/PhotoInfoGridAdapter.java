package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;

import java.util.List;

/** 
* 照片信息网格适配器
*/
public class PhotoInfoGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PhotoInfo> photos;
	/**
	 * Computed once per adapter as a quarter of the display width, e.g. 720 px gives 180 px cells.
	 */
	private int itemSize = Global.getDisplayMetrics2().widthPixels / 4;
	private GridView grid_view;
	/**
	 * A field, not a local; getView reassigns it for every row.
	 */
	private PhotoInfoViewHolder holder;

	public PhotoInfoGridAdapter(Context con,List<PhotoInfo> photos,GridView grid_view) {
		this.inflater = LayoutInflater.from(con);
		this.photos=photos;
		this.grid_view=grid_view;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置对号显示
	 */
	public void updateCheckMark(int position) {
		// The adapter position is offset by the first visible position to get the child index. The
		// view is null when the cell is off screen.
		int visibleFirstPosi=0;
		visibleFirstPosi = grid_view.getFirstVisiblePosition();
		View view = grid_view.getChildAt(position-visibleFirstPosi);
		PhotoInfoViewHolder holder = (PhotoInfoViewHolder) view.getTag();
		if(photos.get(position).isChoose()){
			holder.markView.setVisibility(View.VISIBLE);
		}else{
			holder.markView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new PhotoInfoViewHolder(this);
			convertView = inflater.inflate(R.layout.photo_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.markView = (ImageView) convertView.findViewById(R.id.ivMark);
			convertView.setTag(holder);
		} else {
			holder = (PhotoInfoViewHolder) convertView.getTag();
		}
		/** 是否显示对号信息 **/
		if(photos.get(position).isChoose()){
			holder.markView.setVisibility(View.VISIBLE);
		}else{
			holder.markView.setVisibility(View.GONE);
		}
      
		// The size is set before the image request, so the cell is square while the image loads.
		ViewGroup.LayoutParams vGrouplayoutParam = holder.imageView.getLayoutParams();
		vGrouplayoutParam.width = itemSize;
		vGrouplayoutParam.height = itemSize;
		holder.imageView.setLayoutParams(vGrouplayoutParam);
		
		PhotoInfo photoInfo=(PhotoInfo)photos.get(position);
		if(photoInfo!=null){
			// The cache key combines image id and file path; the target loads from the absolute
			// path.
			String key = ImageKeyBuilder.buildKey(photoInfo.getImage_id(),photoInfo.getPath_file());
            ImageViewTarget target = new ImageViewTarget(holder.imageView, photoInfo.getPath_absolute());
            AppState.display(key, target, R.drawable.aibeifenmoren);
		}
		return convertView;
	}
}
