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
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.AccountPayQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.CounterUtil;
import com.nornetro.androidapp.CyberAppMessage;
import com.pelvotix.gtf.base.BaseService;
import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.MobileTopSpeedPaymentDbHelper;
import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.pelvotix.gtf.util.CyberDialog;
import com.pelvotix.gtf.util.Interface_TopSpeedPay_Class;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.SafaVerifyDialog;

import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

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

/** Counter pay against the pay-server stand-in, behind a stored login. */
@RunWith(RobolectricTestRunner.class)
public class CounterPayTest {

	private static final String PHONE = "13800000001";
	/** Registered, SIM bound (the test SIM), counter pay open, pay password 246810, limit 300. */
	private static final String OPEN = "13300000002";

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
	private static StartActivity start(String type, String phone) {
		HashMap<String, String> device = new HashMap<String, String>();
		device.put("MAC", "02:00:00:00:00:01");
		device.put("IMEI", "860000000000001");
		return withSim(Interface_TopSpeedPay_Class.getTransferActivityIntent(app(), new CounterUtil(null, phone, device, type)));
	}

	/** Waits until the pay server took n requests of the code and every reply reached its screen. */
	private static void answered(String code, int n) {
		waitFor(n + " x " + code, () -> sent(code) >= n && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
	}

	private static long sent(String code) {
		List<String> log = MsgPortStandIn.get().log;
		synchronized (log) {
			return log.stream().filter(l -> l.startsWith("pay " + code + " ")).count();
		}
	}

	private static void clickOk(View v) {
		if (v instanceof Button && "OK".equals(((Button) v).getText().toString())) {
			v.performClick();
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				clickOk(((ViewGroup) v).getChildAt(i));
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Counter pay of the open account, up to its pay code (and the first poll) on the pay screen. */
	private static TopSpeedPaymentActivity payScreen() {
		StartActivity start = start("0", OPEN);
		waitFor("the pay screen", () -> start.isFinishing());
		TopSpeedPaymentActivity pay = follow(start);
		answered("2201202", 2);
		return pay;
	}

	/** The pay code as barcode and QR code, unpaid through the next poll; a tap shows it large. */
	@Test
	public void payCode() {
		TopSpeedPaymentActivity pay = payScreen();
		String code = text(pay, "txt_gtf_barcode_cyber_gtf");
		assertTrue(code, code.replace(" ", "").matches("\\d{18}"));
		assertEquals(View.VISIBLE, pay.findViewById(id("topSpeedQrCodeImage_cyber_gtf")).getVisibility());
		assertEquals("300", text(pay, "topSpeedUsableMoney_cyber_gtf"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		answered("2201202", 3);
		assertEquals(code, text(pay, "txt_gtf_barcode_cyber_gtf"));
		pay.findViewById(id("topSpeedQrCodeImage_cyber_gtf")).performClick();
		assertEquals(View.VISIBLE, pay.findViewById(id("barCodeLayout_cyber_gtf")).getVisibility());
	}

	/** Change the limit (a wrong password is refused), read the FAQ, close counter pay. */
	@Test
	public void settings() throws Exception {
		TopSpeedPaymentActivity pay = payScreen();
		pay.findViewById(id("img_helpsetting_cyber_gtf")).performClick();
		TopSpeedHelpSettingActivity settings = follow(pay);
		settings.findViewById(id("modifyMoneyLayout_cyber_gtf")).performClick();
		TopSpeedPaymentModifyMoneyActivity limit = follow(settings);
		limit.findViewById(id("rb_money2_cyber_gtf")).performClick();
		((TextView) limit.findViewById(id("topSpeedPasswordEdit_cyber_gtf"))).setText("111111");
		limit.findViewById(id("topSpeedModifyMoneyButton_cyber_gtf")).performClick();
		answered("2201204", 1);
		assertEquals("The pay password is wrong.", ((CyberDialog) latestDialog()).getMsg());
		((TextView) limit.findViewById(id("topSpeedPasswordEdit_cyber_gtf"))).setText("246810");
		limit.findViewById(id("topSpeedModifyMoneyButton_cyber_gtf")).performClick();
		answered("2201204", 2);
		assertTrue(((CyberDialog) latestDialog()).getMsg().contains("200"));

		settings.findViewById(id("helplayout_cyber_gtf")).performClick();
		TopSpeedHelpActivity help = follow(settings);
		help.findViewById(id("qus1_cyber_gtf")).performClick();
		assertEquals(View.VISIBLE, help.findViewById(id("ans1_cyber_gtf")).getVisibility());

		settings.findViewById(id("closeGtflayout_cyber_gtf")).performClick();
		clickOk(latestDialog().getWindow().getDecorView());
		answered("2201200", 1);
		assertTrue(settings.isFinishing());
		StartActivity again = start("0", OPEN);
		waitFor("the password screen", () -> again.isFinishing());
		assertEquals(TopSpeedPasswordActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/** Left with the back key, the pay screen keeps no poll pending. */
	@Test
	public void backStopsPolling() {
		StartActivity start = start("0", OPEN);
		waitFor("the pay screen", () -> start.isFinishing());
		ActivityController<TopSpeedPaymentActivity> pay = Robolectric.buildActivity(TopSpeedPaymentActivity.class, shadowOf(start).getNextStartedActivity()).setup();
		answered("2201202", 2);
		pay.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pay.pause().stop().destroy();
		Handler polls = ReflectionHelpers.getField(pay.get(), "queryHandler");
		assertFalse(polls.hasCallbacks(pay.get().pollRunnable));
	}

	/** An ended pay session is renewed (2107000) and the refused poll is sent again. */
	@Test
	public void newSession() {
		payScreen();
		PayHandlers.expireSessions();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		answered("2201202", 4);
		assertEquals("the start's query and one renewal", 2, sent("2107000"));
	}

	/** Opened without the caller's callback, the start screen says it has no user and does not crash. */
	@Test
	public void startWithoutCallback() {
		withSim(new Intent(app(), StartActivity.class));
		assertEquals("获取和我信用户信息失败", ((CyberDialog) latestDialog()).getMsg());
	}

	/** Counter pay keeps its account under the user's number. */
	@Test
	public void accountUnderTheNumber() {
		StartActivity start = start("0", OPEN);
		waitFor("the pay screen", () -> start.isFinishing());
		assertEquals(OPEN, new MobileTopSpeedPaymentDbHelper(app()).queryFristAccount().getUser_name());
	}

	/** The result screen of an opening (reached as after the password screen) keeps the wallet's system limit for the limit screen. */
	@Test
	public void openedKeepsSystemLimit() {
		StartActivity start = start("0", OPEN);
		waitFor("the pay screen", () -> start.isFinishing());
		Robolectric.buildActivity(TopSpeedResultActivity.class).setup();
		TopSpeedPaymentModifyMoneyActivity limit = Robolectric.buildActivity(TopSpeedPaymentModifyMoneyActivity.class).setup().get();
		assertEquals("温馨提示：最大设置金额为500元", text(limit, "topSpeedModifyMoneyPrompt_cyber_gtf"));
	}

	/** The wallet bound another SIM meanwhile: the pay screen asks to bind this one again, and send sends the binding SMS. */
	@Test
	public void bindAgainFromPayScreen() throws Exception {
		payScreen();
		PayHandlers.smsArrived(OPEN, "10658000", "3.2.0,02:00:00:00:00:09,860000000000009,another-sim,");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor("the SIM check", () -> latestDialog() instanceof SafaVerifyDialog && latestDialog().isShowing());
		latestDialog().findViewById(id("safe_dialog_btn_cyber_gtf")).performClick();
		String sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText();
		assertTrue(sms, sms.startsWith("3.2.0,02:00:00:00:00:01,860000000000001,"));
	}

	/** Register, bind the SIM by SMS, top up, then open counter pay with a pay password. */
	@Test
	public void openCounterPay() throws Exception {
		AccountPayQueryResultActivity wallet = Robolectric.buildActivity(AccountPayQueryResultActivity.class).setup().get();
		waitFor("the wallet's balance", () -> "86.00".equals(((TextView) wallet.findViewById(R.id.current_account_balance)).getText().toString()));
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

		StartActivity counter = start("0", PHONE);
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
