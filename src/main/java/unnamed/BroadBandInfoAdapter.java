/*
 * Builds a menu list from two parallel arrays on the activity, the menu titles and the menu icons,
 * and reads both arrays fresh on every call. The row count is the length of the titles array. Each
 * row shows the title and the icon found at that row's position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.BroadBandInfoActivity;

public class BroadBandInfoAdapter extends BaseAdapter {

	final BroadBandInfoActivity activity;
	private Context context;

	public BroadBandInfoAdapter(BroadBandInfoActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return BroadBandInfoActivity.getMenuTitles(this.activity).length;
	}

	/**
	 * The adapter exposes no row objects, so this returns null and getItemId returns 0; getView
	 * reads the activity's arrays directly instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as it is; only when none is passed in is the layout inflated,
		// with no parent attached.
		if (v == null) {
			v = View.inflate(this.activity, 2130903274, null);
		}

		ImageView iconView = (ImageView) v.findViewById(2131493920);
		TextView title = (TextView) v.findViewById(2131493921);
		TextView message = (TextView) v.findViewById(2131493922);

		title.setText(BroadBandInfoActivity.getMenuTitles(this.activity)[position]);
		// The icons array must be at least as long as the titles array, since getCount sizes the
		// list by titles and this indexes icons with the same position.
		iconView.setImageDrawable(this.activity.getResources().getDrawable(
				BroadBandInfoActivity.getMenuIcons(this.activity)[position]));
		return v;

	}

}
