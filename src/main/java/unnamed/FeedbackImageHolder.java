/*
 * Caches one feedback image cell's picture and remove icon views for reuse.
 */
package unnamed;

import android.widget.ImageView;

/**
 * 优化用到的列表项
 */
public class FeedbackImageHolder {
	final FeedbackImageAdapter adapter;
	public ImageView removeIcon;
	public ImageView image;

	public FeedbackImageHolder(FeedbackImageAdapter feedbackImageAdapter) {
		adapter = feedbackImageAdapter;
	}
}
