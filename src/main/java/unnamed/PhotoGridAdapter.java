package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.jx.cmcc.ict.ibelieve.model.mine.MCloudPhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MCloudPhotoInfo> photos;
	private DisplayMetrics metrics = new DisplayMetrics();
	private GridView gridView;

	/**
	 * The GridView is kept so updateCheckMark can reach an on-screen cell directly. getView casts
	 * the context to Activity.
	 */
	public PhotoGridAdapter(Context con,List<MCloudPhotoInfo> photos,GridView grid_view) {
		this.inflater = LayoutInflater.from(con);
		this.context=con;
		this.photos=photos;
		this.gridView=grid_view;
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
		// Updates one cell without a full refresh. getChildAt indexes only the visible children,
		// e.g. position 10 with first visible 8 is child 2. The view is null if that cell is off
		// screen.
		int visibleFirstPosi=0;
		visibleFirstPosi = gridView.getFirstVisiblePosition();
		View view = gridView.getChildAt(position-visibleFirstPosi);
		PhotoGridViewHolder holder = (PhotoGridViewHolder) view.getTag();
		if(photos.get(position).isChoose()){
			holder.markView.setVisibility(View.VISIBLE);
		}else{
			holder.markView.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Returns the adapter's own photo objects, in grid order.
	 */
	public List<MCloudPhotoInfo> getCheckedPhotos(){
		List<MCloudPhotoInfo> photoList=new ArrayList<MCloudPhotoInfo>();
		for(int i=0;i<photos.size();i++){
			if(photos.get(i).isChoose()){
				MCloudPhotoInfo photoInfo=new MCloudPhotoInfo();
				photoList.add(photos.get(i));
			}
		}
		return photoList;
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoGridViewHolder holder;
		if (convertView == null) {
			holder = new PhotoGridViewHolder(this);
			// Inflated without a parent, so the root's layout params come from the grid when the
			// cell is added.
			convertView = inflater.inflate(R.layout.photo_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.markView = (ImageView) convertView.findViewById(R.id.ivMark);
			convertView.setTag(holder);
		} else {
			holder = (PhotoGridViewHolder) convertView.getTag();
		}
		
		//是否显示checkmark
		if(photos.get(position).isChoose()){
			holder.markView.setVisibility(View.VISIBLE);
		}else{
			holder.markView.setVisibility(View.GONE);
		}

		//显示图片
		MCloudPhotoInfo mcloudPhotoInfo =(MCloudPhotoInfo)photos.get(position);
		
		if(mcloudPhotoInfo!=null){
			McloudFileNode fNode=mcloudPhotoInfo.getFileNode();
			// The same placeholder shows while loading and when loading fails.
			ImageLoader3
			  .with(context)
			  .load(fNode.thumbnailURL)
			  			 .placeholder(R.drawable.aibeifenmoren).error(R.drawable.aibeifenmoren).into(holder.imageView);
		}else{
			holder.imageView.setImageResource(R.drawable.aibeifenmoren);
		}


		//获取屏幕的高宽
		((Activity) context).getWindowManager().getDefaultDisplay()
		.getMetrics(metrics);
		// 设置显示图标的高宽
		int itemwidth = metrics.widthPixels / 4;
		// Each cell is square, a quarter of the screen width, e.g. 1080 px gives 270 px. The
		// metrics are read again on every call.
		ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
		lp.width = itemwidth;
		lp.height = itemwidth;

		holder.imageView.setLayoutParams(lp);

		return convertView;
	}
}
