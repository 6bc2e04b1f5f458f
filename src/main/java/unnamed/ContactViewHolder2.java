/*
 * Caches the four TextViews of one inflated contact row so ContactAdapter2 can rebind a reused row
 * without findViewById.
 */
package unnamed;

import android.widget.TextView;

class ContactViewHolder2 {
	final ContactAdapter2 adapter;

	TextView countView;

	TextView nameView;

	TextView phoneView;

	TextView actionView;

	ContactViewHolder2(ContactAdapter2 adapter) {
		this.adapter = adapter;
	}
}
