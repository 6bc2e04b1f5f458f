/*
 * Handles a pick in the record-type popup opened by SpinnerClickListener: it copies the chosen
 * row's text into the spinner, maps the row position to a type number and dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveFlowRecordRequestActivity;

class PopupItemClickListener2 implements AdapterView.OnItemClickListener {
    final SpinnerClickListener owner;

    PopupItemClickListener2(SpinnerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        TextView text = (TextView)itemView.findViewById(R.id.saving_popup_tv);
        String typeString = text.getText().toString();
        // With flag 1, position 2 stores type 3; with flag 4, the same position stores 6; any
        // other flag leaves the type unchanged but still updates the text and dismisses the popup.
        if (IBelieveFlowRecordRequestActivity.getFlag(owner.activity) == 1) {
            IBelieveFlowRecordRequestActivity.setSelectedType(owner.activity, position + 1);
        } else if (IBelieveFlowRecordRequestActivity.getFlag(owner.activity) == 4) {
            IBelieveFlowRecordRequestActivity.setSelectedType(owner.activity, position + 4);
        }
        IBelieveFlowRecordRequestActivity.getSpinner(owner.activity).setText(typeString);
        IBelieveFlowRecordRequestActivity.getPendingRequest(owner.activity).dismiss();
    }

}
