/*
 * Runs on the UI thread to switch the shared action button to its finishing role: it sets the
 * activity's running flag, relabels the button and makes clicks close the activity.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestingActivity;

final class NetworkTestFinishRunnable implements Runnable{
	
	final NetworkTestingActivity activity;

	NetworkTestFinishRunnable(NetworkTestingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.running = true;
		// actionButton is static and is set by inflateView, so inflateView must have run before
		// this.
		NetworkTestPageBuilder.actionButton.setText("结束测试");
		NetworkTestPageBuilder.actionButton.setOnClickListener(new NetworkTestExitListener(this));
	}
	
}
