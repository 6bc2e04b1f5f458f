/*
 * Shows AppLocalMcloudModel entries as checkable rows with icon, name, size in megabytes and
 * version, and tracks which rows are checked. The selection lives in checkedMap, keyed by row
 * position. The constructor sets every position to false, each row's LocalAppCheckListener writes
 * the box state back for its own position, and getCheckedMap and getCheckedItems read the map to
 * report the selection.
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

import com.jx.cmcc.ict.ibelieve.model.mine.AppLocalMcloudModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalAppAdapter extends BaseAdapter {

    /** The context. */
    private Context context = null;

    /** The items. */
    private List<AppLocalMcloudModel> items;

    /** The checked map. */
    @SuppressLint("UseSparseArrays")
    Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

    /** The size format. */
    private DecimalFormat sizeFormat = new DecimalFormat("0.00");

    /**
     * Instantiates a new local app adapter.
     *
     * @param context
     *            the context
     * @param items
     *            the items
     */
    public LocalAppAdapter(Context context, List<AppLocalMcloudModel> items) {
        this.context = context;
        this.items = items;
        // Seeding each position from 0 to size-1 with false lets the getters below unbox
        // checkedMap.get(i) for every index.
        setAllChecked(false);
    }

    /**
     * Sets the all checked.
     *
     * @param checked
     *            the new all checked
     */
    public void setAllChecked(boolean checked) {
        // Only positions present in items at call time are set. Rows added later get false from
        // getView when they are first displayed.
        for (int i = 0; i < this.items.size(); i++) {
            this.checkedMap.put(Integer.valueOf(i), Boolean.valueOf(checked));
        }
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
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

        AppLocalMcloudModel item = items.get(position);

        ImageView logoImageView = (ImageView) view
                .findViewById(2131493256);
        logoImageView.setImageDrawable(item.appIcon);
        TextView nameText = (TextView) view.findViewById(2131492929);
        TextView sizeText = (TextView) view.findViewById(2131494108);
        TextView versionText = (TextView) view.findViewById(2131493521);

        nameText.setText(item.name);
        // item.size is a numeric string that is divided by 1024 twice. For example, "5242880"
        // parses to 5242880.0, gives 5.0 and is formatted as 5.00 before the M suffix. A
        // non-numeric size makes parseFloat throw.
        sizeText.setText("大小:"
                + sizeFormat.format(Float.parseFloat(item.size) / 1024 / 1024)
                + "M");
        versionText.setText("版本号:" + item.version);
        CheckBox checkBox = (CheckBox) view.findViewById(2131493609);
        // The new listener must be attached before setChecked runs. On a recycled row the old
        // listener still points at the previous position, and setChecked would otherwise write
        // this row's state into that other position's entry.
        checkBox.setOnCheckedChangeListener(new LocalAppCheckListener(this,
                position));
        // A position that was never seeded defaults to unchecked, so the unboxing in setChecked
        // cannot meet null.
        if (checkedMap.get(position) == null) {
            checkedMap.put(position, false);
        }
        checkBox.setChecked(this.checkedMap.get(position));
        LocalAppViewHolder viewHolder = new LocalAppViewHolder(this);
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
        // Walks keys 0 to size-1 and copies only the true entries, so a map {0=false, 1=true,
        // 2=true} yields {1=true, 2=true}. Every key in that range must exist.
        for (int i = 0; i < checkedMap.size(); i++)
            if (checkedMap.get(i)) {
                checkedArray.put(i, checkedMap.get(i));
            }
        return checkedArray;
    }

    /**
     * Gets the checked items.
     *
     * @return the checked items
     */
    public List<AppLocalMcloudModel> getCheckedItems() {
        List<AppLocalMcloudModel> checkedArray = new ArrayList<AppLocalMcloudModel>();
        // Returns the checked items in position order, read from items at the same indexes as the
        // true map keys.
        for (int i = 0; i < checkedMap.size(); i++)
            if (checkedMap.get(i))
                checkedArray.add(items.get(i));
        return checkedArray;
    }

}
