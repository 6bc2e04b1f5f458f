/*
 * Shares the current prize through ShareHelper, using the prize dialog's view. The share text is a
 * fixed prefix followed by the prize title, plus a fixed link, description and image address.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

public class ShareClickListener implements View.OnClickListener {

	final PreferentialShakeNewActivity activity;

	public ShareClickListener(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		activity = preferentialShakeNewActivity;
	}

	@Override
	public void onClick(View view) {
		new ShareHelper(activity, PreferentialShakeNewActivity.getPrizeDialog(activity).getDialogView())
				.share(
						"http://203.0.113.35/activities/static/shakeshare/index.html",
						"我在和我信摇到" + PreferentialShakeNewActivity.getPrizeTitle(activity),
						"爱上摇一摇，话费、流量、神秘礼包拿到手软",
						"http://203.0.113.35/activities/static/shakeshare/shake.png", "");
	}
}
