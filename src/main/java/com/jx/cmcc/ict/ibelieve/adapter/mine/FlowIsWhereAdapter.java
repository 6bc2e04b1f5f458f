/*
 * Lists per-app data traffic mixed with section headers. Each item is a SectionListItem. Type 0 is
 * an app row, bound from its AppTrafficModel into a recycled row with a holder. Any other type
 * supplies its own ready-made view, which is returned as it is. setData swaps the list reference
 * without refreshing the view, and the list must be non-null, because getCount reads its size
 * directly.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.AppTrafficModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import java.util.List;

public class FlowIsWhereAdapter extends BaseAdapter {

    private Activity activity;

    private List<SectionListItem> items;

    private PackageManager packageManager;

    private ApplicationInfo appInfo;

    public FlowIsWhereAdapter(Activity activity, List<SectionListItem> data) {
        packageManager = activity.getPackageManager();
        this.activity = activity;
        this.items = data;
    }

    public void setData(List<SectionListItem> data) {
        this.items = data;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SectionListItem si = items.get(position);
        // Only type 0 goes through inflation and the holder; every other type skips binding
        // entirely.
        if (si.getType() == 0) {
            FlowIsWhereViewHolder holder;
            // Only a LinearLayout is taken as a recycled app row; anything else is replaced by a
            // freshly inflated row with a new holder.
            if (convertView == null
                    || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(activity, R.layout.item_flow_is_where, null);
                holder = new FlowIsWhereViewHolder();
                holder.flows = (TextView) convertView.findViewById(R.id.tv_value);
                holder.appName = (TextView) convertView.findViewById(R.id.tv_app_name);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_app_image);
                convertView.setTag(holder);
            } else {
                holder = (FlowIsWhereViewHolder) convertView.getTag();
            }
            // The cast requires every type-0 item to carry an AppTrafficModel; any other object
            // throws ClassCastException.
            final AppTrafficModel m = (AppTrafficModel) si.getDataObject();
            holder.appName.setText(m.tv_name);
            // The stored traffic value is shown unchanged with "MB" appended.
            holder.flows.setText(m.tv_flows + "MB");
        } else {
            // The offered convertView is ignored, and the same section view instance is returned
            // each time this position is drawn.
            convertView = si.getSectionView();
        }
        return convertView;
    }

    class FlowIsWhereViewHolder {
        TextView appName;
        TextView flows;
        ImageView  icon;
    }

}
