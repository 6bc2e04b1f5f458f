package com.jx.cmcc.ict.ibelieve.widget.starPrivilege;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list layout for a RecyclerView inside a scrolling page; with auto-measure on, the list
 * takes the full height of its items.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	public FullyLinearLayoutManager(Context context) {
		super(context);
	}
}
