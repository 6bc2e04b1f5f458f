package com.jx.cmcc.ict.ibelieve.activity;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.follow;
import static com.jx.cmcc.ict.ibelieve.StartSupport.latestDialog;
import static com.jx.cmcc.ict.ibelieve.StartSupport.launcherIntent;
import static com.jx.cmcc.ict.ibelieve.StartSupport.open;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static com.jx.cmcc.ict.ibelieve.StartSupport.type;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.MsgPortStandIn;

/** The start jobs, each from where the user starts, against the MsgPort/portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	private MsgPortStandIn server;

	@Before
	public void startServer() throws Exception {
		server = MsgPortStandIn.start(0);
	}

	@After
	public void stopServer() {
		MsgPortStandIn.stop();
	}

	private boolean served(String code) {
		synchronized (server.log) {
			return server.log.stream().anyMatch(l -> l.startsWith(code + " "));
		}
	}

	private static String startedClass(Activity from) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Launcher -> first run guide (4 pages, enter -> login); later runs -> splash with the start image. */
	@Test
	public void startChain() {
		Activity launcher = open(launcherIntent());
		assertTrue(launcher instanceof MainGuideActivity);
		GuideActivity guide = follow(launcher);
		assertEquals(4, ((ViewPager) guide.findViewById(R.id.view_pager)).getAdapter().getCount());
		click(guide, R.id.button);
		assertEquals(LoginActivity.class.getName(), startedClass(guide));
		assertTrue(new SharePreferenceUtil(app()).isFirstStartApp());

		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone("13800000001");
		prefs.SaveToken("token-of-an-earlier-login");
		WelcomeSplashActivity splash = follow(open(launcherIntent()));
		waitFor("the start image (1.23.1)", () -> splash.findViewById(R.id.roundbar).getVisibility() == View.VISIBLE);
		click(splash, R.id.roundbar);
		assertEquals(MainTabActivity.class.getName(), startedClass(splash));
	}

	/** The stand-in carries no official signature: guide and splash show "not official app" and close. */
	@Test
	public void officialAppCheckFailsAndCloses() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		waitFor("the guide's check (1.8.1)", () -> latestDialog() != null);
		Dialog dialog = latestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains(app().getString(R.string.dialog_not_official_app)));
		dialog.findViewById(R.id.btn_ok).performClick();
		assertTrue(guide.isFinishing());
		assertFalse(new SharePreferenceUtil(app()).isFirstStartApp());

		WelcomeSplashActivity splash = Robolectric.buildActivity(WelcomeSplashActivity.class).setup().get();
		waitFor("the splash's check (1.8.1: isyw saved) and start image (1.23.1)",
				() -> "1".equals(new SharePreferenceUtil(app()).getYwState())
						&& splash.findViewById(R.id.roundbar).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Dialog splashDialog = latestDialog();
		assertTrue(splashDialog != dialog && splashDialog.isShowing());
		splashDialog.findViewById(R.id.btn_ok).performClick();
		assertTrue(splash.isFinishing());
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
	}

	/** Phone, password and SMS code -> token and isyw saved -> tab host; the app's own messages on errors. */
	@Test
	public void login() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_btn);
		assertEquals(app().getString(R.string.please_input_phone_number), toast());

		type(login, R.id.et_phone, "13800000001");
		waitFor("checkUserStatus", () -> served("checkUserStatus"));
		click(login, R.id.btn_getcode);
		waitFor("the SMS code (1.2.1)", () -> server.smsCode("13800000001") != null);
		type(login, R.id.et_password, "pass1234");
		type(login, R.id.et_code, server.smsCode("13800000001").equals("000000") ? "111111" : "000000");
		click(login, R.id.login_btn);
		waitFor("the wrong code's message", () -> app().getString(R.string.sms_code_error).equals(toast()));

		type(login, R.id.et_code, server.smsCode("13800000001"));
		click(login, R.id.login_btn);
		waitFor("the tab host", () -> startedClass(login) != null);
		assertEquals(MainTabActivity.class.getName(), startedClass(login));
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		assertTrue(server.tokenValid("13800000001", prefs.getToken()));
		assertEquals("0", prefs.getYwState());
	}

	/** Walks Login -> FillCellphone -> ObtainSmsCode -> the password screen for clickType 0 or 1. */
	private Activity toPasswordScreen(int linkId, String cellphone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(login).clearNextStartedActivities();
		click(login, linkId);
		waitFor("the fill-cellphone screen", () -> startedClass(login) != null);
		FillCellphoneActivity fill = follow(login);
		type(fill, R.id.et_phone, cellphone);
		waitFor("checkUserStatus", () -> served("checkUserStatus"));
		click(fill, R.id.btn_next);
		ObtainSmsCodeActivity sms = follow(fill);
		waitFor("the SMS code (1.2.1)", () -> server.smsCode(cellphone) != null);
		type(sms, R.id.et_code, server.smsCode(cellphone));
		click(sms, R.id.btn_next);
		waitFor("the code check (1.28.1)", () -> startedClass(sms) != null);
		Activity password = follow(sms);
		// As on a phone, the app's own task runs, with the password screen on top.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = password.getComponentName();
		shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		return password;
	}

	/** Register -> 1.1.1 -> 1.21.1 -> tab host, whose communicate tab (2.1.1, 2.2.1, 2.10.1) shows the new number's zeros and keeps the login. */
	@Test
	public void register() {
		Activity password = toPasswordScreen(R.id.btn_regist, "13800000009");
		assertTrue(password instanceof RegistAndForgetPasswordActivity);
		type(password, R.id.et_password, "abc12345");
		click(password, R.id.login_btn);
		waitFor("the tab host", () -> startedClass(password) != null);
		assertEquals(MainTabActivity.class.getName(), startedClass(password));
		assertNotNull(server.user("13800000009"));
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		assertTrue(server.tokenValid("13800000009", prefs.getToken()));

		Activity tabs = follow(password);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor("the communicate tab's replies", () -> served("2.1.1") && served("2.2.1") && served("2.10.1")
				&& "0.00".equals(prefs.getFee()) && "0.00".equals(prefs.getAvailableFlowCoin()));
		for (int tab : new int[] { R.id.tab_rb_life, R.id.tab_rb_preferential, R.id.tab_rb_mine }) {
			click(tabs, tab);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		waitFor("the life and mine tabs' replies", () -> served("3.18.1") && served("3.5.1") && served("1.7.1"));
		assertTrue(server.tokenValid("13800000009", prefs.getToken()));
		assertFalse(tabs.isFinishing());
	}

	/** Register while the portal's number lookup answers without a content: the fill-cellphone screen still opens, with no number. */
	@Test
	public void registerWhenNumberLookupHasNoContent() {
		server.onPage("/portal/GetAppVersionCode.jsp", r -> new JSONObject().put("resultCode", "1"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(login).clearNextStartedActivities();
		click(login, R.id.btn_regist);
		waitFor("the fill-cellphone screen", () -> startedClass(login) != null);
		Intent next = shadowOf(login).peekNextStartedActivity();
		assertEquals(FillCellphoneActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("hasCellphone", true));
	}

	/** Every component the manifest declares is a class of the build (none throws ClassNotFoundException when opened). */
	@Test
	public void declaredComponentsAreBuilt() throws Exception {
		PackageInfo declared = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_ACTIVITIES
				| PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
		int count = 0;
		for (ComponentInfo[] kind : new ComponentInfo[][] { declared.activities, declared.services, declared.receivers, declared.providers }) {
			for (ComponentInfo c : kind == null ? new ComponentInfo[0] : kind) {
				Class.forName(c.name);
				count++;
			}
		}
		assertTrue(count > 100);
	}

	/** Forgot password -> 1.35.1 -> 1.21.1 with the new password -> tab host. */
	@Test
	public void forgotPassword() {
		Activity password = toPasswordScreen(R.id.btn_forget, "13800000001");
		assertTrue(password instanceof ForgetPasswordActivity);
		type(password, R.id.et_password, "newpass99");
		click(password, R.id.login_btn);
		waitFor("the tab host", () -> startedClass(password) != null);
		assertEquals(MainTabActivity.class.getName(), startedClass(password));
		assertEquals("newpass99", server.user("13800000001").optString("password"));
	}

	/** An incoming SMS fills the code field of the SMS-code screen. */
	@Test
	public void smsCodeAutoFill() {
		Intent start = new Intent(app(), ObtainSmsCodeActivity.class).putExtra("cellphone", "13800000001");
		ObtainSmsCodeActivity sms = Robolectric.buildActivity(ObtainSmsCodeActivity.class, start).setup().get();
		Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
		received.putExtra("pdus", new Object[] { Pdu.deliver("10086", "Your verification code is 246810.") });
		received.putExtra("format", "3gpp");
		app().sendBroadcast(received);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("246810", ((EditText) sms.findViewById(R.id.et_code)).getText().toString());
	}

	/** With a token the tab hosts open: operator users on the five tabs (each opens), others on the coin tiles. */
	@Test
	public void tabHosts() {
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone("13800000001");
		prefs.SaveToken(server.issueToken("13800000001"));
		prefs.saveYwState("0");
		Activity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		String shown = texts(tabs.getWindow().getDecorView());
		assertTrue(shown, shown.contains("138****0001") && shown.contains("Growth") && shown.contains("Mine"));
		for (int tab : new int[] { R.id.tab_rb_life, R.id.tab_rb_growth, R.id.tab_rb_preferential, R.id.tab_rb_mine }) {
			click(tabs, tab);
		}
		assertTrue(texts(tabs.getWindow().getDecorView()).contains("Set your name"));
		assertFalse(tabs.isFinishing());

		prefs.saveYwState("1");
		Activity exTabs = Robolectric.buildActivity(MainExTabActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(exTabs.getWindow().getDecorView()).contains("Shake for coins"));
	}
}
