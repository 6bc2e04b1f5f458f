/*
 * Opens the record-type popup for the flow-record request screen. A click on record_spinner builds
 * a new AccountPopupWindow from the activity's spinner items, stores it as the activity's pending
 * request, shows it below the spinner and wires PopupItemClickListener2 to its list.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveFlowRecordRequestActivity;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;

public class SpinnerClickListener implements View.OnClickListener {
    final IBelieveFlowRecordRequestActivity activity;

    public SpinnerClickListener(IBelieveFlowRecordRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.record_spinner:
            // A fresh popup replaces the stored one on every click, so the isShowing check tests
            // the new window; clicks from other view ids fall through without action.
            IBelieveFlowRecordRequestActivity.setPendingRequest(activity, new AccountPopupWindow(activity,
                            (IBelieveSpinner)view, IBelieveFlowRecordRequestActivity.getSpinnerItems(activity)));
            if (!IBelieveFlowRecordRequestActivity.getPendingRequest(activity).isShowing()) {
                IBelieveFlowRecordRequestActivity.getPendingRequest(activity).showAsDropDown(
                                IBelieveFlowRecordRequestActivity.getSpinner(activity));
            }
            // The item listener is attached after the popup is shown. PopupItemClickListener2
            // dismisses the popup on selection.
            IBelieveFlowRecordRequestActivity.getPendingRequest(activity).getListView()
                    .setOnItemClickListener(new PopupItemClickListener2(this));
            break;
        }
    }

}
