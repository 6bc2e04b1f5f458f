/*
 * Records a row's checkbox state in MessageAdapter's checked map under the position captured when
 * the listener was created, so the map follows each toggle.
 */
package unnamed;

import android.widget.CompoundButton;

class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final MessageAdapter owner;
	
	/**
	 * 标识ListView控件第几项
	 */
	final int position;

	MessageCheckListener(MessageAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	/**
	 * 点击复选框操作
	 */
	@Override
	public void onCheckedChanged(CompoundButton view, boolean ischeck) {

		// 赋值选中或未选中
		owner.checked.put(position, ischeck);
	}
}
