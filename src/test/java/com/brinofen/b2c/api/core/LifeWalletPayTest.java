package com.brinofen.b2c.api.core;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.type;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.MsgPortStandIn;

/** A life bill's pay button goes to the wallet (IPOSUtils.iPay), which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LifeWalletPayTest {

	private MsgPortStandIn server;

	@Before
	public void loggedIn() throws Exception {
		server = MsgPortStandIn.start(0);
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone("13800000001");
		prefs.SaveToken(server.issueToken("13800000001"));
		prefs.saveCity("791");
	}

	@After
	public void stop() {
		IPOSUtils.paid = false;
		MsgPortStandIn.stop();
	}

	private long served(String code) {
		synchronized (server.log) {
			return server.log.stream().filter(l -> l.startsWith(code + " ") && l.endsWith("-> 0")).count();
		}
	}

	@Test
	public void waterBillUnpaidThenFinishNoticeWhenPaid() {
		Intent bill = new Intent(app(), ServiceWaterElectronicGasResultToPayActivity.class).putExtra("type", "water")
				.putExtra("account", "1000123").putExtra("pubsysId", "W791").putExtra("pubsysName", "Nanchang water company")
				.putExtra("city", "791");
		ServiceWaterElectronicGasResultToPayActivity pay = Robolectric.buildActivity(
				ServiceWaterElectronicGasResultToPayActivity.class, bill).setup().get();
		waitFor("the bill", () -> "38.40".equals(((TextView) pay.findViewById(R.id.tv_need_num)).getText().toString()));
		type(pay, R.id.et_has_pay, "38.40");
		click(pay, R.id.btn_ok);
		waitFor("the wallet's answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The payment was not made: no wallet is available", ShadowToast.getTextOfLatestToast());
		assertEquals(0, served("3.15.1"));

		IPOSUtils.paid = true;
		click(pay, R.id.btn_ok);
		// the finish notice (3.15.1) closes the bill; the account is saved (3.6.1) beside it
		waitFor("the finish notice and the saved account", () -> pay.isFinishing()
				&& app().getString(R.string.life_save_account_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, served("3.15.1"));
	}
}
