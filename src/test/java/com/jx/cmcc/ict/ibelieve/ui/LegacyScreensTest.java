package com.jx.cmcc.ict.ibelieve.ui;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jx.cmcc.ict.ibelieve.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ui/ screens of the older version that have no twin in the build (issue 12), opened directly. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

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
}
