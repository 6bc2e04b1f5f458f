/*
 * Shows MCloudAppInfo entries as checkable rows whose display data all comes from getFileNode().
 * Its thumbnail URL is loaded into the icon, and its name, size and version fill the texts; the
 * size and version labels come from string resources. The selection is kept in checkedMap by row
 * position: it is seeded false in the constructor, updated by each row's McloudAppCheckListener,
 * and read by getCheckedMap and getCheckedApps.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.MCloudAppInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class McloudAppAdapter extends BaseAdapter {

    /** The context. */
    private Context context = null;

    /** The apps. */
    private List<MCloudAppInfo> apps;

    /** The checked map. */
    @SuppressLint("UseSparseArrays")
    Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

    /** The size format. */
    private DecimalFormat sizeFormat = new DecimalFormat("0.00");

    /**
     * Instantiates a new mcloud app adapter.
     *
     * @param context
     *            the context
     * @param apps
     *            the apps
     */
    public McloudAppAdapter(Context context, List<MCloudAppInfo> apps) {
        this.context = context;
        this.apps = apps;
        // Seeding every current position with false is what lets the getters below unbox each map
        // entry from 0 to size-1.
        this.setAllChecked(false);
    }

    /**
     * Sets the all checked.
     *
     * @param checked
     *            the new all checked
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < this.apps.size(); i++) {
            this.checkedMap.put(Integer.valueOf(i), Boolean.valueOf(checked));
        }
    }

    @Override
    public int getCount() {
        return this.apps == null ? 0 : this.apps.size();
    }

    @Override
    public Object getItem(int position) {
        return this.apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup view = null;
        if (convertView == null) {
            view = (ViewGroup) LayoutInflater.from(this.context).inflate(
                    2130903358,
                    parent, false);
        } else {
            view = (ViewGroup) convertView;
        }

        MCloudAppInfo item = apps.get(position);

        ImageView logoImageView = (ImageView) view
                .findViewById(2131493256);
        ImageLoader2.with(this.context)
                .load(item.getFileNode().thumbnailURL)
                .placeholder(2130838145)
                .error(2130838145).into(logoImageView);

        TextView nameText = (TextView) view.findViewById(2131492929);
        TextView sizeText = (TextView) view.findViewById(2131494108);
        TextView versionText = (TextView) view.findViewById(2131493521);

        nameText.setText(item.getFileNode().name);
        // The size is divided in float arithmetic. For example, 3145728 / 1024 / 1024 is 3.0,
        // shown as 3.00 before the M suffix.
        sizeText.setText(StringResolver.getString(2131624972)
                + sizeFormat.format(item.getFileNode().size / 1024.0F / 1024.0F)
                + "M");
        versionText.setText(StringResolver.getString(2131625332) + item.getFileNode().version);
        CheckBox checkBox = (CheckBox) view.findViewById(2131493609);
        // The listener for this position replaces any earlier one before setChecked runs.
        // Restoring the box on a recycled row therefore cannot overwrite the entry of the position
        // the row showed before.
        checkBox.setOnCheckedChangeListener(new McloudAppCheckListener(this,
                position));
        // A position missing from the map is treated as unchecked, which also keeps the unboxing
        // in setChecked from meeting null.
        if (checkedMap.get(position) == null) {
            checkedMap.put(position, false);
        }
        checkBox.setChecked(this.checkedMap.get(position));
        McloudAppViewHolder viewHolder = new McloudAppViewHolder(this);
        viewHolder.checkBox = checkBox;
        viewHolder.logoView = logoImageView;
        viewHolder.nameText = nameText;
        viewHolder.sizeText = sizeText;
        viewHolder.versionText = versionText;
        view.setTag(viewHolder);

        return view;
    }

    /**
     * Gets the checked map.
     *
     * @return the checked map
     */
    @SuppressLint("UseSparseArrays")
    public Map<Integer, Boolean> getCheckedMap() {
        Map<Integer, Boolean> checkedArray = new HashMap<Integer, Boolean>();
        // Keys 0 to size-1 are walked and only true entries are copied, so {0=true, 1=false} gives
        // {0=true}. Every key in that range must exist.
        for (int i = 0; i < checkedMap.size(); i++)
            if (checkedMap.get(i)) {
                checkedArray.put(i, checkedMap.get(i));
            }

        return checkedArray;
    }

    /**
     * Gets the checked apps.
     *
     * @return the checked apps
     */
    public List<MCloudAppInfo> getCheckedApps() {
        List<MCloudAppInfo> checkedArray = new ArrayList<MCloudAppInfo>();
        // The apps come back in position order, read from apps at the same indexes as the true map
        // keys.
        for (int i = 0; i < checkedMap.size(); i++)
            if (checkedMap.get(i))
                checkedArray.add(apps.get(i));

        return checkedArray;
    }

}
