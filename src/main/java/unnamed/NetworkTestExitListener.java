/*
 * Click handler installed once the test is finished: a click closes the activity held by the
 * runnable that installed it.
 */
package unnamed;

import android.view.View;

class NetworkTestExitListener implements View.OnClickListener{

	final NetworkTestFinishRunnable parentTask;
	
    NetworkTestExitListener(NetworkTestFinishRunnable parentTask){
		this.parentTask = parentTask;
	}
	
	@Override
	public void onClick(View view)
	{
		parentTask.activity.finish();
	}
	
}
