/*
 * Runs a barcode scanner screen. It opens the camera once its preview surface exists, decodes
 * through a CaptureActivityHandler, and then opens a web page built from the scanned text.
 * hasSurface, paused and handler together decide when the camera opens. If the surface already
 * exists, onResume opens the camera directly. Otherwise surfaceCreated opens it after a 100 ms
 * delay, unless the activity has paused in the meantime. onPause stops the handler and closes the
 * camera, and the next onResume builds a new CameraManager. Each decoded result opens
 * WebViewActivity and closes this screen.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.scan.camera.CameraManager;
import com.jx.cmcc.ict.ibelieve.widget.scan.decording.CaptureActivityHandler;
import com.jx.cmcc.ict.ibelieve.widget.scan.decording.InactivityTimer;
import com.jx.cmcc.ict.ibelieve.widget.scan.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

@SuppressWarnings("deprecation")
public class CaptureActivity extends BaseActivity implements
	SurfaceHolder.Callback, View.OnClickListener{

    /**
     * Created only by initCamera after the camera opens, and set back to null in onPause; it is
     * null whenever decoding is not running.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private SurfaceView surfaceView;
    CameraManager cameraManager;
    private boolean resultReturned;
	/** 返回按钮 */
	private RelativeLayout backLayout;
	protected TextView titleText, bottomText;
	protected LinearLayout codeLayout,orderLayout;
	public static final String QR_RESULT = "RESULT";
	private boolean decodeEnabled;
	/**
	 * Read by the delayed camera start so the camera is not opened after onPause has already run.
	 */
	private boolean paused;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_capture);
        
        backLayout = (RelativeLayout) findViewById(R.id.btn_back);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderview);
        codeLayout=(LinearLayout) findViewById(R.id.codeLayout);
        orderLayout=(LinearLayout) findViewById(R.id.orderLayout);
        titleText = (TextView) findViewById(R.id.title_text);
        bottomText = (TextView) findViewById(R.id.bottomText);
        
        codeLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // Keeps the display from sleeping while the user aims at a code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 


        hasSurface = false;
        
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A fresh manager on every resume, because onPause closed the previous one's driver; the
        // viewfinder must draw from this same instance.
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        if (hasSurface) {
           
           initCamera(surfaceHolder);
        } else {
           
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces were needed for camera preview on older platform versions;
            // newer versions ignore the setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Reset on each resume; these are the values handed to CaptureActivityHandler when it is
        // built.
        decodeFormats = null;
        characterSet = null;


    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Decoding stops before the camera driver is closed; nulling the handler lets the next
        // initCamera build a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        
        // Never null here, because onResume always runs before onPause and assigns it.
        cameraManager.closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }
  
    /**
     * Any IOException or RuntimeException while opening the camera shows a toast and finishes the
     * activity. The null check keeps a second call from starting a second handler.
     */
    private void initCamera(SurfaceHolder surfaceHolder)
    {
        try
        {
            cameraManager.openDriver(surfaceHolder);
           
        }
        catch (IOException ioe)
        {
    		Toast.makeText(this, StringUtils.getString(R.string.toast_camera_enable), Toast.LENGTH_SHORT).show();
           	finish();
            return;
        }
        catch (RuntimeException e)
        {   	
    		Toast.makeText(this, StringUtils.getString(R.string.toast_camera_enable), Toast.LENGTH_SHORT).show();
           	finish();
    		return;
        }
        
        if (handler == null)
        {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }
  
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
  
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Only the first creation schedules a start. If the activity pauses before the 100 ms
        // delay ends, the camera stays closed; the next onResume opens it because hasSurface is
        // then true.
        if (!hasSurface)
        {
            hasSurface = true;
            
            new Handler().postDelayed(new Runnable() {				
				@Override
				public void run() {
					 if (!paused) {
						 initCamera(holder);
					 }
				}
			}, 100);
           
        }
    }
  
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will wait for surfaceCreated instead of opening the camera at once.
        hasSurface = false;
    }

    public CameraManager getCameraManager() {
    	return cameraManager;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }
    
    public void handleDecode(Result obj, Bitmap barcode) {
        // Resets the inactivity timer before the result takes the user away from this screen.
        inactivityTimer.onActivity();
		showResult(obj, barcode);
    }

	protected void showResult(Result rawResult, Bitmap barcode) {
		
		Bundle bundle = new Bundle();
		// The page address comes from Util.webViewUrlString applied to the decoded text and the
		// telephone stored in shared preferences.
		bundle.putString("url", Util.webViewUrlString(rawResult.getText(), new SharePreferenceUtil(this.getApplicationContext()).getTelephone()));
		bundle.putString("title", StringUtils.getString(R.string.scan_to_pay));
		startActivity(new Intent(this, WebViewActivity.class).putExtras(bundle));
		
		// Finishing means Back from the web page does not return to the scanner.
		finish();
	}
    
    public void restartPreviewAfterDelay(long delayMS) {
        // While paused the handler is null, so no restart is queued.
        if (handler != null) {
            // message 8: restart the preview
            handler.sendEmptyMessageDelayed(8, delayMS);
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back reports RESULT_CANCELED to the caller; the focus and camera keys are consumed so
		// they take no default action.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(RESULT_CANCELED);
			finish();
			b = true;
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
    
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		// Opens the bill-history page at a fixed address, with the stored telephone added through
		// the same Util.webViewUrlString helper.
		case R.id.orderLayout:
			Bundle mBundle=new Bundle();
			mBundle.putString("title", StringUtils.getString(R.string.history_bill));
			mBundle.putString("url", Util.webViewUrlString("http://203.0.113.34/jump/5.do", new SharePreferenceUtil(this).getTelephone()));
			startActivity(new Intent().setClass(this, WebViewActivity.class).putExtras(mBundle));
			break;
		}
	}
}
