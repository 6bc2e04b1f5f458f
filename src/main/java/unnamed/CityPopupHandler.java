/*
 * Applies a choice from the city popup. A code-1 message dismisses the popup and refetches the
 * main page, with progress, for currentCity's carrier code. It then sets the label to the
 * R.string.current text for position 0, or to the placeholder name at that position.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class CityPopupHandler extends Handler {
	final PreferentialHomeFragment fragment;
	CityPopupHandler(PreferentialHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			if(fragment.cityPopup != null){
				fragment.cityPopup.dismiss();
			}
			Bundle data = msg.getData();
			int position = data.getInt("position");
			if(position == 0){
				fragment.fetchMainPage("0"+AppUtils.getCarrierCode(fragment.currentCity),true);
				fragment.cityText.setText(StringResources.get(R.string.current));
			}else{
				fragment.fetchMainPage("0"+AppUtils.getCarrierCode(fragment.currentCity),true);
				fragment.cityText.setText((String)fragment.cityPlaceholders.get(position).get("name"));
			}
		}
	}

}
