/*
 * Toggles the chosen flag of a tapped cloud photo and relabels the choose, download and share
 * buttons with the adapter's checked count. It works on state owned by CloudPhotoFragment: its
 * photo list, adapter, buttons and callback. After the flag changes it refreshes that grid cell,
 * then hands the whole list to the host's PhotoSelectionCallback.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.model.mine.MCloudPhotoInfo;

class CloudItemClickListener implements AdapterView.OnItemClickListener {
	final CloudPhotoFragment fragment;

	CloudItemClickListener(CloudPhotoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击选择照片
		if (fragment.photos.get(position).isChoose()
				&& fragment.adapter.getCheckedPhotos().size() > 0) {
			// Clearing is only taken when the photo is chosen and the adapter reports at least one
			// checked photo; otherwise the flag is set to true. All three counts are read after
			// the flag changes but before updateCheckMark runs.
			fragment.photos.get(position).setChoose(false);
			fragment.chooseButton.setText(StringResolver.getString(R.string.chooseNumber)
					+ fragment.adapter.getCheckedPhotos().size()
					+ ")");
			fragment.shareButton.setText(StringResolver.getString(R.string.cloud_selected_download)
					+ fragment.adapter.getCheckedPhotos().size()
					+ ")");
			fragment.moveButton.setText(StringResolver.getString(R.string.inputShare)
					+ "("
					+ fragment.adapter.getCheckedPhotos().size() + ")");
		} else {
			fragment.photos.get(position).setChoose(true);
			fragment.chooseButton.setText(StringResolver.getString(R.string.chooseNumber)
					+ fragment.adapter.getCheckedPhotos().size()
					+ ")");
			fragment.shareButton.setText(StringResolver.getString(R.string.cloud_selected_download)
					+ fragment.adapter.getCheckedPhotos().size()
					+ ")");
			fragment.moveButton.setText(StringResolver.getString(R.string.inputShare)
					+ "("
					+ fragment.adapter.getCheckedPhotos().size() + ")");
		}
		// The cell's check mark is redrawn only after the flag and labels change, and only then is
		// the callback told.
		fragment.adapter.updateCheckMark(position);
		fragment.callback.onPhotosSelected(fragment.photos);
	}
}
