/*
 * Caches one picture grid cell's image and select button for reuse.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.SelectPictureActivity;

//图片列表的承载
public class PictureGridHolder{
	final SelectPictureActivity activity;

	public PictureGridHolder(SelectPictureActivity activity){
		this.activity = activity;
	}
	
	ImageView image;
	Button selectButton;
}
