/*
 * Toggles every local photo between chosen and not chosen on LocalPhotoFragment. The allSelected
 * flag decides the direction, then each grid cell is redrawn, both button labels are set, and the
 * host is told through SelectionCallback.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;

class SelectAllClickListener implements View.OnClickListener {
	final LocalPhotoFragment fragment;

	SelectAllClickListener(LocalPhotoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {// 全选
		try {
			if (fragment.allSelected) {
				fragment.allSelected = false;
				for (int i = 0; i < fragment.photos.size(); i++) {
					fragment.photos.get(i).setChoose(false);
					// selectedCount drops by one for each photo in the list, whatever that photo's
					// earlier state.
					fragment.selectedCount--;
				}
				for (int i = 0; i < fragment.photos.size(); i++) {
					fragment.adapter.updateCheckMark(i);
				}
				fragment.chooseButton.setText(StringResolver.getString(R.string.chooseNumber) + "0)");
				fragment.uploadButton.setText(StringResolver.getString(R.string.selected_upload_str) + "0)");
				fragment.callback.onSelectionChanged(fragment.photos);
			} else {
				fragment.allSelected = true;
				for (int i = 0; i < fragment.photos.size(); i++) {
					fragment.photos.get(i).setChoose(true);
					// selectedCount rises by one for each photo in the list, even for photos that
					// were already chosen.
					fragment.selectedCount++;
				}
				for (int i = 0; i < fragment.photos.size(); i++) {
					fragment.adapter.updateCheckMark(i);
				}
				fragment.chooseButton.setText(StringResolver.getString(R.string.chooseNumber)
						+ fragment.photos.size() + ")");
				fragment.uploadButton.setText(StringResolver.getString(R.string.selected_upload_str)
						+ fragment.photos.size() + ")");
				fragment.callback.onSelectionChanged(fragment.photos);
			}
		} catch (Exception e) {
			// Any exception during the toggle is printed and swallowed, leaving whatever flags and
			// labels were already changed.
			e.printStackTrace();
		}
	}
}
