/*
 * Groups a message row's text, time and checkbox views; MessageAdapter attaches one to each row as
 * its tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

public final class MessageViewHolder {
	
	final MessageAdapter owner;
	
	public MessageViewHolder(MessageAdapter owner) {
		this.owner = owner;
	}
	
	// 内容TextView
	public TextView titleView;

	// 时间TextView
	public TextView timeView;

	// 复选框checkBox
	public CheckBox checkBox;
}
