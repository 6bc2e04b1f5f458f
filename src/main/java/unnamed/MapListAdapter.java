/*
 * Adapter that binds each map in a list to a row layout. It copies the value stored under each
 * from key into the TextView with the matching to id. fromKeys and toIds are parallel arrays read
 * at the same index.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class MapListAdapter extends BaseAdapter {
    private List<? extends Map<String, ?>> data;
    private int layoutRes;
    private String[] fromKeys;
    private int[] toIds;
    private LayoutInflater inflater;
	final SpinnerPopup popup;

    public MapListAdapter(SpinnerPopup popup, Context context, List data,
            int resource, String[] from, int[] to) {
    	
    	this.popup = popup;
        this.data = data;
        this.layoutRes = resource;
        this.fromKeys = from;
        this.toIds = to;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
        return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Every call inflates a new row; convertView is ignored.
    	View v = inflater.inflate(this.layoutRes, parent, false);
        
        for (int i = 0; i < toIds.length; i++) {
            TextView tv = (TextView) v.findViewById(toIds[i]);
            // Each from key must be present in the map, because toString is called on its value.
            // For example, the spinner popup's single key "spinner_dropdown_item_textview" feeds
            // its one TextView.
            tv.setText(data.get(position).get(fromKeys[i]).toString());
        }
        
        return v;
    }

}
