/*
 * Binds the activity's detailData items to package usage rows, treating a null item list as empty.
 * Rows are recycled along with a cached TaocanDetailViewHolder, or inflated and cached when no
 * usable row is given. Each item gets one of two color and drawable schemes depending on whether
 * its progress has reached 100. The used and total amounts are followed by the activity's unit
 * string.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.BaseTaocanDetailActivity;

public class TaocanDetailAdapter extends BaseAdapter {

	final BaseTaocanDetailActivity activity;

	public TaocanDetailAdapter(BaseTaocanDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null item list yields 0 rows, so getView is never called for a position.
		return this.activity.detailData.items != null ? this.activity.detailData.items.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return this.activity.detailData.items != null ? this.activity.detailData.items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is reordered.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TaocanDetailViewHolder holder = null;

		// Only a recycled LinearLayout is assumed to carry a holder tag; anything else gets a
		// newly inflated row.
		if (convertView != null && convertView instanceof LinearLayout) {
			holder = (TaocanDetailViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(this.activity,
					2130903280, null);
			holder = new TaocanDetailViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(2131492929);
			holder.usedView = (TextView) convertView
					.findViewById(2131493927);
			holder.totalView = (TextView) convertView
					.findViewById(2131493928);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(2131493881);
			holder.tagView = (TextView) convertView
					.findViewById(2131493939);
			holder.container = (LinearLayout) convertView
					.findViewById(2131493923);
			holder.arrowView = (ImageView) convertView
					.findViewById(2131493929);
			convertView.setTag(holder);
		}

		// There is no null check here; this is reached only after getCount reported rows.
		TaocanDetailItem i = this.activity.detailData.items.get(position);

		// Progress of 100 or more, for example 100, uses the full scheme and shows the arrow; 99
		// uses the normal scheme with the arrow hidden.
		if (i.progress >= 100) {
			holder.titleView.setTextColor(this.activity.getResources().getColor(
					2131362309));
			holder.progressBar.setProgressDrawable(this.activity.getResources()
					.getDrawable(2130838416));
			holder.tagView.setTextColor(this.activity.getResources().getColor(
					2131362309));
			holder.arrowView.setVisibility(ImageView.VISIBLE);
		} else {
			holder.progressBar.setProgressDrawable(this.activity.getResources()
					.getDrawable(2130838428));
			holder.titleView.setTextColor(this.activity.getResources().getColor(
					2131362164));
			holder.tagView.setTextColor(this.activity.getResources().getColor(
					2131362334));
			holder.arrowView.setVisibility(ImageView.GONE);
		}

		if (i.title != null)
			holder.titleView.setText(i.title);

		if (i.usedAmount != null)
			holder.usedView.setText(this.activity.getResources().getString(
					2131624115, i.usedAmount)
					+ this.activity.unit);

		// The total is formatted from totalAmount, and the activity's unit is appended, just as
		// for the used amount.
		holder.totalView.setText(this.activity.getResources().getString(
				2131624113, i.totalAmount)
				+ this.activity.unit);

		// Any non-null tag, including an empty one, is shown with a leading "· "; only null hides
		// it.
		if (i.tag != null) {
			holder.tagView.setVisibility(View.VISIBLE);
			holder.tagView.setText("· " + i.tag);
		} else {
			holder.tagView.setVisibility(View.GONE);
		}

		holder.progressBar.setProgress(i.progress);

		return convertView;
	}
}
