/*
 * An activity that hosts a home-page browser view with speech recognition and is configured
 * entirely from intent extras. onCreate first runs initServices to fill shared singletons (uid,
 * IME version, app id and key) and create the recognizer, then initWebView to build the view that
 * uses it, then registers for log-service callbacks. When the log service connects, a message on
 * uploadHandler triggers an upload. The back key goes first to a registered KeyDownListener,
 * otherwise aborts a running recognition, otherwise falls to default handling. onStop stops
 * recognition, and onDestroy schedules an unbind and releases the data and recognition singletons.
 */
package com.iflytek.viafly.webapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iflytek.base.speech.factory.SpeechFactory;
import com.iflytek.base.speech.interfaces.IRecognizerListener;
import com.iflytek.base.speech.interfaces.ISpeechRecognizer;
import com.iflytek.lingxisdk.AppConfig;
import com.iflytek.lingxisdk.AppDataManager;
import com.iflytek.lingxisdk.ChannelManager;
import com.iflytek.lingxisdk.ConfigReader;
import com.iflytek.lingxisdk.DeviceUtils;
import com.iflytek.lingxisdk.KeyDownListener;
import com.iflytek.lingxisdk.Logger2;
import com.iflytek.lingxisdk.RecognitionManager;
import com.iflytek.lingxisdk.SettingStore;
import com.iflytek.lingxisdk.WebAppLogController;
import com.iflytek.viafly.webapp.web.HomePageBrowserView;
import com.iflytek.viafly.webapp.web.OutPageBrowserView;

/**
 * 类名：WebActivity
 * 功能：页面初始化，显示
 */
public class WebActivity extends Activity implements View.OnClickListener, WebAppLogController.LogServiceListener,
        HomePageBrowserView.OnBackClickListener, OutPageBrowserView.OnBrowserExitListener {

    private ISpeechRecognizer recognizer;
    private LinearLayout rootLayout;
    private HomePageBrowserView homePageView;
    private OutPageBrowserView outPageView;

    /**
     * Replaced in initServices by the "extra_uid" extra, which is null if that extra is absent.
     */
    private String uid = "";

    /**
     * Set through setKeyHandler and cleared in onBrowserBack; while set, it consumes every back
     * press.
     */
    private KeyDownListener keyHandler;

    private WebAppLogController uploadManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initWebView, which passes recognizer into HomePageBrowserView. With a
        // null intent, recognizer stays null.
        initServices(getIntent());
        initWebView();

        uploadManager = WebAppLogController.getInstance(getApplicationContext());
        uploadManager.setListener(this);
    }

    private void initServices(Intent intent) {
        if (intent != null) {
            // 关闭viafly的log
            Logger2.setEnabled(false);
            ConfigReader.setEnabled(false);
            SettingStore.init(this);
            ChannelManager.getInstance(this).getConfig().setChannelId("108ViaFlyWeb");
            // 获取uid
            uid = intent.getStringExtra("extra_uid");
            ChannelManager.getInstance(this).getConfig().setUid(uid);
            // 获取当前ime的版本号
            String imeVersion = intent.getStringExtra("extra_ime_version");
            // Stored as null when the "extra_ime_version" extra is missing.
            SettingStore.getInstance().putSetting("com.iflytek.cmcc.IFLY_IME_VERSION", imeVersion);
            RecognitionManager.getInstance().setCheckEnabled(false);
            recognizer = SpeechFactory.createSpeechRecognizer(this);
            // 获得IME传过来的appid和appkey
            String mAppid = intent.getStringExtra("appid");
            String mAppKey = intent.getStringExtra("appkey");

            AppConfig.getInstance().setAppId(mAppid);
            AppConfig.getInstance().setAppKey(mAppKey);

            boolean retval = DeviceUtils
                    .isServiceAvailable(this, "com.iflytek.lingxiwebapp.action.log");
            Log.d("ViaFly_WebActivity", "hasRegisterLogService = " + retval);
            // finish only marks the activity to close: AppDataManager.init below and the rest of
            // onCreate still run.
            if (!retval) {
                Toast.makeText(this, "请在manifest中注册WebAppLogService", Toast.LENGTH_SHORT).show();
                finish();
            }
            AppDataManager.getInstance(getApplicationContext()).init();

        }
    }

    // 初始化browser
    private void initWebView() {
        // 设置进度条控件
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow( ).requestFeature(Window.FEATURE_NO_TITLE);
        rootLayout = new LinearLayout(this);
        setContentView(rootLayout);

        rootLayout.setBackgroundColor(Color.parseColor("#e1e2e5"));
        homePageView = new HomePageBrowserView(this, recognizer);

        homePageView.setBackListener(this);
        // -1 is MATCH_PARENT, so the home page fills the root in both directions.
        rootLayout.addView(homePageView, -1, -1);

        homePageView.reset();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops only a recognition that is running for the home page speech view's listener; see
        // stopRecognition.
        stopRecognition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (uploadManager != null) {
            // Paired with the setListener call in onCreate; skipped when onCreate did not get that
            // far.
            uploadManager.scheduleUnbind();
        }

        AppDataManager.getInstance(getApplicationContext()).release();
        RecognitionManager.getInstance().release();
    }

    @Override
    public void onBrowserBack() {
        Logger2.debug("ViaFly_WebActivity", "backHome");
        outPageView.setVisibility(View.GONE);
        homePageView.setVisibility(View.VISIBLE);
        // With the handler cleared, back presses return to the recognition-abort or default path
        // in onKeyDown.
        setKeyHandler(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.debug("ViaFly_WebActivity", "--------------->> onKeyDown()");
        boolean result = false;

        // Priority order: the registered handler, then aborting a running recognition. For
        // example, a back press during recognition cancels it, resets the speech view and keeps
        // the activity open; a second press goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyHandler != null) {
                keyHandler.onKeyDown(keyCode, event);
                result = true;
            } else if (recognizer.isRecognizing(homePageView.getSpeechView().getRecognizerListener())) {
                recognizer.abortRecognize(homePageView.getSpeechView().getRecognizerListener());
                homePageView.getSpeechView().resetState();
                result = true;
            }
        }

        // Non-back keys, and back presses neither branch handled, use Activity's default handling.
        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there. Only
     * what == 1 does anything: it triggers an upload if uploadManager is set.
     */
    private Handler uploadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 触发上传
                case 1:
                    Logger2.debug("ViaFly_WebActivity", "MSG_TRIGGER_UPLOAD");
                    if (uploadManager != null) {
                        uploadManager.triggerUpload();
                    }
                    break;
            }
        }
    };

    @Override
    public void onLogServiceConnected() {
        Logger2.debug("ViaFly_WebActivity", "service bind onInit");
        // Defers the upload to the main thread's message queue instead of running it inside the
        // connection callback.
        uploadHandler.sendEmptyMessage(1);
    }

    @Override
    public void onBackClick() {
        // A back click on the home page closes the whole activity.
        finish();
    }

    private void stopRecognition() {
        IRecognizerListener mlistener = homePageView.getSpeechView().getRecognizerListener();
        // stopRecognize ends the session normally, unlike the abortRecognize used for the back
        // key, and is called only while recognition is active for this listener.
        if (recognizer.isRecognizing(mlistener)) {
            recognizer.stopRecognize(mlistener);
        }
    }

    /**
     * Passing null removes the handler, which returns the back key to onKeyDown's own handling.
     */
    public void setKeyHandler(KeyDownListener handler) {
        this.keyHandler = handler;
    }
}
