/*
 * Launcher menu for the demos. onCreate inflates the menu layout, finds seven buttons and
 * registers this activity as the one click listener for all of them. onClick then maps the clicked
 * view's id to a demo activity and starts it. No other state is kept.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brinofen.iposdemo.R;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * These references are only used to attach listeners in onCreate; nothing reads them
	 * afterwards.
	 */
	private Button bt_network;
	private Button bt_sina;
	private Button bt_login;
	private Button determin;
	private Button swt;
	private Button bankPay;
	private Button jfcllpay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipos_demo_main); // the demo main layout (activity_main is the app tab host)

		bt_network = (Button) findViewById(R.id.network);
		bt_sina = (Button) findViewById(R.id.sina);
		bt_login = (Button) findViewById(R.id.login);
		determin = (Button) findViewById(R.id.determin);
		swt = (Button) findViewById(R.id.swt);
		bankPay = (Button) findViewById(R.id.bankpay);
		jfcllpay = (Button) findViewById(R.id.jfcllpay);

		// Because one shared listener is registered instead of seven separate ones, onClick has to
		// tell the buttons apart by view id.
		bt_network.setOnClickListener(this);
		bt_sina.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		determin.setOnClickListener(this);
		swt.setOnClickListener(this);
		bankPay.setOnClickListener(this);
		jfcllpay.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// A click whose id matches no branch does nothing. The login branch sets the target with
		// setClass, which has the same effect as the constructor form used in the other branches.
		if (v.getId() == R.id.network) {
			startActivity(new Intent(this, MercOrderDemoActivity.class));
		} else if (v.getId() == R.id.sina) {
			startActivity(new Intent(this, SessionDemoActivity.class));
		} else if (v.getId() == R.id.login) {
			Intent mainIntent = new Intent();
			mainIntent.setClass(this, LoginDemoActivity.class);
			startActivity(mainIntent);
		} else if (v.getId() == R.id.determin) {
			startActivity(new Intent(this, ChooseOrdTypeDemoActivity.class));
		} else if (v.getId() == R.id.swt) {
			startActivity(new Intent(this, ProNetworkHallDemoActivity.class));
		} else if (v.getId() == R.id.bankpay) {
			startActivity(new Intent(this, BankPayDemoActivity.class));
		} else if (v.getId() == R.id.jfcllpay) {
			startActivity(new Intent(this, JFCLLDemoActivity.class));
		}
	}
}
