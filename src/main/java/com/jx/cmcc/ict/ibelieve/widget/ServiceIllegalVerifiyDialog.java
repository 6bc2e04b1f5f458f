package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * Asks for the chip number of the vehicle's registration certificate before a violation is paid;
 * the number goes to the builder's callback.
 */
public class ServiceIllegalVerifiyDialog extends Dialog {

	public interface Callback {
		void onGetChipNumber(String chipNumber);
	}

	public ServiceIllegalVerifiyDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private final Context context;
		private Callback callback;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder callback(Callback callback) {
			this.callback = callback;
			return this;
		}

		public ServiceIllegalVerifiyDialog create() {
			final ServiceIllegalVerifiyDialog dialog = new ServiceIllegalVerifiyDialog(context, R.style.dialog_fullscreen);
			dialog.setContentView(R.layout.dialog_illegal_verify);
			final EditText chipEdit = (EditText) dialog.findViewById(R.id.et_chip_number);
			dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String chipNumber = chipEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(chipNumber) && callback != null) {
						callback.onGetChipNumber(chipNumber);
					}
				}
			});
			dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			return dialog;
		}
	}
}
