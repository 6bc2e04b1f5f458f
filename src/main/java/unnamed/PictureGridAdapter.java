/*
 * Shows the pictures of the picker's current folder as a grid. Each cell has a select button whose
 * state comes from SelectedPictures.selectedPaths. Taps go to PictureSelectClickListener, bound to
 * that cell's item.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.SelectPictureActivity;

//图片的适配器
public class PictureGridAdapter extends BaseAdapter {

	final SelectPictureActivity activity;
	
	public PictureGridAdapter(SelectPictureActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// currentFolder must be set before the grid asks for its count.
		return activity.currentFolder.pictures.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 获取数据
		 PictureItem pictureItem;

		//优化的列表
		PictureGridHolder itemHolder;
		if (convertView == null) {
			// 得到组件
			convertView = View.inflate(activity.context, R.layout.grid_picture_item, null);
			itemHolder = new PictureGridHolder(activity);
			itemHolder.image = (ImageView) convertView
					.findViewById(R.id.grid_item_image);
			itemHolder.selectButton = (Button) convertView
					.findViewById(R.id.grid_item_select);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (PictureGridHolder) convertView.getTag();

		}
		// Binding errors are only printed, so a recycled cell may keep its previous image.
		itemHolder.selectButton.setVisibility(View.VISIBLE);
		try {
			pictureItem = activity.currentFolder.pictures.get(position);
			//加载图片
			activity.imageLoader.displayImage("file://" + pictureItem.path,
					itemHolder.image, activity.imageOptions);

			// Selection is looked up by path in the shared static list, so it survives folder
			// switches.
			boolean isSelected = SelectedPictures.selectedPaths
					.contains(pictureItem.path);
			// A new listener is set on every bind, so a recycled button always acts on the item
			// now shown.
			itemHolder.selectButton.setOnClickListener(new PictureSelectClickListener(this,pictureItem));
			itemHolder.selectButton.setSelected(isSelected);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}
}
