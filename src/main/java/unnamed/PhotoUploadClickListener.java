/*
 * Starts uploading every local photo whose chosen flag is set.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;

class PhotoUploadClickListener implements View.OnClickListener {
	final LocalPhotoFragment fragment;

	PhotoUploadClickListener(LocalPhotoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.selectedPhotos.clear();
        for(PhotoInfo p : fragment.photos){
        	if(p.isChoose()){
        		fragment.selectedPhotos.add(p);
        	}
        }
        // The position must be reset before startUpload, which puts the saved position into its
        // start message.
        fragment.uploadState.setUploadPosition(0);
        
		fragment.startUpload(fragment.selectedPhotos);
		// Setting the counter after startUpload is still in time, because the handler runs message
		// 1 only after this click has returned.
		fragment.uploadIndex=1;
		fragment.uploadDialog.show();
	}
}
