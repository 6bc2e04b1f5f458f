package com.iflytek.viafly.webapp;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.open;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.viafly.webapp.web.HomePageBrowserView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MsgPortStandIn;

/** The voice-translate job (issue 11) against the translate stand-in. */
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

	/** Roaming's translate icon opens WebActivity; a phrase given CN->EN comes back translated. */
	@Test
	public void translatePhrase() {
		Intent intent = new Intent(app(), WebActivity.class).putExtra("appid", "YOUR_APP_ID").putExtra("appkey", "YOUR_APP_KEY");
		WebActivity web = open(intent);
		View root = web.getWindow().getDecorView();
		find(root).onResult("你好朋友");
		waitFor("the translation", () -> texts(root).contains("hello friend"));
		assertTrue(texts(root).contains("你好朋友"));
	}
}
