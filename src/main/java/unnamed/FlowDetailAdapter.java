/*
 * Binds the flow detail activity's item list to list rows, reaching the list through the activity
 * on every call and treating a null list as empty. getView reuses a recycled row and its cached
 * FlowDetailViewHolder when it can; otherwise it inflates a new row and caches its child views in
 * the row's tag. It then picks one of three color and drawable schemes from the item's disabled
 * flag and progress. Finally it fills the title, amounts, progress and the optional tag, sub-tag
 * and last-month labels.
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

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.FlowDetailActivity;

public class FlowDetailAdapter extends BaseAdapter {

	final FlowDetailActivity activity;

	public FlowDetailAdapter(FlowDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null item list yields 0 rows, so getView is never asked for a position.
		return FlowDetailActivity.getFlowData(this.activity).items != null ? FlowDetailActivity.getFlowData(this.activity).items.size()
						: 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null, while a position outside a non-null list throws from List.get.
		return FlowDetailActivity.getFlowData(this.activity).items != null ? FlowDetailActivity.getFlowData(this.activity).items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is reordered.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FlowDetailViewHolder holder = null;

		// A recycled view is trusted to carry a holder tag only if it is a LinearLayout; null or
		// any other view type gets a freshly inflated row.
		if (convertView != null && convertView instanceof LinearLayout) {
			holder = (FlowDetailViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(this.activity,
					2130903275, null);
			holder = new FlowDetailViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(2131492929);
			holder.usedView = (TextView) convertView
					.findViewById(2131493927);
			holder.totalView = (TextView) convertView
					.findViewById(2131493928);
			holder.tagView = (TextView) convertView
					.findViewById(2131493925);
			holder.lastMonthView = (TextView) convertView
					.findViewById(2131493924);
			holder.subTagView = (TextView) convertView
					.findViewById(2131493926);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(2131493881);
			holder.container = (LinearLayout) convertView
					.findViewById(2131493923);
			holder.arrowView = (ImageView) convertView
					.findViewById(2131493929);
			// Storing the holder as the tag lets the next recycle of this row skip every
			// findViewById lookup.
			convertView.setTag(holder);
		}

		// Unlike getCount, this does not check the list for null; it is reached only after
		// getCount reported rows.
		FlowDetailItem i = FlowDetailActivity.getFlowData(this.activity).items.get(position);

		// The disabled flag wins over progress, so a disabled item at 150 still gets the disabled
		// scheme and a hidden arrow. Each branch sets all four text colors, the drawable and the
		// arrow visibility, because a recycled row otherwise keeps what the previous item set.
		if (i.disabled) {
			holder.titleView.setTextColor(this.activity.getResources().getColor(
					2131361974));
			holder.progressBar.setProgressDrawable(this.activity.getResources()
					.getDrawable(2130838417));
			holder.tagView.setTextColor(this.activity.getResources().getColor(
					2131361974));
			holder.subTagView.setTextColor(this.activity.getResources().getColor(
					2131361974));
			holder.lastMonthView.setTextColor(this.activity.getResources().getColor(
					2131361974));
			holder.arrowView.setVisibility(ImageView.GONE);
		} else {
			// Progress of 100 or more, for example 100 or 120, selects the full scheme and shows
			// the arrow; at 99 the item falls to the normal scheme.
			if (i.progress >= 100) {
				holder.titleView.setTextColor(this.activity.getResources().getColor(
                        2131362309));
				holder.progressBar.setProgressDrawable(this.activity.getResources()
						.getDrawable(2130838416));
				holder.tagView.setTextColor(this.activity.getResources().getColor(
                        2131362309));
				holder.subTagView.setTextColor(this.activity.getResources()
						.getColor(2131362309));
				holder.lastMonthView.setTextColor(this.activity.getResources()
						.getColor(2131362309));
				holder.arrowView.setVisibility(ImageView.VISIBLE);
			} else {
				holder.progressBar.setProgressDrawable(this.activity.getResources()
						.getDrawable(2130838428));
				holder.titleView.setTextColor(this.activity.getResources().getColor(
						2131362334));
				holder.tagView.setTextColor(this.activity.getResources().getColor(
						2131362334));
				holder.subTagView.setTextColor(this.activity.getResources()
						.getColor(2131362334));
				holder.lastMonthView.setTextColor(this.activity.getResources()
						.getColor(2131362334));
				holder.arrowView.setVisibility(ImageView.GONE);
			}
		}

		// A null title is set to an empty string so that a recycled row does not keep the previous
		// item's title.
		if (i.title != null)
			holder.titleView.setText(i.title);
		else
			holder.titleView.setText("");

		// The used text is a formatted resource string followed by a unit suffix; a null used
		// amount is formatted as "0".
		if (i.usedAmount != null)
			holder.usedView.setText(this.activity.getResources().getString(
					2131624115, i.usedAmount)
					+ StringResources.getString(2131624140));
		else
			holder.usedView.setText(this.activity.getResources().getString(
					2131624115, "0")
					+ StringResources.getString(2131624140));

		// ProgressBar clamps the value to its range, so progress above the maximum draws as a full
		// bar.
		holder.progressBar.setProgress(i.progress);
		holder.totalView.setText(this.activity.getResources().getString(
				2131624113, i.totalAmount)
				+ StringResources.getString(2131624140));

		// The tag shows with a leading "· " only when it is neither null nor empty; otherwise it
		// is hidden and cleared.
		if (i.tag != null && !i.tag.equals("")) {
			holder.tagView.setVisibility(View.VISIBLE);
			holder.tagView.setText("· " + i.tag);
		} else {
			holder.tagView.setVisibility(View.GONE);
			holder.tagView.setText("");
		}

		// The sub-tag follows the same rule as the tag.
		if (i.subTag != null && !i.subTag.equals("")) {
			holder.subTagView.setVisibility(View.VISIBLE);
			holder.subTagView.setText("· " + i.subTag);
		} else {
			holder.subTagView.setVisibility(View.GONE);
			holder.subTagView.setText("");
		}

		// The last-month label appears only when the field is exactly the string "1"; any other
		// value, including null, hides it.
		if (i.lastMonth != null && i.lastMonth.equals("1")) {
			holder.lastMonthView.setVisibility(View.VISIBLE);
			holder.lastMonthView.setText("· 上月结余");
		} else {
			holder.lastMonthView.setVisibility(View.GONE);
			holder.lastMonthView.setText("");
		}

		return convertView;
	}
}
