package unnamed;

import android.widget.CompoundButton;

/**
 * checkBox的监听事件对象
 */
class MsgGroupCheckChangeListener implements CompoundButton.OnCheckedChangeListener{

	/**相应的适配器*/
	final MsgGroupAdapter adapter;
	/**点击位置*/
	final int position;
		
	/**
	 * Keyed by the position bound in getView. Each rebind replaces the listener, so a recycled
	 * checkbox never updates its previous row.
	 */
	MsgGroupCheckChangeListener(MsgGroupAdapter adapter, int position){
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			//位置上对应checkedState改变
			adapter.checkedStates.put(position, isChecked);
	}
}
