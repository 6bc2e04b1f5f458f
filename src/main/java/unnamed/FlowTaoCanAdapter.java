/*
 * Binds FlowTaoCanModel entries to list rows that show a name, a percentage, total and used counts
 * and a progress bar. getView inflates a row on first use and collects its views into a
 * FlowTaoCanViewHolder kept as the row tag. On reuse it first clears that holder through
 * resetHolder, then binds the new item. Flags on the item then decide the extra icon's visibility,
 * the text in the percent field, and the progress drawable and text colour.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.communicate.FlowTaoCanModel;

import java.util.List;

public class FlowTaoCanAdapter extends BaseAdapter {
    private Activity activity;
    private List<FlowTaoCanModel> flowTaoCanList;

    /**
     * Instantiates a new flow tao can adapter.
     *
     * @param activity
     *            the activity
     * @param flowTaoCanList
     *            the flow tao can list
     */
    public FlowTaoCanAdapter(Activity activity,
                             List<FlowTaoCanModel> flowTaoCanList) {
        this.activity = activity;
        this.flowTaoCanList = flowTaoCanList;
    }

    @Override
    public int getCount() {
        return flowTaoCanList.size();
    }

    @Override
    public Object getItem(int position) {
        return flowTaoCanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlowTaoCanViewHolder taocanViewHolder;
        FlowTaoCanModel taocan = (FlowTaoCanModel) getItem(position);
        if (convertView != null) {
            taocanViewHolder = (FlowTaoCanViewHolder) convertView.getTag();
            // A recycled row may still carry the previous item's visible icon and texts; clearing
            // them first means only the fields this item sets remain.
            resetHolder(taocanViewHolder);
        } else {
            taocanViewHolder = new FlowTaoCanViewHolder(this);
            convertView = View.inflate(activity, 2130903292,
                    null);
            taocanViewHolder.imageView = (ImageView) convertView
                    .findViewById(2131493640);
            taocanViewHolder.productNameText = (TextView) convertView
                    .findViewById(2131492929);
            taocanViewHolder.percentText = (TextView) convertView
                    .findViewById(2131493958);
            taocanViewHolder.progressBar = (ProgressBar) convertView
                    .findViewById(2131493881);
            taocanViewHolder.totalCountText = (TextView) convertView
                    .findViewById(2131493959);
            taocanViewHolder.usedCountText = (TextView) convertView
                    .findViewById(2131493960);
            convertView.setTag(taocanViewHolder);
        }

        // The icon is only ever made visible here. For other product types it stays hidden because
        // resetHolder ran on recycled rows, or because of the inflated layout's own visibility on
        // fresh rows.
        if (taocan.productType.equals("1")) {
            taocanViewHolder.imageView.setVisibility(View.VISIBLE);
        }

        taocanViewHolder.productNameText.setText(taocan.productName);
        taocanViewHolder.percentText.setText(taocan.percent + "%");
        taocanViewHolder.totalCountText.setText(taocan.totalCount);
        taocanViewHolder.usedCountText.setText(taocan.usedCount);
        taocanViewHolder.progressBar.setProgress(taocan.percent);
        // The percent is also stored as the bar's tag and replaced on every bind, so a recycled
        // bar never keeps an earlier item's value.
        taocanViewHolder.progressBar.setTag(taocan.percent);
        // At 100 percent with a non-empty lastUsedTime, the percent text is replaced by the
        // characters at indexes 4–5 and 6–7 of lastUsedTime, each followed by a string resource.
        // lastUsedTime must then be at least 8 characters long, or substring throws.
        if (taocan.percent == 100 && !taocan.lastUsedTime.equals("")) {

            taocanViewHolder.percentText.setText(taocan.lastUsedTime.substring(4, 6) + StringResolver.getString(2131625174)
                    + taocan.lastUsedTime.substring(6, 8) + StringResolver.getString(2131625140));
        }

        // isUsing picks one of two progress drawables and one of two text colours. Both branches
        // set both values, so a recycled row never keeps the other state.
        if (taocan.isUsing) {
            taocanViewHolder.progressBar.setProgressDrawable(activity
                    .getResources().getDrawable(
                            2130838417));
            taocanViewHolder.percentText.setTextColor(activity.getResources()
                    .getColor(2131361924));
        } else {
            taocanViewHolder.progressBar.setProgressDrawable(activity
                    .getResources().getDrawable(2130838428));
            taocanViewHolder.percentText.setTextColor(activity.getResources()
                    .getColor(2131362087));
        }
        return convertView;
    }

    /**
     * Reset holder.
     *
     * @param holder
     *            the holder
     */
    public void resetHolder(FlowTaoCanViewHolder holder) {
        // Only visibility and texts are reset here, because progress, drawable and text colour are
        // overwritten by every getView call.
        holder.imageView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.productNameText.setText(null);
        holder.percentText.setText(null);
        holder.totalCountText.setText(null);
        holder.usedCountText.setText(null);
    }
}
