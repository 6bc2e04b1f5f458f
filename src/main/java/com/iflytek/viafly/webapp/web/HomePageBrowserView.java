/*
 * Stacks a translation panel above a speech input bar and connects both to a TranslatePresenter:
 * recognized speech or a tapped sample phrase becomes a translate request, and results come back
 * through showResult to the panel. Taps from both child views land in one onClick that dispatches
 * by view identity. Speaking first requests audio permission, then starts or stops the recognizer
 * according to the speak button state, with the language chosen from the current translate mode.
 * Browser callbacks are only logged, except onReceivedError, which lazily adds an error page and
 * hides the speech bar until a retry finds a network.
 */
package com.iflytek.viafly.webapp.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iflytek.base.speech.interfaces.ISpeechRecognizer;
import com.iflytek.common.permission.sdk23.entity.PermissionEntity;
import com.iflytek.lingxisdk.DeviceUtils;
import com.iflytek.lingxisdk.LogUtil;
import com.iflytek.lingxisdk.Logger2;
import com.iflytek.lingxisdk.PermissionHelper2;
import com.iflytek.lingxisdk.SpeechCallback;
import com.iflytek.lingxisdk.StoragePermissionHelper;
import com.iflytek.lingxisdk.TranslateData;
import com.iflytek.lingxisdk.TranslatePresenter;
import com.iflytek.lingxisdk.TranslateSettings;
import com.iflytek.lingxisdk.TranslateView;
import com.iflytek.mmp.core.webcore.BrowserCoreListener;
import com.iflytek.viafly.webapp.mic.MainSpeechView;
import com.iflytek.viafly.webapp.translate.TranslateMode;
import com.iflytek.viafly.webapp.translate.TranslateViewLayout;

import java.util.List;

/**
 * browser view with main speech assistant view
 * 
 */
