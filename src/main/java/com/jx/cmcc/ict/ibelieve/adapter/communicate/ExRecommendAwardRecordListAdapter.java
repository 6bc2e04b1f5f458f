/*
 * Reuses RecommendAwardRecordListAdapter's handling of TaskAwardRecordBean rows and overrides only
 * the getLayoutResource hook, so these rows use a different item layout.
 */
package com.jx.cmcc.ict.ibelieve.adapter.communicate;

import android.app.Activity;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.RecommendAwardRecordListAdapter;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskAwardRecordBean;

import java.util.List;

public class ExRecommendAwardRecordListAdapter extends
		RecommendAwardRecordListAdapter {
	
	public ExRecommendAwardRecordListAdapter(Activity activity,
			List<TaskAwardRecordBean> rewards) {
		super(activity, rewards);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.item_ex_recommend_award_record;
	}
	
}
