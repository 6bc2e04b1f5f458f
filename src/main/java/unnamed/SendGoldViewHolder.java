/*
 * Keeps the gift text and time views of one send_gold_subitem row for SendGoldRecordAdapter.
 */
package unnamed;

import android.widget.TextView;

class SendGoldViewHolder {
	public TextView infoText;
	public TextView timeText;
	
	final SendGoldRecordAdapter adapter;

	SendGoldViewHolder(SendGoldRecordAdapter sendgolrecordadapter) {
		adapter = sendgolrecordadapter;
	}
}
