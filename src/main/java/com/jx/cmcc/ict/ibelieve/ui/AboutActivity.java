/*
 * Shows the about screen. It sets the title, attaches one shared click listener to the back button
 * and the logo, and fills a text view with the installed version name.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AboutClickListener;
import unnamed.UrlSigner;

public class AboutActivity extends Activity {

	private Button backButton;
	private TextView titleView;
	private ImageView logoView;
	/**
	 * Built during field initialisation with this activity, before onCreate runs; it is attached
	 * to views only in onCreate.
	 */
	private View.OnClickListener clickListener = new AboutClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903040);
		
		titleView = (TextView) findViewById(2131296332);
		titleView.setText("关于和我信");
		
		backButton = (Button) findViewById(2131296330);
		backButton.setOnClickListener(clickListener);
		backButton.setVisibility(View.VISIBLE);
		
		logoView = (ImageView) findViewById(2131296296);
		logoView.setOnClickListener(clickListener);

		String version = "版本: " + UrlSigner.getVersionName(getApplicationContext());
		TextView textView = (TextView) findViewById(2131296299);
		textView.setText(version);
	}
}
