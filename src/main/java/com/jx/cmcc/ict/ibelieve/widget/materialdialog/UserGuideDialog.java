package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * A guide picture with an OK button under it.
 */
public class UserGuideDialog extends Dialog {

	private final ImageView guideImage;
	private final Button okButton;

	public UserGuideDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_user_guide);
		guideImage = (ImageView) findViewById(R.id.iv_guide);
		okButton = (Button) findViewById(R.id.btn_guide_ok);
	}

	public void setDialogOkButton(View.OnClickListener listener) {
		okButton.setOnClickListener(listener);
	}

	public void setDialogOkButtonBackground(int resId) {
		okButton.setBackgroundResource(resId);
	}

	public void setImageResource(int resId) {
		guideImage.setImageResource(resId);
	}
}
