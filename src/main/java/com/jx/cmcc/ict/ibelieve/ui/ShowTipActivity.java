/*
 * Shows the share-tip screen. It records that the tip has been shown, wires the close image to a
 * click listener, and pops up a one-second guide bubble that points at the share button.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

import unnamed.ShareTipGuide;
import unnamed.ShowTipClickListener;

public class ShowTipActivity extends Activity {

	private Button shareButton;
	private ImageView closeButton;
	private View.OnClickListener clickListener = new ShowTipClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_share_tip);

		final SharePreferenceUtil accountInfo = new SharePreferenceUtil(this);
		// The flag is stored as soon as the screen is created, before the user has read or closed
		// the tip.
		accountInfo.setShareTipShown(true);

		shareButton = (Button) findViewById(R.id.btn_share);
		closeButton = (ImageView) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(clickListener);

		ShareTipGuide popupGuide = new ShareTipGuide(this);
		// The guide anchors to shareButton, so the button must be looked up before this call.
		popupGuide.setTarget(shareButton).setTitle("分享红包").setMessage("从这里可以分享邀请红包哦~~").setDuration(1000)
				.build().show(this);
	}
}
