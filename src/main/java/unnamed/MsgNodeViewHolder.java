/*
 * Holds a message node row's content, time and checkbox views; MsgNodeAdapter sets one as each
 * row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

public final class MsgNodeViewHolder {
	
	final MsgNodeAdapter owner;
	
	public MsgNodeViewHolder(MsgNodeAdapter owner) {
		this.owner = owner;
	}
	
	// 内容TextView
	public TextView titleView;

	// 时间TextView
	public TextView timeView;

	// 复选框checkBox
	public CheckBox checkBox;
}
