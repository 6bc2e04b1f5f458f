package cn.valrerex.sdk.common.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.valrerex.sdk.common.net.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The TV module's billing SDK OAuth page, declared, builds its pages from the manifest's meta-data. */
@RunWith(RobolectricTestRunner.class)
public class ValreRexBrowserTest {

	private static final String REDIRECT = "https://api.video.example/oauth2/default.jsp";

	private static WebView page(Activity browser) {
		return (WebView) ((ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void authAndBindPagesCarryTheClientIdAndEndOnTheirRedirect() {
		Intent auth = new Intent(RuntimeEnvironment.getApplication(), ValreRexBrowser.class).putExtra("type", ValreRexBrowser.AUTH)
				.putExtra("appKey", "APP_KEY_PLACEHOLDER").putExtra("appSecret", "APP_SECRET_PLACEHOLDER");
		assertEquals(ValreRexBrowser.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(auth, 0).activityInfo.name);
		ValreRexBrowser browser = Robolectric.buildActivity(ValreRexBrowser.class, auth).setup().get();
		String url = shadowOf(page(browser)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(Resource.getOauth2Authorize() + "?appKey=APP_KEY_PLACEHOLDER&"));
		assertTrue(url, url.endsWith("&clientId=hewoxin-android"));
		// A redirect of another flow is ignored; the user's refusal (code -1) ends the page with 0.
		shadowOf(page(browser)).getWebViewClient().shouldOverrideUrlLoading(page(browser), REDIRECT + "?state=BIND");
		assertFalse(browser.isFinishing());
		shadowOf(page(browser)).getWebViewClient().shouldOverrideUrlLoading(page(browser), REDIRECT + "?state=AUTH&code=-1");
		assertTrue(browser.isFinishing());
		assertEquals(0, shadowOf(browser).getResultCode());

		Intent bind = new Intent(auth).putExtra("type", ValreRexBrowser.BIND).putExtra("userId", "10001");
		browser = Robolectric.buildActivity(ValreRexBrowser.class, bind).setup().get();
		url = shadowOf(page(browser)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(Resource.getPaymentBind() + "?clientId=hewoxin-android&request="));
		assertTrue(url, url.contains("\"userId\":\"10001\""));
		shadowOf(page(browser)).getWebViewClient().shouldOverrideUrlLoading(page(browser), REDIRECT + "?state=BIND");
		assertTrue(browser.isFinishing());
		assertEquals(1, shadowOf(browser).getResultCode());
	}
}
