/*
 * Caches one folder row's views (cover image, name, picture count and selected mark) for reuse by
 * FolderListAdapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.SelectPictureActivity;

//文件夹的项承载
public class FolderItemHolder{
	final SelectPictureActivity activity;
	
	public FolderItemHolder(SelectPictureActivity activity){
		this.activity = activity;
	}
	
	ImageView image;
	TextView nameText;
	TextView countText;
	ImageView selectedMark;
}
