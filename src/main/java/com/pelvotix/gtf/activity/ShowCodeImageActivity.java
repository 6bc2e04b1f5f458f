/*
 * Shows a code passed in the intent full-screen as a barcode or a QR image, chosen by the integer
 * extra key, and closes when the image is tapped. While the activity is in the foreground, a
 * dim-screen wake lock keeps the display on: onResume takes the lock and onPause releases it.
 */
package com.pelvotix.gtf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.encoding.EncodingHandler;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.pelvotix.gtf.util.Pair;
import com.google.zxing.WriterException;

public class ShowCodeImageActivity extends MobilePayBaseActivity
{
    
    private ShowCodeImageActivity activity;
    
    private ImageView codeImageView = null;
    
    private TextView codeTextView = null;
    
    private Bitmap codeBitmap = null;
    
    private WakeLock wakeLock = null;

    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        setContentView(MResource.getIdByName(activity, "layout", "show_code_image_activity"));
        
        ApplicationConfig.activityList.add(this);
        
        codeImageView = (ImageView)findViewById(MResource.getIdByName(this, "id", "showCodeImageView_cyber_gtf"));
        codeTextView = (TextView)findViewById(MResource.getIdByName(this, "id", "code_txt_cyber_gtf"));
        
        Intent intent = this.getIntent();
        // Key defaults to 1, so an intent without it shows a barcode; values other than 1 and 2
        // set no image.
        int key = intent.getIntExtra("key", 1);
        String code = intent.getStringExtra("code");
        
        try
        {
            // 1: 条形码
            if (key == 1)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                
                // Size scales with the screen: if Pair reports 1080 by 1920, the barcode is
                // 1080*2/3 = 720 wide and 1920/2 = 960 high. The raw code is also printed as text.
                codeBitmap = EncodingHandler.createBarCodeByEncode(code,
                    Pair.getScreenWidth(activity) * 2 / 3,
                    Pair.getScreenHight(activity) / 2);
                codeImageView.setImageBitmap(codeBitmap);
                codeTextView.setVisibility(View.VISIBLE);
                codeTextView.setText(code);
            }
            // 2: 二维码
            if (key == 2)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // The QR image is square at nine tenths of the screen width, for example 1080*9/10
                // = 972, and the text is hidden.
                codeBitmap = EncodingHandler.createQRCodeByEncoding(code, (Pair.getScreenWidth(activity)) * 9 / 10);
                codeImageView.setImageBitmap(codeBitmap);
                codeTextView.setVisibility(View.GONE);
            }
        }
        catch (WriterException e)
        {
            // If encoding fails, the code is still shown as plain text so the user can read it.
            e.printStackTrace();
            codeTextView.setVisibility(View.VISIBLE);
            codeTextView.setText(code);
        }
        
        codeImageView.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        
    }
    
    /**
     * 锁屏处理 
     */
    @Override
    protected void onResume()
    {
        
        super.onResume();
        acquireWakeLock(this);

    }
    
    /**
     * 锁屏处理 
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        releaseWakeLock();
    }
    
    /**
     * Creates and acquires a lock only when the field is empty, so repeated resumes do not stack
     * locks.
     */
    public void acquireWakeLock(Context context)
    {
        if (wakeLock == null)
        {
            PowerManager powerManager = (PowerManager)context.getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            wakeLock.acquire();
        }
    }
    
    public void releaseWakeLock()
    {
        // Clearing the field after release lets the next onResume build a fresh lock.
        if (wakeLock != null && wakeLock.isHeld())
        {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
