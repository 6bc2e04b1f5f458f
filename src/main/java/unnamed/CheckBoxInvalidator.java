/*
 * Runnable that asks the given check box to redraw; postInvalidate may be called from any thread.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.SmoothCheckBox;

public class CheckBoxInvalidator implements Runnable
{
	final SmoothCheckBox checkBox;
	public CheckBoxInvalidator(SmoothCheckBox checkBox)
	{
		this.checkBox = checkBox;
	}
	
	@Override
	public void run()
	{
		checkBox.postInvalidate();
	}
}
