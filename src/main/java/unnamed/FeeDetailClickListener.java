/*
 * Routes clicks on the fee detail screen by view id. Most cases first record two tracking events,
 * then show a toast, switch between the two tabs, open the month picker, close the screen, open
 * the gesture unlock screen or open a web page. Switching tabs swaps the two buttons' backgrounds
 * and text colours, sets the activity's current month and loading flags to opposite values, and
 * shows one of the detail or list layouts while hiding the other.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.FeeDetailActivity;
import com.jx.cmcc.ict.ibelieve.ui.lockpattern.UnlockGesturePasswordActivity;

public class FeeDetailClickListener implements View.OnClickListener {

	final FeeDetailActivity activity;

	public FeeDetailClickListener(FeeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131493163: {
			// Each tracked case sends a pair of events: the first with empty ids and true, the
			// second with a prefixed id, the value 20 and false.
			AppUtils.trackEvent(activity, "", "ZDCX", "",true);
			AppUtils.trackEvent(activity, "IQ_ZDCX", "ZDCX", "20",false);
			Toast.makeText(activity, StringResources.getString(2131625115), Toast.LENGTH_SHORT).show();
			break;
		}
		case 2131493172: {
			AppUtils.trackEvent(activity, "", "ZDCX", "",true);
			AppUtils.trackEvent(activity, "IQ_ZDCX", "ZDCX", "20",false);

			// The first tab only switches while the loading flag is set; afterwards loading is
			// false and current month is true, so a second tap on it does nothing.
			if (FeeDetailActivity.isLoading(activity)) {
				FeeDetailActivity.getLeftButton(activity).setBackgroundDrawable(
						activity.getResources().getDrawable(2130838562));
				FeeDetailActivity.getRightButton(activity).setBackgroundDrawable(
						activity.getResources().getDrawable(2130838566));
				FeeDetailActivity.getLeftButton(activity).setTextColor(activity.getResources().getColor(2131362412));
				FeeDetailActivity.getRightButton(activity).setTextColor(activity.getResources().getColor(2131362378));
				FeeDetailActivity.setCurrentMonth(activity, true);
				FeeDetailActivity.setLoading(activity, false);
				FeeDetailActivity.getDetailLayout(activity).setVisibility(View.VISIBLE);
				FeeDetailActivity.getListLayout(activity).setVisibility(View.GONE);
			}
			break;
		}
		case 2131493173: {
			AppUtils.trackEvent(activity, "", "ZDCX", "",true);
			AppUtils.trackEvent(activity, "IQ_ZDCX", "ZDCX", "20",false);
			// The second tab only switches while current month is true and leaves the flags the
			// other way round, so the two cases toggle back and forth.
			if (FeeDetailActivity.isCurrentMonthOf(activity)) {
				FeeDetailActivity.getLeftButton(activity).setBackgroundDrawable(
						activity.getResources().getDrawable(2130838565));
				FeeDetailActivity.getRightButton(activity).setBackgroundDrawable(
						activity.getResources().getDrawable(2130838563));
				FeeDetailActivity.getLeftButton(activity).setTextColor(activity.getResources().getColor(2131362378));
				FeeDetailActivity.getRightButton(activity).setTextColor(activity.getResources().getColor(2131362412));
				FeeDetailActivity.setCurrentMonth(activity, false);
				FeeDetailActivity.setLoading(activity, true);
				FeeDetailActivity.getDetailLayout(activity).setVisibility(View.GONE);
				FeeDetailActivity.getListLayout(activity).setVisibility(View.VISIBLE);
			}
			break;
		}
		case 2131493181: {
			activity.showMonthPicker(FeeDetailActivity.getMonthTitles(activity));
			break;
		}
		case 2131492925: {
			activity.finish();
			break;
		}
		case 2131493185: {
			AppUtils.trackEvent(activity, "", "ZDCX", "",true);
			AppUtils.trackEvent(activity, "IQ_ZDCX", "ZDCX", "20",false);
			activity.startActivity(new Intent(activity, UnlockGesturePasswordActivity.class));
			break;
		}
		case 2131493186: {
			AppUtils.trackEvent(activity, "", "HFJF", "",true);
			AppUtils.trackEvent(activity, "IQ_HFJF", "ZDCX", "20",false);
			// The page address carries the stored telephone number and access token as query
			// parameters, each read through its own preference store instance.
			String url = "https://portal.example/UrlGenerator?cellphone=" + new PreferenceStore(activity).getTelephone() + "&token="
					+ new PreferenceStore(activity).getAccessToken() + "&type=call";
			Bundle bundle = new Bundle();
			// The web view receives its title and address under the bundle keys title and url.
			bundle.putString("title", StringResources.getString(2131625068));
			bundle.putString("url", url);
			activity.startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtras(bundle));
			break;
		}
		default:
			break;
		}
	}
}
