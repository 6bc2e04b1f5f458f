/*
 * Handles the worker's reply on the request's handler thread. It closes the progress dialog if one
 * was shown, then passes ret_content and resultCode to the callback with an empty message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ThreadRequestHandler extends Handler {
	final ThreadRequest request;

	ThreadRequestHandler(ThreadRequest request) {
		super();
		this.request = request;
	}

	@Override
	public void handleMessage(Message message) {
		Log.d("HttpsThreadRequest", "thread return");
		if (request.dialogShowing) {
			request.progressDialog.dismiss();
		}
		Bundle bundle = message.getData();
		if (request.callback != null) {
			// ret_content is absent on failure, so the callback then gets null content with code
			// -1.
			request.callback.onInfo(
					message.getData().getString("ret_content"),
					bundle.getString("resultCode"), "");
		}
	}
}
