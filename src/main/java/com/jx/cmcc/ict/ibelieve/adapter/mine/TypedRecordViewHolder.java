/*
 * Holds the phone, time and amount text views of one row so RecordListAdapter can reuse them
 * across recycled views.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.widget.TextView;

class TypedRecordViewHolder {
	
	final RecordListAdapter owner;
	
	TypedRecordViewHolder(RecordListAdapter owner) {
		this.owner = owner;
	}
	
	// 电话号码
	public TextView phoneView;
	
	// 时间TimeView
	public TextView timeView;

	// 流量CountView
	public TextView countView;
}
