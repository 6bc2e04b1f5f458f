/*
 * List adapter for the single-picture picker. The row count comes from the activity's picture
 * data, and each row shows one picture file as a thumbnail through the activity's image loader,
 * with its delete button hidden. Rows are inflated from upload_cell once and then reused through a
 * PictureViewHolder kept in the view tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.SingleSelectPictureActivity;

public class SinglePictureAdapter extends BaseAdapter {
	final SingleSelectPictureActivity activity;
	
	 
	public SinglePictureAdapter(SingleSelectPictureActivity _a) {
		activity = _a;
	}

	@Override
	public int getCount() {

		// The count comes from getPictureData while getView reads getPictures. Positions only line
		// up when both give the same list.
		return SingleSelectPictureActivity.getPictureData(activity).items.size();
	}

	@Override
	public Object getItem(int position) {

		// Every position returns null here, and getItemId returns 0, so callers cannot identify a
		// row through these two methods.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PictureViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(SingleSelectPictureActivity.getContext(activity), R.layout.upload_cell, null);
			holder = new PictureViewHolder(activity);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			holder.deleteButton = (Button) convertView.findViewById(R.id.delete_button);
			
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in the tag, so no findViewById lookups are
			// repeated.
			holder = (PictureViewHolder) convertView.getTag();
		}

		// The delete button is hidden on every bind, including on reused rows.
		holder.deleteButton.setVisibility(View.GONE);

		try {
			PictureItem pi = SingleSelectPictureActivity.getPictures(activity).items.get(position);
			SingleSelectPictureActivity.getImageLoader(activity).displayImage("file://" + pi.path, holder.thumbnail, SingleSelectPictureActivity.getDisplayOptions(activity));

		} catch (Exception e) {
			// A bad position or a loader error is printed, and the row is returned with whatever
			// thumbnail it already held.
			e.printStackTrace();
		}

		return convertView;
	}

}
