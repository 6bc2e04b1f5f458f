/*
 * Holds the four TextViews of one ticket row so TicketListAdapter can refill a recycled row
 * without looking them up again.
 */
package unnamed;

import android.widget.TextView;

class TicketListViewHolder {
	/** 出发时间 */
	TextView departTime;
	/** 存入出发站名称 */
	TextView startStation;
	/** 存入终点站名称 */
	TextView terminalStation;
	/** 价格 */
	TextView price;
	
	final TicketListAdapter adapter;
	
	TicketListViewHolder(TicketListAdapter adapter) {
		this.adapter = adapter;
	}
}
