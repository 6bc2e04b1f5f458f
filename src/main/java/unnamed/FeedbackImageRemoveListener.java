/*
 * Removes an attached image when its remove icon is tapped, then refreshes the grid.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

class FeedbackImageRemoveListener implements View.OnClickListener {
	final FeedbackImageAdapter adapter;

	FeedbackImageRemoveListener(FeedbackImageAdapter feedbackImageAdapter) {
		adapter = feedbackImageAdapter;
	}

	public void onClick(View v) {
		// The tag holds the position set in getView. The same index is removed from both lists to
		// keep them aligned.
		int index = (Integer) v.getTag();
		SelectedPictures.selectedPaths.remove(index);
		FeedbackInputActivity.getImages(adapter.activity).remove(index);
		FeedbackInputActivity.getImageAdapter(adapter.activity).notifyDataSetChanged();
	}
}
