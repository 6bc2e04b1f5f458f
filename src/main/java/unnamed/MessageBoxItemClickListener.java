/*
 * Lets a tap anywhere on a message row toggle its checkbox, using the MsgNodeViewHolder kept as
 * the row view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMessageBoxListActivity;

public class MessageBoxItemClickListener implements AdapterView.OnItemClickListener {
	
	final SpaceMessageBoxListActivity activity;
	
	public MessageBoxItemClickListener(SpaceMessageBoxListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		//点击整行，实现checkbox勾选或取消
		if(view.getTag() instanceof MsgNodeViewHolder){
			MsgNodeViewHolder holder = (MsgNodeViewHolder) view.getTag();
			holder.checkBox.toggle();
		}

	}
	
}
