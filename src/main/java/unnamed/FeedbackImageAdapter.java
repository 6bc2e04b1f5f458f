/*
 * Shows the feedback screen's attached images in a grid, with an add tile after them and a remove
 * icon on each image. Clicks on the remove icon go to FeedbackImageRemoveListener, which reads the
 * index from the icon's tag. The layout assumes the activity's image list and
 * SelectedPictures.selectedPaths stay the same length and in the same order.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;

@SuppressLint("HandlerLeak")
public class FeedbackImageAdapter extends BaseAdapter {
	final FeedbackInputActivity activity;
	private LayoutInflater inflater;
	private int selectedPosition = -1;

	public FeedbackImageAdapter(FeedbackInputActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Adds one cell for the add tile until there are 3 images: 0 images give 1 cell, 2 give 3,
		// and 3 give 3 with no add tile.
		return FeedbackInputActivity.getImages(activity).size()!=3 ? FeedbackInputActivity.getImages(activity).size() +1 : 3;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 优化的列表
		FeedbackImageHolder holder = null;
		if (convertView == null) {
			// 得到组件
			convertView = inflater.inflate(R.layout.feedback_image, parent,
					false);
			// The remove listener is attached once per inflated view. It reads the tag when
			// clicked, so a recycled view removes the index it currently shows.
			holder = new FeedbackImageHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView);
			holder.removeIcon = (ImageView) convertView.findViewById(R.id.icon_remove);
			holder.removeIcon.setOnClickListener(new FeedbackImageRemoveListener(this));
			convertView.setTag(holder);
		} else {
			holder = (FeedbackImageHolder) convertView.getTag();
		}

		// The cell just past the last selected path is the add tile. It shows the add button image
		// and hides the remove icon.
		if (position == SelectedPictures.selectedPaths.size()) {

			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.illegal_button_add));

			if (position == 3) {
				holder.image.setVisibility(View.GONE);
			}
			holder.removeIcon.setVisibility(View.GONE);
		} else {
			holder.removeIcon.setVisibility(View.VISIBLE);
			// Stores the index the remove listener will delete from both lists.
			holder.removeIcon.setTag(position);
			holder.image.setImageBitmap(FeedbackInputActivity.getImages(activity).get(
					position).bitmap);
		}
		return convertView;
	}
}
