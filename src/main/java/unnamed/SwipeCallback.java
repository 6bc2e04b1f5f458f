/*
 * Callback pair asking whether an item may be dismissed and reporting dismissed views.
 */
package unnamed;

import android.view.View;

public interface SwipeCallback {
	boolean canDismiss(Object item);
	void onDismissed(View view, Object item);
}
