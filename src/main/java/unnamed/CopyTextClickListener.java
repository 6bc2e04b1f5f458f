/*
 * Copies a fixed string to the system clipboard when a view is clicked, then closes the popup that
 * holds that view. The activity serves only as the Context for looking up the clipboard service.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinRecordActivity;

public class CopyTextClickListener implements View.OnClickListener {

	final DonateGoldCoinRecordActivity activity;

	final String text;
	final PopupWindow popupWindow;

	public CopyTextClickListener(DonateGoldCoinRecordActivity activity, String text, PopupWindow popupWindow) {
		this.activity = activity;
		this.text = text;
		this.popupWindow = popupWindow;
	}

	/**
	 * The suppression covers ClipboardManager.setText, which is deprecated in favour of clip data.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View arg0) {
		ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(text);
		popupWindow.dismiss();
	}

}
