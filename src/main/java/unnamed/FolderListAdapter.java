package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.SelectPictureActivity;

//文件夹列表的适配器,只要用于显示文件夹的中列表
public class FolderListAdapter extends BaseAdapter {
	final SelectPictureActivity activity;
	
	public FolderListAdapter(SelectPictureActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.folders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		//获取数据
		PictureFolder pictureFolder;
		// 优化的列表
		FolderItemHolder itemHolder;
		if (convertView == null) {
			// 得到组件
			convertView = View.inflate(activity.context, R.layout.folder_list_item, null);
			itemHolder = new FolderItemHolder(activity);
			itemHolder.image = (ImageView) convertView.findViewById(R.id.folder_list_item_image);
			itemHolder.nameText = (TextView) convertView.findViewById(R.id.folder_list_item_name);
			itemHolder.countText = (TextView) convertView.findViewById(R.id.folder_list_item_count);
			itemHolder.selectedMark = (ImageView) convertView.findViewById(R.id.folder_list_item_seleted_mark);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (FolderItemHolder) convertView.getTag();

		}
		try {
			// Any exception while binding a row is absorbed by the catch below, for example get(0)
			// on an empty pictures list. In that case a recycled row keeps its previous content.
			pictureFolder = activity.folders.get(position);

			String coverImagePath = "";

			// An explicit coverPath wins. Otherwise the first picture is the cover, and with
			// neither the path stays "".
			if (pictureFolder != null) {
				if (pictureFolder.coverPath == null) {
					if (pictureFolder.pictures != null
							&& pictureFolder.pictures.get(0) != null) {
						coverImagePath = pictureFolder.pictures.get(0).path;
					}
				} else {
					coverImagePath = pictureFolder.coverPath;
				}
			}

			activity.imageLoader.displayImage("file://" + coverImagePath,
					itemHolder.image, activity.imageOptions);

			itemHolder.countText.setText(pictureFolder.pictures.size()
					+ StringResources.getString(R.string.pictures));
			itemHolder.nameText.setText(pictureFolder.getFolderName());

			// Compares by reference, so only the very PictureFolder object stored as currentFolder
			// is marked.
			itemHolder.selectedMark
					.setVisibility((activity.currentFolder == pictureFolder) ? View.VISIBLE
							: View.GONE);
		} catch (Exception ex) {
			
		}

		return convertView;
	}
}
