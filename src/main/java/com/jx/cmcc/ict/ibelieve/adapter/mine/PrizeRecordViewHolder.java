/*
 * Caches the four text views of one prize row so PrizeRecordAdapter fills them without repeated
 * lookups.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.widget.TextView;

class PrizeRecordViewHolder {
	
	final PrizeRecordAdapter owner;
	
	PrizeRecordViewHolder(PrizeRecordAdapter owner) {
		this.owner = owner;
	}
	
	// 日期
	public TextView dateView;
	
	// 名称
	public TextView nameView;
	
	// 活动
	public TextView activityView;
	
	// 过期日期
	public TextView expireView;
}
