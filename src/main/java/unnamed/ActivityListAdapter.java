/*
 * Feeds a ListView with rows built from a list of HuoDongActivityListInfo, each row showing the
 * item's content text and a logo image. getView inflates a row once, keeps its two child views in
 * an ActivityListViewHolder stored as the row's tag, and rebinds that holder whenever the row is
 * recycled.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter {

    /** The activity. */
    private Activity activity;

    /** The activity list. */
    private List<HuoDongActivityListInfo> activityList;

    /**
     * Instantiates a new activity list adapter.
     *
     * @param activity
     *            the activity
     * @param activityList
     *            the activity list
     */
    public ActivityListAdapter(Activity activity, List<HuoDongActivityListInfo> activityList) {
        this.activity = activity;
        this.activityList = activityList;
    }

    @Override
    public int getCount() {
        return activityList.size();
    }

    @Override
    public Object getItem(int position) {
        return activityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityListViewHolder holder;
        // Only a recycled LinearLayout is reused, and its tag is cast to the holder. Null or any
        // other view falls through to a fresh inflate, so every reused row must have been built by
        // the else branch.
        if (convertView != null && convertView instanceof LinearLayout) {
            holder = (ActivityListViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity,
                    2130903263, null);
            holder = new ActivityListViewHolder(this);
            holder.contentText = (TextView) convertView
                    .findViewById(2131492929);
            holder.logoView = (ImageView) convertView
                    .findViewById(2131493903);
            convertView.setTag(holder);
        }

        holder.contentText.setText(activityList.get(position).content);
        String logoUrl = activityList.get(position).logoUrl;
        if (logoUrl != null && !"".equals(logoUrl)) {
            ImageLoader2.with(activity).load(logoUrl)
                    .placeholder(2130838145)
                    .error(2130838145).into(holder.logoView);
        } else {
            // With no URL, the recycled row may still have a load pending from the item it showed
            // before. Cancelling that load stops the old image from landing on this row; the image
            // is then cleared and the fallback drawable is set as the background.
            ImageLoader2.with(activity).cancelRequest(holder.logoView);
            holder.logoView.setImageDrawable(null);
            holder.logoView.setBackgroundResource(2130838145);
        }
        return convertView;
    }
}
