/*
 * Item listener for the flow-record request screen that lets every item be dismissed and, once one
 * is, calls showMonthFor with the activity's month view; the item and id passed in are not used.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveFlowRecordRequestActivity;

public class ItemCallbackImpl implements ItemSelectListener {
    final IBelieveFlowRecordRequestActivity activity;

    public ItemCallbackImpl(IBelieveFlowRecordRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canDismiss(Object item) {
        return true;
    }

    @Override
    public void onDismissed(View item, Object id) {
        IBelieveFlowRecordRequestActivity.showMonthFor(activity, 
                IBelieveFlowRecordRequestActivity.getMonthView(activity));
    }

}
