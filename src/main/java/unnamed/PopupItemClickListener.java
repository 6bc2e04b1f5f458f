/*
 * Handles a pick in the account drop-down by copying the clicked row's text into the spinner and
 * dismissing the popup. It reaches both through the activity of the AccountPopupClickListener that
 * created it, so it acts on whichever popup is stored there at click time.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryActivity;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final AccountPopupClickListener listener;

    PopupItemClickListener(AccountPopupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View view,
                            int paramInt, long paramLong) {
        // 改变文本框的值
        String text = ((TextView) view.findViewById(R.id.bus_query_account_spinner_item_textview))
                .getText().toString();
        // The text comes from the clicked row view, not from the adapter data.
        ServiceBusQueryActivity.getSpinner(listener.activity).setText(text);
        ServiceBusQueryActivity.getSpinnerAdapter(listener.activity).dismiss();
    }
}
