/*
 * Runnable that marks the given SmoothCheckBox as checked through its static setter and then
 * queues a redraw of it.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.SmoothCheckBox;

public class CheckBoxCheckRunnable implements Runnable{

	final SmoothCheckBox checkBox;

	public CheckBoxCheckRunnable(SmoothCheckBox checkBox){
		this.checkBox = checkBox;
	}
	
	@Override
	public void run() {
		SmoothCheckBox.setCheckedState(checkBox, true);
		checkBox.postInvalidate();
	}
	
}
