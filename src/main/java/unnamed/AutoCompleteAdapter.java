/*
 * Backs an auto-complete edit text's dropdown with a list of strings that its filter narrows.
 * allItems holds a copy of the full list taken at construction. items is the caller's own list
 * object, which the filter clears and refills. getView styles the tip entry small and gray and
 * every other entry larger and black.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.widget.AutoCompletePEditText;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
    final AutoCompletePEditText editText;
    /**
     * Visible rows. After construction this is the caller's list itself, so filtering changes that
     * list in place.
     */
    List<String> items = new ArrayList<String>();
    /**
     * Unfiltered source that every filter pass searches.
     */
    List<String> allItems = new ArrayList<String>();
    private Filter filter;
    private Context context;

    public AutoCompleteAdapter(AutoCompletePEditText editText, Context cx, List items) {
        filter = new AutoCompleteFilter(this);
        this.editText = editText;
        allItems.addAll(items);
        this.items = items;
        this.context = cx;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are not used; every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder5 holder;
        View rowView = null;
        // Only LinearLayout rows are reused, and their tag is taken to be the holder set in the
        // branch below.
        if (convertView != null && convertView instanceof LinearLayout) {
            rowView = convertView;
            holder = (ViewHolder5) rowView.getTag();
        } else {
            rowView = View.inflate(context,
                    R.layout.auto_complete_dropdown_item, null);
            holder = new ViewHolder5(this);
            holder.label = (TextView) rowView.findViewById(R.id.label);
            rowView.setTag(holder);
        }
        String text = this.items.get(position);
        // The tip row is recognised by text equality, so a real item with the same text gets tip
        // styling too.
        if(text.equals(StringResources.getString(R.string.auto_complete_tip))){
            holder.label.setTextSize(14);
            holder.label.setTextColor(Color.GRAY);
        }else{
            holder.label.setTextSize(16);
            holder.label.setTextColor(Color.BLACK);
        }
        holder.label.setText(text);
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
