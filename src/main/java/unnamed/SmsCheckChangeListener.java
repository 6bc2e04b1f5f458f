package unnamed;

import android.widget.CompoundButton;

/**
 * checkBox的监听事件对象
 */
class SmsCheckChangeListener implements CompoundButton.OnCheckedChangeListener{

	/**相应的适配器*/
	final SmsConversationAdapter adapter;
	/**点击位置*/
	final int position;
	
	/**
	 * Holds the position bound in getView. A recycled checkbox gets a fresh listener there, so it
	 * always writes to its current row.
	 */
	SmsCheckChangeListener(SmsConversationAdapter adapter, int position){
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			//位置上对应checkedState改变
			adapter.checkedStates.put(position, isChecked);
	}

}
