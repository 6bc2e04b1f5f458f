package com.zalritix.istouch.client.screenmoving.window.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Tells (onBottom) when a list scrolled down shows its last item.
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (dy > 0 && manager instanceof LinearLayoutManager) {
			int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
			if (last >= manager.getItemCount() - 1) {
				onBottom();
			}
		}
	}

	@Override
	public void onBottom() {
	}
}
