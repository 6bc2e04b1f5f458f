/*
 * Feeds the gallery pager the fragments in the activity's fragment list. The list is read again on
 * each call, so the page count and every page follow its current contents.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMCloudPhotoGalleryActivity;

public class PhotoGalleryPagerAdapter extends FragmentStatePagerAdapter {

	final SpaceMCloudPhotoGalleryActivity activity;
	
	public PhotoGalleryPagerAdapter(SpaceMCloudPhotoGalleryActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// position must be within the list, and the element found there is cast to Fragment.
		return (Fragment) SpaceMCloudPhotoGalleryActivity.getFragments(activity).get(position);
	}

	@Override
	public int getCount() {
		return SpaceMCloudPhotoGalleryActivity.getFragments(activity).size();
	}

}
