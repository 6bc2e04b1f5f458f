/*
 * Renders a list that mixes section views with per-app traffic rows, both wrapped in
 * SectionListItem. For type 0 the row is an inflated layout bound, through a TrafficViewHolder
 * tag, to an AppTrafficModel's name and traffic figure. For any other type the item supplies its
 * own ready-made section view, which is returned as it is.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.AppTrafficModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import java.util.List;

public class TrafficSectionAdapter extends BaseAdapter {

    /** The activity. */
    private Activity activity;

    /** The package manager. */
    private PackageManager packageManager;

    /** The items. */
    private List<SectionListItem> items;

    /**
     * Instantiates a new traffic section adapter.
     *
     * @param activity
     *            the activity
     * @param items
     *            the items
     */
    public TrafficSectionAdapter(Activity activity, List<SectionListItem> items) {
        this.packageManager = activity.getPackageManager();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionListItem item = items.get(position);
        // Type 0 marks a traffic row, and its data object is then cast to AppTrafficModel, so any
        // other payload under that type throws ClassCastException.
        if (item.getType() == 0) {
            TrafficViewHolder holder;
            // Reuse is limited to recycled LinearLayouts whose tag is a TrafficViewHolder; null or
            // any other view leads to a new inflate and holder.
            if (convertView != null && convertView instanceof LinearLayout) {
                holder = (TrafficViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(activity,
                        2130903289, null);
                holder = new TrafficViewHolder(this);
                holder.flowText = (TextView) convertView.findViewById(2131493918);
                holder.nameText = (TextView) convertView
                        .findViewById(2131493906);
                holder.iconView = (ImageView) convertView
                        .findViewById(2131493905);
                convertView.setTag(holder);
            }

            AppTrafficModel dataObject = (AppTrafficModel) item
                    .getDataObject();
            holder.nameText.setText(dataObject.tv_name);
            // tv_flows is appended as it is, with an MB suffix, so 12.5 becomes 12.5MB.
            holder.flowText.setText(dataObject.tv_flows + "MB");
        } else {
            // The convertView passed in is not used here; the section item's own view is returned
            // instead.
            convertView = item.getSectionView();
        }

        return convertView;
    }
}
