/*
 * Caches one picture cell's thumbnail and delete button so SinglePictureAdapter can reuse recycled
 * rows without new lookups.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.activity.mine.SingleSelectPictureActivity;

public class PictureViewHolder {
	ImageView thumbnail;
	Button deleteButton;
	final SingleSelectPictureActivity activity;
	
	 
	PictureViewHolder(SingleSelectPictureActivity _a) {
		activity = _a;
	}
}
