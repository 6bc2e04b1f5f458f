/*
 * Callback contract for setting a SmoothCheckBox's checked state to a given value.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.SmoothCheckBox;

public interface CheckBoxStateSetter{

	public void setCheckedState(SmoothCheckBox checkBox,boolean newState);
	
}
