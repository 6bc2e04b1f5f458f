/*
 * Runs on the handler's thread when the background request finishes. It closes the progress dialog
 * if one was shown, then hands the bundle's result to the callback. Only code "0" forwards the
 * content; other codes forward an empty string with the code and message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class HttpsRequestHandler extends Handler {
	final ProtocolRequest request;

	HttpsRequestHandler(ProtocolRequest request) { 
		super();
		this.request = request;
	}

	@Override
	public void handleMessage(Message message) {
		Log.d("HttpsProtocalRequest", "thread return");
		try {
			// Guarded so a dismissal failure still lets the callback run.
			if (request.dialogShowing) {
				request.progressDialog.dismiss();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		Bundle bundle = message.getData();
		if (request.callback != null) {
			if ("0".equals(bundle.getString("resultCode"))) {
				request.callback.onInfo(bundle.getString("ret_content"), bundle
						.getString("resultCode"), bundle
						.getString("resultMsg"));
			}
			else {
				request.callback.onInfo("", bundle
						.getString("resultCode"), bundle
						.getString("resultMsg"));
			}
		}
	}
}
