/*
 * Switches the cloud-space screen between two tabs through the activity's fragment manager. Tab 1
 * sets the my_cloud title, builds a fresh MCloudPhotoFragment, hides the no-photo fragment and
 * adds the new one on the back stack. Tab 0 detaches that cloud fragment and shows the no-photo
 * fragment again. The flag read by isFirstLaunch links the two: tab 1 clears it, and tab 0 acts
 * only while it is false, then sets it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentTransaction;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceNoPhotoVedioActivity;

public class SpaceTabSwitchListener implements TabChangeListener {
    final SpaceNoPhotoVedioActivity activity;

    public SpaceTabSwitchListener( SpaceNoPhotoVedioActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    @SuppressLint("NewApi")
    public void onTabSelected(ActionBarTab tab, int index) {
        FragmentTransaction transaction;
        SpaceNoPhotoVedioActivity.getTabFragmentManager(this.activity).beginTransaction();
        switch (index) {
            case 0:
                // When the flag is already true, selecting tab 0 leaves the fragments as they are.
                if (!SpaceNoPhotoVedioActivity.isFirstLaunch(this.activity)) {
                    SpaceNoPhotoVedioActivity.getTitleView(this.activity).setText(StringResources.getString(R.string.no_photo_video));
                    transaction = SpaceNoPhotoVedioActivity.getTabFragmentManager(this.activity).beginTransaction();
                    transaction.detach(SpaceNoPhotoVedioActivity.getCloudFragment(this.activity));
                    // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
                    transaction.setTransition(4097);
                    transaction.show(SpaceNoPhotoVedioActivity.getNoPhotoFragment(this.activity)).commit();
                    SpaceNoPhotoVedioActivity.setFirstLaunch(this.activity, true);
                    return;
                }
                return;
            case 1:
                SpaceNoPhotoVedioActivity.getTitleView(this.activity).setText(StringResources.getString(R.string.my_cloud));
                // A new fragment is created on every selection of tab 1, so tab 0 later detaches
                // whichever instance was stored last.
                SpaceNoPhotoVedioActivity.setCloudFragment(this.activity, new MCloudPhotoFragment());
                SpaceNoPhotoVedioActivity.getTabFragmentManager(this.activity).beginTransaction().hide(SpaceNoPhotoVedioActivity.getNoPhotoFragment(this.activity)).commit();
                transaction = SpaceNoPhotoVedioActivity.getTabFragmentManager(this.activity).beginTransaction();
                transaction.add(R.id.hw_content, SpaceNoPhotoVedioActivity.getCloudFragment(this.activity));
                transaction.setTransition(4097);
                transaction.addToBackStack(null);
                transaction.commit();
                SpaceNoPhotoVedioActivity.setFirstLaunch(this.activity, false);
                return;
            default:
                return;

           }
    }
}
