/*
 * Toggles a local photo's chosen flag on tap and keeps LocalPhotoFragment's selectedCount and the
 * choose and upload button labels in step, then refreshes the cell and tells the host through
 * SelectionCallback.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final LocalPhotoFragment fragment;

	PhotoItemClickListener(LocalPhotoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击选择照片
		if (fragment.photos.get(position).isChoose()
				&& fragment.selectedCount > 1) {
			// With selectedCount at 1, meaning none chosen, a chosen photo is not cleared: the
			// else branch runs and sets it again. From 3 (two chosen), clearing gives 2 and labels
			// show 1.
			fragment.photos.get(position).setChoose(false);
			fragment.selectedCount--;
			fragment.chooseButton.setText(StringResolver.getString(R.string.chooseNumber)
					+ (fragment.selectedCount - 1) + ")");
			fragment.uploadButton.setText(StringResolver.getString(R.string.selected_upload_str)
					+ (fragment.selectedCount - 1) + ")");
		} else {
			fragment.photos.get(position).setChoose(true);
			// Choosing also reveals the action bar; labels show the count before the increment, so
			// the first choice shows 1 and leaves selectedCount at 2.
			fragment.chooseBar.setVisibility(View.VISIBLE);
			fragment.chooseButton.setText(StringResolver.getString(R.string.chooseNumber)
					+ fragment.selectedCount + ")");
			fragment.uploadButton.setText(StringResolver.getString(R.string.selected_upload_str)
					+ fragment.selectedCount + ")");
			fragment.selectedCount++;
		}
		fragment.adapter.updateCheckMark(position);
		fragment.callback.onSelectionChanged(fragment.photos);
	}
}
