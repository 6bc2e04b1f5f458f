/*
 * Holds a row's icon, name, phone and checkbox views so that SearchContactListAdapter can refill a
 * recycled row without calling findViewById again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class SearchContactViewHolder {

	public ImageView icon;

	public TextView name;

	public TextView phone;

	public CheckBox checkBox;

	final SearchContactListAdapter adapter;

	SearchContactViewHolder(SearchContactListAdapter adapter) {
		this.adapter = adapter;
	}

}
