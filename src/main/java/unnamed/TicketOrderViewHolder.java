/*
 * Holds the five text views of one order row, so a recycled row is refilled without looking them
 * up again.
 */
package unnamed;

import android.widget.TextView;

class TicketOrderViewHolder {
	final TicketOrderListAdapter adapter; 
	TicketOrderViewHolder(TicketOrderListAdapter adapter) {
	    	this.adapter = adapter;
	}
	TextView departStation;
	TextView terminalStation;
	TextView departureDateTime;
	TextView sumPrice;
	TextView orderStatus;
}
