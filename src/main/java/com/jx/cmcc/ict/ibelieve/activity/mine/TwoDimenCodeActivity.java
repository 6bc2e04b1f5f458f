/*
 * Shows a QR code for a URL built from the stored telephone number. onCreate sets up the title bar
 * and back button, then calls generateQrCode. That method builds the URL, encodes it through
 * createQrBitmap into a bitmap and puts it into the image view. Tapping the back layout finishes
 * the activity.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.Hashtable;

public class TwoDimenCodeActivity  extends BaseActivity implements View.OnClickListener{
	private TextView titleView;	
	
	private RelativeLayout backLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, since Android rejects
		// feature requests once content is set.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.crcode_activity);
		
		titleView = (TextView) findViewById(R.id.common_head_title);
		titleView.setText(StringUtils.getString(R.string.crcode_title));
		backLayout = (RelativeLayout) findViewById(R.id.common_head_left_layout);
		backLayout.setOnClickListener(this);
		backLayout.setVisibility(View.VISIBLE);	
		// Setting the left icon drawable relies on FEATURE_LEFT_ICON having been requested above.
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.title_bar);
		generateQrCode();
	}
	
	private void generateQrCode() {
		// The same telephone value is passed as both arguments.
		String url = Util.buildStampUrl(new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getTelephone());
		try {
			Bitmap b =createQrBitmap(url, BarcodeFormat.QR_CODE);
			ImageView iv = (ImageView) findViewById(R.id.img);
			iv.setImageBitmap(b);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Width and height are read back from the matrix rather than assumed to be the requested 400.
	 */
	public Bitmap createQrBitmap(String url, BarcodeFormat f) throws WriterException {
		BitMatrix result = null;
		MultiFormatWriter writer = new MultiFormatWriter();
		Hashtable hints = new Hashtable();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		 /* 1.{BarcodeFormat ：一维码和二维码  详细请查看BarcodeFormat}  
		  *     QR_CODE 二维码  CODE_128 一维码
		 * 2.{hints：设置字符集}
         * 3.{Hashtable：将上面的常量加入哈希表中} 
         */
		result = writer.encode(url, f, 400, 400, hints);
		 /*调用方法createBitmap：通过msg生成的一个Bitmap  */
		int w = result.getWidth(), h = result.getHeight();
		// Java zero-fills the array, and 0 is fully transparent in ARGB, so unset modules stay
		// transparent while set modules become opaque black; with w = 400, module (3, 2) lands at
		// index 2 * 400 + 3 = 803.
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (result.get(x, y))
					pixels[y * w + x] = 0xff000000;
			}
		}
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A stride of w matches the row-major indexing used to fill the array.
		b.setPixels(pixels, 0, w, 0, 0, w, h);
		return b;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back layout closes this screen.
		case R.id.common_head_left_layout:
			finish();
			break;
		default:
			break;
		}
	}	

}
