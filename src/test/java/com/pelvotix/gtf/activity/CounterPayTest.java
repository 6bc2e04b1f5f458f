package com.pelvotix.gtf.activity;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.follow;
import static com.jx.cmcc.ict.ibelieve.StartSupport.latestDialog;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.AccountPayQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.CounterUtil;
import com.nornetro.androidapp.CyberAppMessage;
import com.pelvotix.gtf.base.BaseService;
import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.pelvotix.gtf.util.Interface_TopSpeedPay_Class;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.SafaVerifyDialog;

import java.net.URL;
import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import standin.MsgPortStandIn;
import standin.PayHandlers;

/** Counter pay (issue 9, jobs 2-5) against the pay-server stand-in, behind a stored login. */
@RunWith(RobolectricTestRunner.class)
public class CounterPayTest {

	private static final String PHONE = "13300000002";

	private ServiceController<BaseService> service;

	@Before
	public void loggedIn() throws Exception {
		MsgPortStandIn server = MsgPortStandIn.start(0);
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone(PHONE);
		prefs.SaveToken(server.issueToken(PHONE));
		prefs.saveYwState("0");
		// an installed app carries its signing certificate
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
				new Signature[] { new Signature("30820001") };
		// the phone's SMS service (the messages themselves are kept by Robolectric's SmsManager)
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", ReflectionHelpers.createNullProxy(ISms.class));
		ApplicationConfig.activityList.clear();
		ApplicationConfig.appGeneralReqParam = new GeneralReqParam();
		// the pay screens' service, bound as the phone binds it
		service = Robolectric.buildService(BaseService.class).create();
		Intent bind = new Intent(app().getPackageName() + CyberAppMessage.INTENT_V_C_BIND).setPackage(app().getPackageName());
		shadowOf((Application) app()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app(), BaseService.class), service.get().onBind(bind));
	}

	@After
	public void stop() {
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", null);
		service.destroy();
		MsgPortStandIn.stop();
	}

	private static int id(String name) {
		return MResource.getIdByName(app(), "id", name);
	}

	private static String text(Activity a, String id) {
		return ((TextView) a.findViewById(id(id))).getText().toString();
	}

	/** Opens the start screen the intent names, on a phone with a SIM. */
	private static StartActivity withSim(Intent intent) {
		ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, intent);
		shadowOf((TelephonyManager) start.get().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		return start.setup().get();
	}

	/** The counter-pay start screen for the user, as the e-wallet's button opens it (type "1" top-up, "0" counter pay). */
	private static StartActivity start(String type) {
		HashMap<String, String> device = new HashMap<String, String>();
		device.put("MAC", "02:00:00:00:00:01");
		device.put("IMEI", "860000000000001");
		return withSim(Interface_TopSpeedPay_Class.getTransferActivityIntent(app(), new CounterUtil(null, PHONE, device, type)));
	}

	/** Job 2: register, bind the SIM by SMS, top up, then open counter pay with a pay password. */
	@Test
	public void openCounterPay() throws Exception {
		AccountPayQueryResultActivity wallet = Robolectric.buildActivity(AccountPayQueryResultActivity.class).setup().get();
		wallet.findViewById(R.id.btn_ok).performClick();
		StartActivity first = follow(wallet);
		waitFor("the register page", () -> first.isFinishing());
		WelcomeWapActivity2 register = follow(first);
		String page = shadowOf((android.webkit.WebView) register.findViewById(id("webView_cyber_gtf"))).getLastLoadedUrl();
		new URL(page).openStream().close(); // the user registers on the wallet's page

		wallet.findViewById(R.id.btn_ok).performClick();
		StartActivity second = withSim(shadowOf(wallet).getNextStartedActivity());
		waitFor("the SIM check", () -> latestDialog() instanceof SafaVerifyDialog && latestDialog().isShowing());
		latestDialog().findViewById(id("safe_dialog_btn_cyber_gtf")).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		PayHandlers.smsArrived(PHONE, sms.getDestinationAddress(), sms.getText());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		waitFor("the top-up page", () -> second.isFinishing());
		assertEquals(WelcomeWapActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

		StartActivity counter = start("0");
		waitFor("the password screen", () -> counter.isFinishing());
		TopSpeedPasswordActivity password = follow(counter);
		password.findViewById(id("topSpeedCheckBox_cyber_gtf")).performClick();
		((TextView) password.findViewById(id("topSpeedPasswordEdit_cyber_gtf"))).setText("12345");
		assertFalse("5 digits can't open it", password.findViewById(id("topSpeedPasswordButton_cyber_gtf")).isEnabled());
		((TextView) password.findViewById(id("topSpeedPasswordEdit_cyber_gtf"))).setText("123456");
		password.findViewById(id("topSpeedPasswordButton_cyber_gtf")).performClick();
		waitFor("the result screen", () -> password.isFinishing());
		assertEquals(TopSpeedResultActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
	}
}
