/*
 * Posted by BusCardRechargeFragment.showToast through runOnUiThread, so toasts requested from the
 * order thread are shown on the UI thread.
 */
package unnamed;

import android.widget.Toast;

class ToastRunnable3 implements Runnable {
	final BusCardRechargeFragment fragment;

	final String message;

	ToastRunnable3(BusCardRechargeFragment fragment, String message) {
		this.fragment = fragment;
		this.message = message;
	}

	public void run() {
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT)
				.show();
	}
}
