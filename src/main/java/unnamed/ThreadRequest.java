/*
 * Holds the state a background request shares with its worker and handler: parameters, optional
 * progress dialog and callback. sendRequest starts a ThreadRequestRunnable on a new thread, whose
 * result reaches handler and then the callback, so set the callback first.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ThreadRequest {

	Dialog progressDialog;

	StringTripleListener callback;
	
	boolean dialogShowing = false;
	
	Map<String, Object> params = new HashMap<String, Object>();
	
	@SuppressLint("HandlerLeak")
	Handler handler = new ThreadRequestHandler(this);
	private Context context;

	public ThreadRequest() {
	}

	public ThreadRequest(Context context, Map<String, Object> params) {
		this.context = context;
		this.params = params;
	}

	public void showDialog() {
		Log.d("HttpsThreadRequest", "showDialog");
		dialogShowing = true;
		progressDialog = DialogFactory.createDialog(context);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public void sendRequest() {
		new Thread(new ThreadRequestRunnable(this)).start();
	}

	public void setCallback(StringTripleListener callback) {
		this.callback = callback;
	}
}
