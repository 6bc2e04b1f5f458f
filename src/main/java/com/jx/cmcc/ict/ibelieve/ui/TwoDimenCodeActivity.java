/*
 * Shows a QR code built from the device id when the screen opens. showQrCode passes the device id
 * through UrlSigner.encrypt, using the id as both arguments, and encodeToBitmap draws the result
 * into the image view.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jx.cmcc.ict.ibelieve.R;

import java.util.Hashtable;

import unnamed.AppInfoProvider;
import unnamed.UrlSigner;

public class TwoDimenCodeActivity extends Activity {

    private void showQrCode() {
        String mac = UrlSigner.encrypt(new AppInfoProvider(this).getDeviceId(), new AppInfoProvider(this).getDeviceId());
        try {
            Bitmap qrBitmap = encodeToBitmap(mac, BarcodeFormat.QR_CODE);
            ((ImageView) findViewById(R.id.im_ver_code)).setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            // If encoding fails, the exception is logged and the image view keeps whatever its
            // layout gave it.
            e.printStackTrace();
        }
    }

    /**
     * Each set module of the 400 by 400 matrix becomes an opaque black pixel at index y * width +
     * x; for example, x 3 and y 2 in a 400-wide matrix lands at 803. Unset entries keep the
     * array's default of 0, which is fully transparent in ARGB_8888.
     */
    public Bitmap encodeToBitmap(String content,
            com.google.zxing.BarcodeFormat format) throws WriterException {
        Bitmap mBitmap = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        // The UTF-8 hint lets content with non-ASCII characters be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
        BitMatrix matrix = multiFormatWriter.encode(content, format, 400, 400, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        // 生成二维码图片的格式
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return mBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left icon feature must be requested before setContentView, and the icon drawable is
        // set afterwards.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.two_dimen_code);
        getWindow().setTitle("二维码名片");
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                R.drawable.setting_21_ico);
        showQrCode();
    }
}
