/*
 * Feeds the selected recipients to the activity's handler from a background thread. For each one
 * it waits three seconds, then sends a message with what=1 carrying "number" and "name". An
 * interrupted sleep skips that recipient's message, and the loop moves on to the next one.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;

public class DonateSendRunnable implements Runnable {

	final DonateGoldCoinActivity activity;

	public DonateSendRunnable(DonateGoldCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < activity.selectedContacts.size(); i++) {
			try {
				Thread.sleep(3000);
				Message message = new Message();
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("number", activity.selectedContacts.get(i).phoneNumber);
				bundle.putString("name", activity.selectedContacts.get(i).name);
				message.setData(bundle);
				activity.handler.sendMessage(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
