/*
 * Opens the camera when the first cell of the picture grid is tapped. Other cells are ignored
 * here.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.SelectPictureActivity;

//拍照的处理事件
public class PictureCameraItemListener implements AdapterView.OnItemClickListener {

	final SelectPictureActivity activity;

	public PictureCameraItemListener(SelectPictureActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 is treated as the camera cell.
		if (position == 0) {
			activity.openCamera();
		}
	}

}
