/*
 * Empty base callback; subclasses override onTabSelected to get the checked id and radio child
 * position from MainTabController.
 */
package unnamed;

import android.widget.RadioGroup;

public class TabSelectListener {
	public void onTabSelected(RadioGroup radiogroup, int i, int j) {
	}
}
