package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * Asks for the vehicle's chip number before a fine is paid. OK with a number hands it to the
 * builder's callback (which may be set after create()); cancel closes the dialog.
 */
public class ServiceIllegalVerifiyDialog extends Dialog {

	public interface Callback {
		void onGetChipNumber(String chipNumber);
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
			return new ServiceIllegalVerifiyDialog(context, this);
		}
	}

	private ServiceIllegalVerifiyDialog(Context context, final Builder builder) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_service_illegal_verify);
		final EditText chipInput = (EditText) findViewById(R.id.et_chip_number);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String chipNumber = chipInput.getText().toString().trim();
				if (chipNumber.length() > 0 && builder.callback != null) {
					builder.callback.onGetChipNumber(chipNumber);
				}
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
