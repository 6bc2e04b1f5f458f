package com.jx.cmcc.ict.ibelieve.ui;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MsgPortStandIn;

/** The ui/ screens of the older version that have no twin in the build, opened directly. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

	private static final String PHONE = "13800000001";

	private MsgPortStandIn server;

	private void loggedIn() throws Exception {
		server = MsgPortStandIn.start(0);
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone(PHONE);
		prefs.SaveToken(server.issueToken(PHONE));
		prefs.saveCity("791");
	}

	@After
	public void stopServer() {
		if (server != null) {
			MsgPortStandIn.stop();
		}
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
	}

	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = webView(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/** An event's details: the text the layout holds; back closes it. */
	@Test
	public void huoDongDetail() {
		HuoDongDetailActivity detail = open(HuoDongDetailActivity.class, new Intent());
		assertTrue(texts(detail.getWindow().getDecorView()).contains("Event details"));
		click(detail, R.id.left_title_button);
		assertTrue(detail.isFinishing());
	}

	/** A scanned code's page: the url of the intent loads; a link on it opens in the same view. */
	@Test
	public void captureResultPage() {
		String page = "http://127.0.0.1:9/scan/result";
		CaptureResultWebViewActivity screen = open(CaptureResultWebViewActivity.class, new Intent().putExtra("url", page));
		WebView web = webView(screen.findViewById(R.id.web_view));
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		assertTrue(texts(screen.getWindow().getDecorView()).contains("活动"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:9/scan/next");
		assertEquals("http://127.0.0.1:9/scan/next", shadowOf(web).getLastLoadedUrl());
		click(screen, R.id.back_button);
		assertTrue(screen.isFinishing());
	}

	/** Data packages handed in ("ret"): the list is filled up to three, a row opens its detail, ordering one sends 2.5.1. */
	@Test
	public void flowPackages() throws Exception {
		loggedIn();
		String ret = "{\"productList\":[{\"product_code\":\"P1G\",\"product_name\":\"Data package 1GB\",\"discription\":\"1GB\","
				+ "\"data_max\":\"1024\",\"data_min\":\"0\",\"other_dimension\":\"\",\"product_dimension\":\"MB\"}]}";
		IBelieveFlowPackageActivity screen = open(IBelieveFlowPackageActivity.class, new Intent().putExtra("ret", ret));
		ListView list = (ListView) screen.findViewById(R.id.ibelieve_listview);
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(texts(list).startsWith("Data package 1GB\n"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(FlowTaoCanDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("P1G", detail.getStringExtra("productId"));
		list.getChildAt(0).findViewById(R.id.btn_order).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String done = app().getString(R.string.toast_flow_taocan_detail_msg);
		waitFor("the order reply", () -> done.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The share tip: opening it marks the tip shown and points a guide at the share button; close ends it. */
	@Test
	public void shareTip() {
		ShowTipActivity tip = open(ShowTipActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app().getSharedPreferences("iBelieveInfo", 0).getBoolean("share_tip_shown", false));
		PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(guide.isShowing());
		assertTrue(texts(guide.getContentView()).contains("从这里可以分享邀请红包哦~~"));
		click(tip, R.id.btn_close);
		assertTrue(tip.isFinishing());
	}

	/** Fewer than three packages are filled up with the fixed defaults after the sorted ones (larger data_min first); none gives the three defaults; a bad "ret" leaves the list empty. */
	@Test
	public void flowPackageFillRules() {
		String two = "{\"productList\":[" + pkg("A", "Small", "0") + "," + pkg("B", "Big", "10240") + "]}";
		assertEquals("Big\nSmall\n5元流量套餐\n", names(two));
		assertEquals("\"随意玩\"5元包\n10元流量自动升档包\n5元流量套餐\n", names("{\"productList\":[]}"));
		assertEquals("", names("not json"));
	}

	private static String pkg(String code, String name, String min) {
		return "{\"product_code\":\"" + code + "\",\"product_name\":\"" + name + "\",\"discription\":\"\",\"data_max\":\"0\",\"data_min\":\""
				+ min + "\",\"other_dimension\":\"\",\"product_dimension\":\"\"}";
	}

	private static String names(String ret) {
		ListView list = (ListView) open(IBelieveFlowPackageActivity.class, new Intent().putExtra("ret", ret)).findViewById(R.id.ibelieve_listview);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(((com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel) list.getAdapter().getItem(i)).getName()).append('\n');
		}
		return sb.toString();
	}
}
