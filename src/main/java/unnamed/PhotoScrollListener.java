/*
 * Pauses ImageDisplayer's image loading while the local photo grid scrolls and resumes it once
 * scrolling stops, so thumbnails are loaded only when the grid is at rest.
 */
package unnamed;

import android.widget.AbsListView;

class PhotoScrollListener implements AbsListView.OnScrollListener {
	final LocalPhotoFragment fragment;

	PhotoScrollListener(LocalPhotoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			ImageDisplayer.resumeLoading();
		} else {
			ImageDisplayer.pauseLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
