/*
 * Fills the activity's marquee from a server response. When the status is "0", each
 * comma-separated piece of "isPrize" becomes one notice, and two fixed notices always follow.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;
import com.jx.cmcc.ict.ibelieve.widget.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PrizeMarqueeCallback implements StringTripleListener {

	final PreferentialShakeNewActivity activity;

	public PrizeMarqueeCallback(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		this.activity = preferentialShakeNewActivity;
	}

	@Override
	public void onInfo(String response, String status, String message) {
		List<String> marquees = new ArrayList<String>();
		// The marquee view is looked up and stored again on every response, before any parsing.
		PreferentialShakeNewActivity.setMarqueeView(activity, (MarqueeView) activity.findViewById(2131493471));

		String telNumber = new PreferenceStore(activity).getStar();

		if ("0".equals(status)) {
			try {
				JSONObject json = new JSONObject(response);
				String cmboPrizes = json.getString("isPrize");
				// For example, "a,b" gives "a", "b" and then the two fixed notices; a parse
				// failure or another status leaves only the fixed two.
				String[] cmboArray = cmboPrizes.split(",");
				for (int i = 0; i < cmboArray.length; i++) {
					marquees.add(cmboArray[i]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		marquees.add(StringResources.getString(2131625144));

		// A format string filled with the value from PreferenceStore.getStar().
		marquees.add(String.format(StringResources.getString(2131625152), telNumber));

		PreferentialShakeNewActivity.getMarqueeView(activity).showNotices(marquees);
	}
}
