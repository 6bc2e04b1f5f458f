/*
 * Opens the tapped folder in the picture picker: it sets currentFolder, shows its pictures,
 * refreshes the grid and updates the folder name label.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.SelectPictureActivity;

//点击文件夹的侦听
public class FolderSelectListener implements AdapterView.OnItemClickListener {
	final SelectPictureActivity activity;

	public FolderSelectListener(SelectPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// currentFolder is set first because showFolderPictures and the grid adapter read it.
		activity.currentFolder = activity.folders.get(position);// 得到相应的文件实体
		activity.showFolderPictures();
		activity.pictureGridAdapter.notifyDataSetChanged();
		activity.folderNameText.setText(activity.currentFolder.getFolderName());
	}
}
