/*
 * Caches one search-result row's views so ContactListAdapter refills recycled rows without looking
 * them up again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder3 {
	public ImageView icon; // 头像
	public TextView nameView; // 用户名
	public TextView phoneView; // 手机号
	public CheckBox checkBox; // 是否选中
	final ContactListAdapter owner;
	ContactViewHolder3(ContactListAdapter paramContactListAdapter) {
	    this.owner = paramContactListAdapter;
	}
}
