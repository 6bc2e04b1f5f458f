/*
 * Scanner screen that relabels the inherited capture view and hides its order layout. When a code
 * is decoded, it opens the scanned text in WebViewActivity under a fixed login title and then
 * closes itself. Links to the two share servers get the helper's auth value appended before they
 * are opened.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.Result;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.cloudphoto.SpacePhotoHelper;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class SpacePhotoCaptureActivity extends CaptureActivity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		titleText.setText("扫一扫");
		bottomText.setText("请扫描魔百和“彩云相册”APP中的二维码");
		orderLayout.setVisibility(View.GONE);
	}

	@Override
	protected void showResult(Result result, Bitmap barcode) {
		Bundle bundle = new Bundle();
		// The auth info goes only to the photo and TV share servers; other links open without it.
		String text = result.getText();
		boolean shareServer = text.startsWith(ServerUrl.get("photoshare.url", "http://photo-share.example/"))
				|| text.startsWith(ServerUrl.get("tvshare.url", "http://tvshare.example/"));
		// The value is joined straight onto the scanned text with no separator added, so the
		// scanned URL must already end where a query parameter can follow.
		bundle.putString("url", shareServer ? text + "authinfo="
				+ SpacePhotoHelper.ASEEncoder() : text);
		bundle.putString("title", "登录魔百和");
		startActivity(new Intent(this, WebViewActivity.class).putExtras(bundle));
		finish();
	}
}
