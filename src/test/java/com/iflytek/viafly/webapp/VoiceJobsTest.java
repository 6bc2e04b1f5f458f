package com.iflytek.viafly.webapp;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.follow;
import static com.jx.cmcc.ict.ibelieve.StartSupport.open;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static com.jx.cmcc.ict.ibelieve.StartSupport.type;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManagerGlobal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.iflytek.lingxisdk.MobileUtils;
import com.iflytek.lingxisdk.WebAppLogController;
import com.iflytek.viafly.RequestPermissionActivity;
import com.iflytek.viafly.log.WebAppLogService;
import com.iflytek.viafly.permissionguide.PermissionTipDialog;
import com.iflytek.viafly.webapp.mic.MainSpeechView;
import com.iflytek.viafly.webapp.web.HomePageBrowserView;
import com.iflytek.viafly.webapp.web.OutPageBrowserView;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.RoamingMainActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

import cmcc.ueprob.test.ActivityButton;
import cmcc.ueprob.test.UEProbActivity;
import cmcc.ueprob.test.test_tremble_activity;
import cmcc.ueprob.test.test_tremble_dummy_activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.MsgPortStandIn;

/** The voice-translate job, its microphone prompt and the probe demo against the translate and probe stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {

	private MsgPortStandIn server;

	@Before
	public void startServer() throws Exception {
		server = MsgPortStandIn.start(0);
	}

	@After
	public void stopServer() {
		MsgPortStandIn.stop();
	}

	/** Waits as waitFor does, longer: each of the 2000 burst events formats its own time. */
	private static void waitLong(BooleanSupplier condition) {
		for (int i = 0; i < 4; i++) {
			try {
				waitFor("the bursts", condition);
				return;
			} catch (AssertionError slow) {
				// not yet: wait once more
			}
		}
		waitFor("the bursts", condition);
	}

	private static HomePageBrowserView find(View v) {
		if (v instanceof HomePageBrowserView) {
			return (HomePageBrowserView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				HomePageBrowserView found = find(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Roaming's translate icon opens WebActivity; a phrase the user says (typed into the mic bar) comes back translated CN->EN. */
	@Test
	public void translatePhrase() {
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone("13800000217");
		prefs.SaveToken(server.issueToken("13800000217"));
		shadowOf((Application) app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		RoamingMainActivity roaming = Robolectric.buildActivity(RoamingMainActivity.class).setup().get();
		waitFor("the roaming home", () -> {
			synchronized (server.log) {
				return server.log.stream().anyMatch(l -> l.startsWith("2.40.1 "));
			}
		});
		click(roaming, R.id.iv_translate);
		WebActivity web = follow(roaming);
		View root = web.getWindow().getDecorView();
		MainSpeechView mic = find(root).getSpeechView();
		mic.getWordsField().setText("机场在哪里");
		mic.getSpeakButton().performClick();
		waitFor("the translation", () -> texts(root).contains("airport where is"));
	}

	/** The page binds the log service; an operation the page logs goes to the log server, and the file drops what it took. */
	@Test
	public void operationLogReachesTheLogServer() throws Exception {
		// The controller is one per process; an earlier test's would hold that test's application.
		java.lang.reflect.Field instance = WebAppLogController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		WebAppLogService log = Robolectric.buildService(WebAppLogService.class).create().get();
		shadowOf((Application) app()).setComponentNameAndServiceForBindService(new ComponentName(app(), WebAppLogService.class),
				log.onBind(new Intent("com.iflytek.lingxiwebapp.action.log")));
		WebActivity web = open(new Intent(app(), WebActivity.class).putExtra("appid", "YOUR_APP_ID").putExtra("appkey", "YOUR_APP_KEY"));
		assertTrue(!web.isFinishing());
		WebAppLogController.getInstance(app()).appendOpLog("FT00001", System.currentTimeMillis(), "audit-1");
		WebAppLogController.getInstance(app()).triggerUpload();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // the manager uploads 2 s after the trigger
		File file = new File(app().getFilesDir(), "lingxi_sdk_op.log");
		waitFor("the log upload", () -> server.log.contains("log upload took 1 operations") && file.exists() && file.length() == 0);
	}

	/** The mic asks for the microphone; refused, a notice offers settings, then the tip screen tells how to allow it; allowed, it listens. */
	@Test
	public void micAsksForTheMicrophoneAndGuidesToSettingsWhenRefused() throws Exception {
		WebActivity web = open(new Intent(app(), WebActivity.class).putExtra("appid", "YOUR_APP_ID").putExtra("appkey", "YOUR_APP_KEY"));
		MainSpeechView mic = find(web.getWindow().getDecorView()).getSpeechView();
		mic.getSpeakButton().performClick();
		shadowOf(getMainLooper()).idle();
		RequestPermissionActivity ask = open(shadowOf((Application) app()).getNextStartedActivity());
		assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(ask).getNextStartedActivity(); // the system's permission prompt
		ask.onRequestPermissionsResult(101, new String[] { Manifest.permission.RECORD_AUDIO },
				new int[] { PackageManager.PERMISSION_DENIED });
		shadowOf(getMainLooper()).idle();
		assertTrue(ask.isFinishing());

		View notice = null;
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			notice = notice != null ? notice : root.findViewById(0x5F111111);
		}
		assertTrue(((TextView) notice).getText().toString().contains("麦克风"));
		((ViewGroup) notice.getParent()).getChildAt(1).performClick();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf((Application) app()).getNextStartedActivity().getAction());
		waitFor("the tip screen", () -> shadowOf((Application) app()).peekNextStartedActivity() != null);
		PermissionTipDialog tip = open(shadowOf((Application) app()).getNextStartedActivity());
		assertTrue(texts(tip.getWindow().getDecorView()).contains("1、进入权限"));

		// Allowed, the mic listens at once; stopped, the engine stand-in hears no words.
		shadowOf((Application) app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		mic.getSpeakButton().performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(MainSpeechView.SpeakButtonState.recording, mic.getSpeakButtonState());
		mic.getSpeakButton().performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(MainSpeechView.SpeakButtonState.idle, mic.getSpeakButtonState());
		assertEquals("无识别结果", ShadowToast.getTextOfLatestToast());
	}

	/** Refused once, the mic asks again when translate is opened anew; allowed there, that screen's mic listens. */
	@Test
	public void micListensOnTheNextScreenAfterARefusal() {
		WebActivity first = open(new Intent(app(), WebActivity.class).putExtra("appid", "YOUR_APP_ID").putExtra("appkey", "YOUR_APP_KEY"));
		find(first.getWindow().getDecorView()).getSpeechView().getSpeakButton().performClick();
		shadowOf(getMainLooper()).idle();
		RequestPermissionActivity ask = open(shadowOf((Application) app()).getNextStartedActivity());
		ask.onRequestPermissionsResult(101, new String[] { Manifest.permission.RECORD_AUDIO },
				new int[] { PackageManager.PERMISSION_DENIED });
		shadowOf(getMainLooper()).idle();

		WebActivity next = open(new Intent(app(), WebActivity.class).putExtra("appid", "YOUR_APP_ID").putExtra("appkey", "YOUR_APP_KEY"));
		MainSpeechView mic = find(next.getWindow().getDecorView()).getSpeechView();
		mic.getSpeakButton().performClick();
		shadowOf(getMainLooper()).idle();
		RequestPermissionActivity again = open(shadowOf((Application) app()).getNextStartedActivity());
		shadowOf((Application) app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		again.onRequestPermissionsResult(101, new String[] { Manifest.permission.RECORD_AUDIO },
				new int[] { PackageManager.PERMISSION_GRANTED });
		shadowOf(getMainLooper()).idle();
		assertEquals(MainSpeechView.SpeakButtonState.recording, mic.getSpeakButtonState());
	}

	/** Each probe demo screen's buttons record their events; the flush button posts them all to the probe stand-in. */
	@Test
	public void probeDemoScreensSendTheirEvents() {
		UEProbActivity login = open(new Intent(app(), UEProbActivity.class));
		type(login, R.id.glide_fragment_horizontal_in, "tester");
		click(login, R.id.rotatedown_left_out);
		ActivityButton demo = follow(login);
		assertTrue(texts(demo.getWindow().getDecorView()).contains("Hello, tester."));
		click(demo, R.id.rotateup_right_out);
		click(demo, R.id.scalex_enter);
		Activity burst = follow(demo);
		click(burst, R.id.slide_fragment_horizontal_left_in);
		assertTrue(texts(burst.getWindow().getDecorView()).contains("500 Event Bursted!!!"));
		click(demo, R.id.scalex_exit);
		Activity threads = follow(demo);
		click(threads, R.id.slide_fragment_horizontal_right_in);
		waitLong(() -> texts(threads.getWindow().getDecorView()).contains("FINISHED"));
		click(demo, R.id.rotateup_right_in);
		Activity hop = follow(demo);
		click(hop, R.id.slide_fragment_in);
		while (!texts(hop.getWindow().getDecorView()).contains("Finish tremble test for : 20 times!!!")) {
			Activity from = hop;
			waitFor("the next hop", () -> shadowOf(from).peekNextStartedActivity() != null);
			hop = follow(from);
		}
		click(demo, R.id.scalexy_exit);
		Activity fragments = follow(demo);
		click(fragments, R.id.accordion_left_out);
		assertTrue(texts(fragments.getWindow().getDecorView()).contains("这是第1系统的Fragment"));
		click(demo, R.id.scaley_enter);
		Activity support = follow(demo);
		click(support, R.id.slide_fragment_vertical_left_in);
		assertTrue(texts(support.getWindow().getDecorView()).contains("1supportV4Fragment"));
		click(demo, R.id.scalexy_enter);
		// login, the empty event, three buttons, 500 + 1500 burst events and the tremble start, over the launch upload and the flush
		waitLong(() -> {
			synchronized (server.log) {
				return server.log.stream().filter(l -> l.startsWith("probe took "))
						.mapToInt(l -> Integer.parseInt(l.replaceAll(".* (\\d+) events", "$1"))).sum() == 2008;
			}
		});
	}

	/** A tremble hop's bridge screen, left and come back to before it hops, hops on to the next tremble screen. */
	@Test
	public void trembleBridgeLeftAndResumedStillHopsOn() {
		test_tremble_activity tremble = open(new Intent(app(), test_tremble_activity.class).putExtra("tremble_count", 0));
		click(tremble, R.id.slide_fragment_in);
		ActivityController<test_tremble_dummy_activity> bridge = Robolectric.buildActivity(test_tremble_dummy_activity.class,
				shadowOf(tremble).getNextStartedActivity()).setup();
		bridge.pause().resume();
		waitFor("the next hop", () -> shadowOf(bridge.get()).peekNextStartedActivity() != null);
	}

	/** An outer page with no history: the back key hands the exit to its host. */
	@Test
	public void outPageBackExitsToTheHost() {
		boolean[] exited = { false };
		OutPageBrowserView page = new OutPageBrowserView(app());
		page.setBackListener(() -> exited[0] = true);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(exited[0]);
	}

	/** A phone without IMEI whose MAC can't be read takes the speech engine's device id from its IMSI. */
	@Test
	public void deviceIdWithoutImeiOrMacComesFromImsi() {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress(null);
		shadowOf(app().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		shadowOf(app().getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
		assertEquals(MobileUtils.md5("460001234567890").substring(7, 25), MobileUtils.getDeviceId(app()));
	}
}
