/*
 * Holds a row's icon, title, phone and checkbox views so that ContactSelectAdapter can refill a
 * recycled row without calling findViewById again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
	public ImageView icon;

	public TextView title;

	public TextView phone;

	public CheckBox checkBox;

	final ContactSelectAdapter adapter;

	ContactViewHolder(ContactSelectAdapter adapter) {
		this.adapter = adapter;
	}

}
