/*
 * Click handler for the result card's action button: each click asks the shared NetworkTestManager
 * instance to start the upload for the held activity.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestingActivity;

final class NetworkTestClickListener implements View.OnClickListener{

	final NetworkTestingActivity activity;

	NetworkTestClickListener(NetworkTestingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		NetworkTestManager.getInstance().startUpload(activity);
	}
	
}
