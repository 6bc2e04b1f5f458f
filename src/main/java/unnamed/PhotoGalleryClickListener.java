/*
 * Opens the gallery screen with the currently chosen local photos. It rebuilds the fragment's
 * selectedPhotos from each photo's chosen flag, then wraps that list in a PhotoSerializable put
 * under "list", the same key LocalPhotoFragment reads from its arguments.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpacePhotoGalleryActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoSerializable;

class PhotoGalleryClickListener implements View.OnClickListener {
	final LocalPhotoFragment fragment;

	PhotoGalleryClickListener(LocalPhotoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		Bundle bundle=new Bundle();
		PhotoSerializable photoSerializable=new PhotoSerializable();
		// Clearing first keeps photos from earlier clicks from being listed twice.
		fragment.selectedPhotos.clear();
		for(PhotoInfo p : fragment.photos){
        	if(p.isChoose()){
        		fragment.selectedPhotos.add(p);
        	}
        }
		photoSerializable.setList(fragment.selectedPhotos);
		bundle.putSerializable("list", photoSerializable);
		fragment.getActivity().startActivity(new Intent().setClass(fragment.getActivity(), SpacePhotoGalleryActivity.class)
				.putExtras(bundle));
	}
}
