/*
 * Relays a push notification. One second after creation it copies five string extras into a new
 * bundle and starts PushNotificationDialogActivity with NEW_TASK and CLEAR_TOP. finish() is called
 * right after posting, and the posted Runnable is not removed by it, so the launch still happens
 * about a second later.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class PushNotificationBridgeActivity extends Activity {

	private String dialogType;
	private String title;
	private String content;
	private String dialogUrl;
	private String imageUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// Created on the main thread, so the Runnable runs there after 1000 ms.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						// Without extras nothing is launched, and the activity has already
						// finished.
						if (getIntent().getExtras() != null) {
							dialogType = getIntent().getExtras().getString(
									"dialogType");
							title = getIntent().getExtras().getString("title");
							content = getIntent().getExtras().getString(
									"content");
							dialogUrl = getIntent().getExtras().getString(
									"dialogUrl");
							imageUrl = getIntent().getExtras().getString(
									"imageUrl");
							
							Bundle bundle = new Bundle();
							bundle.putString("dialogType", dialogType);
							bundle.putString("title", title);
							bundle.putString("content", content);
							bundle.putString("dialogUrl", dialogUrl);
							bundle.putString("imageUrl", imageUrl);
							Intent intent = new Intent();
							intent.setClass(PushNotificationBridgeActivity.this, PushNotificationDialogActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtras(bundle);
							startActivity(intent);
						} 
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 1000);
			
			finish();
		} catch (Exception e) {
			finish();
		}
	}
}
