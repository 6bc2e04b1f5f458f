/*
 * Binds a list of activity entries to rows that show each entry's content text and a logo loaded
 * with Picasso. The list is shared with the caller rather than copied. The constructor and setData
 * keep the given reference, and add appends into that same list and then refreshes, so the list
 * must be mutable. setData only swaps the reference and does not call notifyDataSetChanged. Rows
 * are recycled through a holder stored as the view's tag.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
    private Activity activity;
    private List<HuoDongActivityListInfo> items;

    public ActivityListAdapter(Activity activity, List<HuoDongActivityListInfo> data) {
        this.activity = activity;
        this.items = data;
    }

    public void setData(List<HuoDongActivityListInfo> data) {
        items = data;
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
        ActivityListViewHolder holder;
        // Only a LinearLayout convertView is reused with the holder in its tag; null or any other
        // view type gets a freshly inflated row and a new holder.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = View.inflate(activity, R.layout.item_activity_list, null);
            holder = new ActivityListViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.logo = (ImageView) convertView.findViewById(R.id.logourl);
            convertView.setTag(holder);
        } else {
            holder = (ActivityListViewHolder) convertView.getTag();
        }
        holder.name.setText(items.get(position).content);
        String imageUrl = items.get(position).logoUrl;
        // A null or empty URL skips loading and falls through to the default background.
        if (imageUrl != null && !"".equals(imageUrl)) {
            Picasso.with(activity).load(imageUrl).placeholder(R.drawable.icon_photo_default).error(R.drawable.icon_photo_default).into(holder.logo);
        } else {
            // Cancelling first stops a load still pending from this recycled row's previous item
            // from landing in the view after it has been cleared.
            Picasso.with(activity).cancelRequest(holder.logo);
            holder.logo.setImageDrawable(null);
            holder.logo.setBackgroundResource(R.drawable.icon_photo_default);
        }
        return convertView;
    }

    /**
     * Appends in the given order to the list held now, then refreshes the view; a null argument
     * throws before anything changes.
     */
    public void add(List<HuoDongActivityListInfo> HuoDongActivityListInfos) {
        for (HuoDongActivityListInfo hm : HuoDongActivityListInfos) {
            items.add(hm);
        }
        notifyDataSetChanged();
    }

    class ActivityListViewHolder {
        ImageView logo;
        TextView name;
    }
}
