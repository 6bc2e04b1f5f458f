/*
 * Web page screen that adds a header button for taking a photo and changes where back navigation
 * leads. The button asks for the camera permission, and once it is granted, grantAction opens
 * SpacePhotoCaptureActivity. Permission results from the system are forwarded to the builder kept
 * from that request. Back may first open one of two main tab screens, chosen by a preference
 * value, before closing.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obrivex.permissionhelper.action.OnGrantAction;
import com.obrivex.permissionhelper.helper.PermissionHelper;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpacePhotoCaptureActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

public class SharePhotoWebView extends WebViewActivity implements View.OnClickListener {

	private Button settingButton;
	private SharePreferenceUtil prefUtil;
	/**
	 * Request code for the camera permission, passed to request() and matched by the builder when
	 * results come back.
	 */
	private static final int cameraRequestCode = 2;
	private PermissionHelper.PermissionBuilder permissionBuilder;
	private OnGrantAction grantAction = new OnGrantAction(){
		@Override
		public void call(int requestCode) {
			startActivity(new Intent(SharePhotoWebView.this, SpacePhotoCaptureActivity.class));
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefUtil = new SharePreferenceUtil(this);
		settingButton = (Button) findViewById(R.id.btn_setting);
		settingButton.setText("登录魔百和");
		settingButton.setVisibility(Button.VISIBLE);
		settingButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				try {
					// grantAction starts the capture screen once the camera is granted: at once when
					// it already is, else from onRequestPermissionsResult. A failed request is only
					// printed.
					permissionBuilder = PermissionHelper.with(SharePhotoWebView.this)
							.build(Manifest.permission.CAMERA)
							.onPermissionsGranted(grantAction)
							.request(cameraRequestCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// permissionBuilder stays null until the button has been pressed once, so results before
		// that reach only the superclass.
		if (permissionBuilder != null) {
			permissionBuilder.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	public void onClick(View v) {
		// The superclass sees every click before this switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// When intoFlag is 1, a main tab screen is opened before finishing: MainTabActivity
			// when getYwState() is "0", otherwise MainExTabActivity. This reads the launching
			// intent's extras, so they must be present.
			if(getIntent().getExtras().getInt("intoFlag") == 1) {
				if(prefUtil.getYwState().equals("0")) {
				 startActivity(new Intent(SharePhotoWebView.this, MainTabActivity.class));
				} else {
					startActivity(new Intent(SharePhotoWebView.this, MainExTabActivity.class));
				}
			}
			finish();
			break;
		default:
			break;
		}
	}
}
