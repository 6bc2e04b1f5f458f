/*
 * Toggles a picture's path in SelectedPictures.selectedPaths when its select button is tapped, up
 * to maxCount. It then refreshes the confirm button's enabled state and its count label.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.SelectPictureActivity;

class PictureSelectClickListener implements View.OnClickListener {
	final PictureGridAdapter adapter;
	final PictureItem item;
	
	PictureSelectClickListener(PictureGridAdapter adapter, PictureItem item){
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View view) {
		/**
		 * 点击多选按钮后的事件
		 */
		if ((!view.isSelected()) && (SelectedPictures.selectedPaths.size() + 1) > SelectPictureActivity.maxCount) {
			Toast.makeText(adapter.activity.context,StringResources.getString(R.string.cant_select_most_pictures_are) + SelectPictureActivity.maxCount + StringResources.getString(R.string.pictures),
					Toast.LENGTH_SHORT).show();
		} else {
			if (SelectedPictures.selectedPaths.contains(item.path))
				SelectedPictures.selectedPaths.remove(item.path);
			else
				SelectedPictures.selectedPaths.add(item.path);

			adapter.activity.submitButton.setEnabled(SelectedPictures.selectedPaths.size() > 0);
			// Label format is confirm text plus "(n/max)", for example "(2/3)".
			adapter.activity.submitButton.setText(StringResources.getString(
					R.string.confirm)
					+ "("
					+ SelectedPictures.selectedPaths.size()
					+ "/"
					+ SelectPictureActivity.maxCount + ")");
			// The button state is read back from the list, not flipped, so it matches the stored
			// selection.
			view.setSelected(SelectedPictures.selectedPaths.contains(item.path));
		}
	}
}
