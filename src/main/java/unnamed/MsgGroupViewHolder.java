package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Row view cache for MsgGroupAdapter; stored in the row's tag by getView.
 */
public final class MsgGroupViewHolder {
	
	final MsgGroupAdapter adapter;
	public MsgGroupViewHolder(MsgGroupAdapter adapter){
		this.adapter=adapter;
	}
	
	public TextView addressView;
	public TextView countView;
	public TextView dateView;
	public TextView contentView;
	public CheckBox checkBox;
}
