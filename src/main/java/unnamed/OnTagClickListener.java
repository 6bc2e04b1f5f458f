/*
 * Callback for a tag tap in click-only mode, with the tag's position.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.FlowTagLayout;

public interface OnTagClickListener {
	void onTagClick(FlowTagLayout parent, View view, int position);
}
