/*
 * Dialog shown when a treasure box opens; it lets the user share a link and then switches from its
 * before-share panel to its after-share panel. initViews finds the share labels and panels, resets
 * the panels and calls share, which binds click listeners that capture the current URL, content
 * and image URL. Clicks go to shareWeixin, sharePYQ or shareQQ, which configure a ShareSDK
 * platform with this dialog as listener, or to sendsms, which opens the SMS composer. ShareSDK
 * results arrive in onComplete, onError or onCancel and are forwarded through UIHandler to
 * handleMessage, where a success notifies ShareCallBack; dismiss stops the SDK.
 */
package com.jx.cmcc.ict.ibelieve.widget.treasurebox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.HashMap;

public class TreasureBoxOpenDialog extends Dialog implements Handler.Callback,PlatformActionListener {

    private LinearLayout rootLayout;
    private LayoutInflater inflater;
    private ImageView closeButton = null;
    private Activity activity;
    private TextView contentText;
    private TextView placeholderText;
    private Button doneButton;
    private Button doneAfterShareButton;
    private ImageView spareImage;
    private TextView wechatShareText;
    private TextView qqShareText;
    private TextView momentShareText;
    private TextView smsShareText;

    private String shareUrl;
    private String shareImageUrl;
    private String shareContent;
    /**
     * Raw map of developer settings passed to ShareSDK.setPlatformDevInfo; each run of initViews
     * replaces it with a new empty map.
     */
    private HashMap platformDevInfo;
    private String currentPlatform;
    private ShareCallBack shareCallBack;
    /**
     * initViews sets these panels back to before-share, and a success in handleMessage or a launch
     * in sendsms switches them to after-share.
     */
    private LinearLayout beforeShareLayout;
    private LinearLayout afterShareLayout;
    private String extraText;

