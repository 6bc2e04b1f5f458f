package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * Lets the user pick where to share: WeChat friends or Moments; cancel closes it.
 */
public class ShareSelectDialog extends Dialog {

	public ShareSelectDialog(Context context, int theme, boolean cancelable) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_share_select);
		setCancelable(cancelable);
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setOnBtnWeixinClicked(View.OnClickListener listener) {
		findViewById(R.id.btn_weixin).setOnClickListener(listener);
	}

	public void setOnBtnPYQClicked(View.OnClickListener listener) {
		findViewById(R.id.btn_pyq).setOnClickListener(listener);
	}
}
