/*
 * Holds one picture's file path for the picker.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.SelectPictureActivity;

//图片的实体
public class PictureItem{
	final SelectPictureActivity activity;
	
	public PictureItem(SelectPictureActivity activity, String path){
		this.activity = activity;
		this.path = path;
	}
	public String path;
}
