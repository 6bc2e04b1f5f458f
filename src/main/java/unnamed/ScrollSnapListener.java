/*
 * Debounces list scroll-state changes from DatePicker and, once a fling settles, scrolls the
 * partly hidden top month view so a whole view lines up with the top edge.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.DatePicker;

public class ScrollSnapListener implements Runnable {

    private int scrollState;

    final DatePicker picker;
    
    private ScrollSnapListener(DatePicker datepicker) {
    	super();
    	picker=datepicker;
	}

	public ScrollSnapListener(DatePicker datepicker,
			PickerScrollTask pickerscrolltask) {
		this(datepicker);
	}

	public void scheduleSnap(AbsListView abslistview, int state) {
        // Reposting replaces any pending run, so only the last state reported within 40 ms is
        // applied.
        picker.scrollHandler.removeCallbacks(this);
        scrollState = state;
        picker.scrollHandler.postDelayed(this, 40L);
    }

    public void run(){
        picker.currentScrollState = scrollState;
        // Snapping happens only when a fling comes to rest.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && picker.previousScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && picker.previousScrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
		{
            picker.previousScrollState = scrollState;
            View child = picker.getChildAt(0);
            int i = 0;            
            // Skips children that lie wholly above the top edge.
            while(child != null && child.getBottom() <= 0) {
                child = picker.getChildAt(++i);
            }
            if (child != null) {
                int firstPosition = picker.getFirstVisiblePosition();
                int lastPosition = picker.getLastVisiblePosition();
                // No snapping happens at either end of the list.
                boolean scroll = !(firstPosition == 0 || lastPosition == picker.getCount() - 1);
                final int top = child.getTop();
                final int bottom = child.getBottom();
                final int midpoint = picker.getHeight() / 2;
                // Example: height 1000, top -300, bottom 700: bottom is past midpoint 500, so
                // scrolling by -300 brings that view's top to 0; with top -800, bottom 200 it
                // scrolls by 200 to show the next view. A top of -1 or 0 counts as aligned.
                if (scroll && top < -1) {
                    if (bottom > midpoint) {
                        picker.smoothScrollBy(top, 250);
                        return;
                    } 
                    picker.smoothScrollBy(bottom, 250);
                }
            }
        }else {
            picker.previousScrollState = scrollState;
        }
    }

}
