/*
 * Close button of the image dialog. It dismisses the dialog and finishes the activity held by the
 * owning PushImageLoadingListener, and it still finishes the activity when dismiss throws.
 */
package unnamed;

import android.view.View;

class PushImageDialogCloseListener implements View.OnClickListener {

	final PushImageLoadingListener listener;
	final ImageDialog dialog;

	PushImageDialogCloseListener(PushImageLoadingListener listener, ImageDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
			listener.activity.finish();
		} catch (Exception e) {
			listener.activity.finish();
		}
	}

}