    /**
     * Builds the dialog_gift_box variant, which is cancelable and skips initViews, so no share
     * listeners exist until setShareInfo is called.
     */
    public TreasureBoxOpenDialog(Activity context) {
        super(context);
        activity = context;
        inflater = LayoutInflater.from(getContext());
        rootLayout = (LinearLayout) inflater.inflate(R.layout.dialog_gift_box,
                null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // requestFeature must come before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(rootLayout, params);
    }

    /**
     * Builds the dialog_treasure_box_open variant, which is not cancelable. initViews runs here
     * while shareUrl, shareContent and shareImageUrl are still null, so the listeners it binds
     * carry nulls until setShareInfo binds them again.
     */
    public TreasureBoxOpenDialog(Activity context, int theme) {
        super(context, theme);
        activity = context;
        inflater = LayoutInflater.from(getContext());
        rootLayout = (LinearLayout) inflater.inflate(R.layout.dialog_treasure_box_open, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(rootLayout, params);
        initViews();
    }

    /**
     * Must be set before any share succeeds or an SMS is launched, because sendsms and
     * handleMessage call onShare without a null check.
     */
    public void setShareCallback(ShareCallBack callBack){
        this.shareCallBack = callBack;
    }

    /**
     * Stores the share values and reruns initViews so that the click listeners are bound again
     * with these values.
     */
    public void setShareInfo(String shareURL,String shareImageURL,String shareContent,double shareCostCoin){
        this.shareUrl = shareURL;
        this.shareImageUrl = shareImageURL;
        this.shareContent = shareContent;
        initViews();
    }

    /**
     * Each call shows the before-share panel again, hides the after-share one, calls
     * ShareSDK.initSDK, replaces platformDevInfo with an empty map and then binds the share labels
     * under a fixed title.
     */
    private void initViews(){
        wechatShareText=(TextView) rootLayout.findViewById(R.id.share_wechat);
        qqShareText=(TextView) rootLayout.findViewById(R.id.share_qq);
        momentShareText=(TextView) rootLayout.findViewById(R.id.share_moment);
        smsShareText=(TextView) rootLayout.findViewById(R.id.share_sms);

        beforeShareLayout = (LinearLayout)rootLayout.findViewById(R.id.before_share);
        afterShareLayout = (LinearLayout)rootLayout.findViewById(R.id.after_share);

        beforeShareLayout.setVisibility(View.VISIBLE);
        afterShareLayout.setVisibility(View.GONE);

        ShareSDK.initSDK(activity);
        platformDevInfo = new HashMap();

        share(shareUrl, "金币宝箱", shareContent, shareImageUrl);
    }

    // 获取屏宽
    public static int getScreenWidth(Context ctx) {
        // Reads widthPixels from the display metrics of the resources, a size in pixels rather
        // than dp; getScreenHeight does the same with heightPixels.
        DisplayMetrics dm = new DisplayMetrics();
        dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    // 获取屏高
    public static int getScreenHeight(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Looks up btn_close on each call and attaches the listener to it; nothing happens if
     * rootLayout or the button is missing.
     */
    public void setDialogCloseButton(android.view.View.OnClickListener listener) {
        if (rootLayout != null) {
            closeButton = (ImageView) rootLayout.findViewById(R.id.btn_close);
            if (closeButton != null) {
                closeButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Gives btn_done and btn_done_afer_share the same text and listener; the second button is set
     * only when the first was found.
     */
    public void setDialogDoneButton(String text, android.view.View.OnClickListener listener) {
        if(rootLayout != null) {
            doneButton = (Button) rootLayout.findViewById(R.id.btn_done);
            doneAfterShareButton = (Button)rootLayout.findViewById(R.id.btn_done_afer_share);
        if(doneButton != null) {
            doneButton.setOnClickListener(listener);
            doneButton.setText(text);

            doneAfterShareButton.setOnClickListener(listener);
            doneAfterShareButton.setText(text);
        }
    }
        }
    /**
     * Every dismissal also runs destroy, which stops ShareSDK for the activity; within this class
     * only initViews starts it again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        destroy();
    }

    /**
     * Renders the text as HTML, and shows the raw string instead if Html.fromHtml throws.
     */
    public void setContent(String text) {
        if (rootLayout != null) {
            contentText = (TextView) rootLayout.findViewById(R.id.tv_content);
            if (contentText != null) {
                try {
                    contentText.setText(Html.fromHtml(text));
                } catch (Exception e) {
                    contentText.setText(text);
                }
            }
        }
    }



    /**
     * Shares a web page link to the Wechat platform; the annotation lets WebView script call this
     * method if the object is added as a JavaScript interface. The result comes back through
     * onComplete, onError or onCancel, because the dialog is registered as the platform listener
     * just before share is called.
     */
    @JavascriptInterface
    public void shareWeixin(String url,String title,String text,String logoUrl){
        Toast.makeText(activity, StringUtils.getString(R.string.toast_webview_sharing), Toast.LENGTH_SHORT).show();
        currentPlatform = Wechat.NAME;

        Platform platform = ShareSDK.getPlatform(activity, Wechat.NAME);

        // platformDevInfo is one map shared by all three share methods, so keys set by an earlier
        // call, such as AppSecret from sharePYQ, are still in it when this method passes it to
        // setPlatformDevInfo.
        platformDevInfo.put("AppId", "YOUR_WECHAT_APP_ID");
        platformDevInfo.put("Enable", "true");
        platformDevInfo.put("BypassApproval", "false");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, platformDevInfo);

        ShareSDK.initSDK(activity, "YOUR_SHARESDK_APP_KEY");
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setShareType(Platform.SHARE_WEBPAGE);

        sp.setTitle(title);
        sp.setText(text);
        sp.setImageData(null);
        sp.setImageUrl(logoUrl);
        sp.setUrl(url);

        platform.setPlatformActionListener(this);
        platform.share(sp);

    }

    /**
     * Same flow as shareWeixin but for WechatMoments, using WechatMoments.ShareParams and adding
     * an AppSecret entry to the developer settings.
     */
    @JavascriptInterface
    public void sharePYQ(String url,String title,String text,String logoUrl){
        Toast.makeText(activity, StringUtils.getString(R.string.toast_webview_sharing), Toast.LENGTH_SHORT).show();
        currentPlatform = WechatMoments.NAME;

        Platform platform = ShareSDK.getPlatform(activity, WechatMoments.NAME);
        platformDevInfo.put("AppId", "YOUR_WECHAT_APP_ID");
        platformDevInfo.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        platformDevInfo.put("Enable", "true");
        platformDevInfo.put("BypassApproval", "fasle");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, platformDevInfo);
        ShareSDK.initSDK(activity, "YOUR_SHARESDK_APP_KEY");
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();

        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageData(null);
        sp.setImageUrl(logoUrl);
        sp.setUrl(url);

        platform.setPlatformActionListener(this);
        platform.share(sp);
    }


    /**
     * Same flow for QQ, except that the link is set both as titleUrl and as url.
     */
    @JavascriptInterface
    public void shareQQ(String url,String title,String text,String logoUrl){
        Toast.makeText(activity, StringUtils.getString(R.string.toast_webview_sharing), Toast.LENGTH_SHORT).show();
        Platform platform = ShareSDK.getPlatform(activity, QQ.NAME);

        currentPlatform = QQ.NAME;

        platformDevInfo.put("AppId", "YOUR_QQ_APP_ID");
        platformDevInfo.put("AppKey", "YOUR_QQ_APP_KEY");
        platformDevInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, platformDevInfo);

        ShareSDK.initSDK(activity, "YOUR_SHARESDK_APP_KEY");
        QQ.ShareParams sp = new QQ.ShareParams();

        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setImageUrl(logoUrl);
        sp.setUrl(url);

        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /**
     * Replaces the listeners on the four share labels, and each listener captures the values given
     * here, so new values take effect only when this method binds them again. The labels must
     * already have been found by initViews.
     */
    public  void share(final String share_url,final String share_title,final String share_text,final String share_logoUrl ){
        wechatShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeixin(share_url, share_title, share_text, share_logoUrl);
            }
        });

        momentShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePYQ(share_url,share_title,share_text,share_logoUrl);
            }
        });

        qqShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ(share_url, share_title, share_text, share_logoUrl);
            }
        });

        smsShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS has no recipient, and its body is the text with the URL and a newline
                // appended: text Open and url u give Openu followed by a newline.
                sendsms("", share_text + share_url + "\n");
            }
        });
    }

    /**
     * Opens the system SMS composer for the smsto URI with the body in sms_body. onShare fires and
     * the after-share panel appears as soon as the composer is launched, not when a message is
     * actually sent.
     */
    @JavascriptInterface
    public void sendsms(String mobile,String msg){
        Uri smsToUri = Uri.parse("smsto:" + mobile);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);

        intent.putExtra("sms_body",msg);
        activity.startActivity(intent);
        shareCallBack.onShare();
        beforeShareLayout.setVisibility(View.GONE);
        afterShareLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Packs the result with arg1 = 1, the action in arg2 and the platform in obj, then hands
        // it to UIHandler so that handleMessage, not the thread that delivered the callback,
        // updates the views.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        // Code 2 carries no platform in obj, and the stack trace is printed before the failure
        // message is queued.
        t.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform palt, int action) {
        // Code 3 marks a cancelled share and, like code 1, carries the platform in obj.
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = palt;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Code 1 shows the success toast, calls onShare and switches to the after-share panel; 2
        // shows the failure toast, which uses the no-app message; 3 shows the cancel toast; any
        // other code is ignored, and false is returned in every case.
        switch (message.arg1) {
            case 1:
                Toast.makeText(activity, StringUtils.getString(R.string.toast_webview_share_success), Toast.LENGTH_SHORT).show();
                shareCallBack.onShare();
                beforeShareLayout.setVisibility(View.GONE);
                afterShareLayout.setVisibility(View.VISIBLE);
                break;
            case 2: // failed
                Toast.makeText(activity, StringUtils.getString(R.string.toast_webview_share_fail_no_app), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(activity, StringUtils.getString(R.string.toast_webview_share_cancel), Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }

    /**
     * Called by dismiss; initViews is the only place in this class that starts the SDK again.
     */
    public void destroy() {
        ShareSDK.logDemoEvent(2, null);
        ShareSDK.stopSDK(activity);
    }

    /**
     * Notified each time a share counts as done: after a ShareSDK success, or right after the SMS
     * composer is launched.
     */
    public interface ShareCallBack {
        void onShare();//分享成功后的回调
    }
}
