/*
 * Runs the banner's auto-scroll loop. Message code 3 moves the pager one page forward and posts
 * another code 3 after the fragment's scrollInterval, and code 4 removes pending code-3 messages
 * to stop it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class BannerScrollHandler extends Handler {
	final PreferentialHomeFragment fragment;

	BannerScrollHandler(PreferentialHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			fragment.bannerPager.setCurrentItem(fragment.bannerPager.getCurrentItem() + 1);
			Message message = fragment.scrollHandler.obtainMessage();
			message.what = 3;
			fragment.scrollHandler.sendMessageDelayed(message, fragment.scrollInterval);
		} else if (msg.what == 4) {
			fragment.scrollHandler.removeMessages(3);
		}
		super.handleMessage(msg);
	}

}