public class HomePageBrowserView extends LinearLayout implements OnClickListener, SpeechCallback, 
TranslateView, BrowserCoreListener {

    private Context context;
    private TranslateViewLayout translateLayout;
    private MainSpeechView speechView;
    private ErrorPage errorPage;
    private PageState pageState = PageState.MAIN_PAGE;
    private boolean loadFinished = false;
    /**
     * Must be supplied through the three-argument constructor before speak or cancel is tapped,
     * since those paths call it without a null check.
     */
    private ISpeechRecognizer speechRecognizer;
    private String currentUrl;
    private TranslatePresenter presenter;
    /**
     * Told when the panel's back area is tapped; when it is null, the tap is ignored.
     */
    private OnBackClickListener backListener;

    public HomePageBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        PermissionHelper2.init(this.context);
    }

    public HomePageBrowserView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Delegates to the one-argument constructor, so the recognizer is stored only after all views
     * and the presenter are built.
     */
    public HomePageBrowserView(Context context, ISpeechRecognizer speechRecognizer) {
        this(context);
        this.speechRecognizer = speechRecognizer;
    }

    public void setBackListener(OnBackClickListener listener) {
        backListener = listener;
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams translateViewParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Weight 1 with wrap-content height lets the translate panel take the vertical space left
        // over by the speech bar.
        translateViewParam.weight = 1;
        translateLayout = new TranslateViewLayout(context);
        addView(translateLayout, translateViewParam);
        translateLayout.getBackLayout().setOnClickListener(this);
        translateLayout.getSwitchText().setOnClickListener(this);
        translateLayout.getTopCaseLayout().setOnClickListener(this);
        translateLayout.getMidCaseLayout().setOnClickListener(this);
        translateLayout.getBottomCaseLayout().setOnClickListener(this);

        speechView = new MainSpeechView(context);
        LinearLayout.LayoutParams secondeViewParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The negative top margin pulls the speech bar 10 pixels up, so it overlaps the panel's
        // bottom edge.
        secondeViewParams.topMargin = -10;
        addView(speechView, secondeViewParams);
        speechView.getSpeakButton().setOnClickListener(this);
        speechView.getCancelButton().setOnClickListener(this);
        speechView.setSpeechCallback(this);

        initPresenter();
    }

    private void initPresenter() {
        // Passes this view as the TranslateView, which is how showResult and showError below are
        // reached.
        presenter = new TranslatePresenter(this, context);
    }


    public void reset() {
    }

    public MainSpeechView getSpeechView() {
        return speechView;
    }

    @Override
    public void onClick(View v) {
        // The speech action runs only inside onAllGranted, so a denied audio permission shows the
        // helper toast and leaves the recognizer untouched.
        if (v == speechView.getSpeakButton()) {
        	StoragePermissionHelper.requestAudioPermission(getContext(), new StoragePermissionHelper.PermissionResultListener() {
                @Override
                public void onAllGranted(List<PermissionEntity> grantedList) {
                    handleSpeechButton();
                }

                @Override
                public void onPermissionDenied(List<PermissionEntity> deniedList, List<PermissionEntity> deniedAskAgainList) {
                    PermissionHelper2.showToast(getContext(), deniedList, deniedAskAgainList);
                }
            });
        } else if (v == speechView.getCancelButton()) {
            // Aborts with the speech view's recognizer listener, the same one used to start and
            // stop, then resets the button state by hand.
            speechRecognizer.abortRecognize(speechView.getRecognizerListener());
            speechView.resetSpeakState();
        } else if (v == translateLayout.getBackLayout()) {
            Logger2.debug("ViaFly_HomePageBrowserView", "onClick  getTitleBackLayout");
            if(null != backListener) {
                backListener.onBackClick();
            }
        } else if (v == translateLayout.getSwitchText()) {
            Logger2.debug("ViaFly_HomePageBrowserView", "onClick  getTitleModeSwitchText");
            translateLayout.switchMode();
        } else if (v == translateLayout.getTopCaseLayout()) {
            Logger2.debug("ViaFly_HomePageBrowserView", "onClick  getCaseViewTopText");
            translateLayout.toggleExpand();
        } else if (v == translateLayout.getMidCaseLayout()) {
            Logger2.debug("ViaFly_HomePageBrowserView", "onClick  getCaseViewMidText");
            // Each sample row sends its fixed phrase to the presenter only when a network is
            // available; otherwise it shows a toast.
            if (DeviceUtils.isNetworkAvailable(context)) {
                presenter.translate("很高兴认识你");
            } else {
                Toast.makeText(context, "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        } else if (v == translateLayout.getBottomCaseLayout()) {
            Logger2.debug("ViaFly_HomePageBrowserView", "onClick  getCaseViewBottomText");
            if (DeviceUtils.isNetworkAvailable(context)) {
                presenter.translate("早上好");
            } else {
                Toast.makeText(context, "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleSpeechButton() {
        // Idle starts recognition and recording stops it; in any other state the tap does nothing.
        if (speechView.getSpeakButtonState() == MainSpeechView.SpeakButtonState.idle) {
            if (DeviceUtils.isNetworkAvailable(context)) {
                Intent recInt = new Intent();
                // EnToCn requests en_us and CnToEn requests zh_cn; any other mode leaves the
                // intent without a web_language extra.
                if (TranslateSettings.getTranslateMode() == TranslateMode.EnToCn) {
                    recInt.putExtra("web_language", "en_us");
                } else if (TranslateSettings.getTranslateMode() == TranslateMode.CnToEn) {
                    recInt.putExtra("web_language", "zh_cn");
                }
                speechRecognizer.startRecognize(recInt, speechView.getRecognizerListener());
            } else {
                Toast.makeText(context, "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        } else if (speechView.getSpeakButtonState() == MainSpeechView.SpeakButtonState.recording) {
            speechRecognizer.stopRecognize(speechView.getRecognizerListener());
        }
    }

    @Override
    public void onResult(String content) {
        Logger2.debug("ViaFly_HomePageBrowserView", "content = " + content);
        // TextUtils.isEmpty covers both null and "", so blank text gets a toast here instead of
        // reaching the presenter.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "无识别结果", Toast.LENGTH_SHORT).show();
        }else{
        	presenter.translate(content);
        }
    }

    @Override
    public void onProgress(int code, int subCode, int extra) {
        // Every progress report, whatever its codes, shows the same toast as an empty result.
        Toast.makeText(context, "无识别结果", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBefortePageStarted(WebView view, String url) {
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger2.debug("ViaFly_HomePageBrowserView", "onPageFinished | url = " + url);
        if (url.equals(currentUrl) && !loadFinished) {
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger2.debug("ViaFly_HomePageBrowserView", "onPageStarted | url = " + url);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        Logger2.debug("ViaFly_HomePageBrowserView", "onProgressChanged | arg1 = " + progress);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.warn("ViaFly_HomePageBrowserView", "onReceivedError, failingUrl is " + failingUrl);
        showErrorPage();
    }

    private void showErrorPage() {
        // The error page is created and added once, on the first error, with fill-parent size, and
        // later errors only show it again; the speech bar stays hidden while it is visible.
        if (errorPage == null) {
            errorPage = new ErrorPage(context);
            addView(errorPage, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            errorPage.getRefreshButton().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    retryConnection();
                }
            });
        }
        errorPage.setVisibility(View.VISIBLE);
        speechView.setVisibility(View.GONE);
    }

    private void retryConnection() {
        // Only checks connectivity: with a network it hides the error page and restores the speech
        // bar without reloading anything; without one it keeps the error page up and shows a
        // toast.
        if (DeviceUtils.isNetworkAvailable(context)) {
            errorPage.setVisibility(View.GONE);
            speechView.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(context, "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showResult(TranslateData data) {
        translateLayout.addTranslateResult(data);
    }

    @Override
    public void showError() {
        Toast.makeText(context, "未查询到数据，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Implemented by the host to handle the panel's back area; this view does no navigation of its
     * own.
     */
    public interface OnBackClickListener {
        void onBackClick();
    }
}
