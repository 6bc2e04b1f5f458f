package unnamed;

import android.widget.TextView;

// 列表项视图缓存：保存 item 布局中的 TextView，通过 convertView 的 Tag 复用，避免重复查找控件
class ViewHolder3 {
	TextView titleView;
	TextView numberView;
	TextView statusView;
	final IllegalListAdapter2 adapter;

	/**
	 * The adapter fills the view fields right after construction.
	 */
	ViewHolder3(IllegalListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
