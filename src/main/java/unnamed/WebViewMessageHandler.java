/*
 * Dispatches messages for WebViewActivity by their what code. Code 622890 shows a result toast,
 * 327681 forwards a url to downLoadRedirt, and 393217 builds and shows the share sheet. Any other
 * code is ignored. Each share listener created here keeps this handler to reach the activity, and
 * keeps the popup so it can close it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class WebViewMessageHandler extends Handler {
	final WebViewActivity activity;

	public WebViewMessageHandler(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@SuppressLint("InflateParams")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 622890:
			String text = (String) msg.obj;
			// Text containing INFO or info is shown with its bracket markers removed, so
			// INFO:[Saved] becomes Saved. Every ] in the text is removed, not only the closing
			// one. Any other text shows a fixed string and calls the page's successinfo function
			// instead.
			if(text.contains("INFO") || text.contains("info")){
				Toast.makeText(activity.getApplicationContext(),
						text.replace("INFO:[", "").replace("info:[", "").replace("]", ""), Toast.LENGTH_LONG)
						.show();
			}else{
				Toast.makeText(activity,
						AndroidR.getString(2131625286), Toast.LENGTH_LONG).show();
				activity.mWebView.loadJavascript("javascript:successinfo()");
			}
			break;
		case 327681:
			// msg.obj is converted with toString, so the sender may put any object whose string
			// form is the url.
			String url = msg.obj.toString();
			activity.downLoadRedirt(url);
			break;
		case 393217:
			String shareUrl = msg.getData().getString("share_url");
			String shareTitle = msg.getData().getString("share_title");
			String shareText = msg.getData().getString("share_text");
			String logoUrl = msg.getData()
					.getString("share_logoUrl");
			String mobile = msg.getData().getString("share_mobile");
			// A new popup, sheet and share view are built for every 393217 message. The click
			// listeners are attached after show, and each one dismisses this particular popup.
			PopupHelper popup = new PopupHelper(activity.frameLayout);
			SecondarySweetSheet sheet = new SecondarySweetSheet(false, PopupAnimation.DuangLayoutAnimation);
			final View shareView = LayoutInflater.from(activity).inflate(2130903329, null, false);
			LinearLayout weixin = (LinearLayout) shareView
					.findViewById(2131494042);
			LinearLayout pengyouquan = (LinearLayout) shareView
					.findViewById(2131494043);
			LinearLayout qq = (LinearLayout) shareView
					.findViewById(2131494044);
			LinearLayout sms = (LinearLayout) shareView
					.findViewById(2131494045);
			sheet.setContentView(shareView);
			popup.setSheet(sheet);
			popup.show();
			weixin.setOnClickListener(new ShareWeixinClickListener(this, shareUrl, shareTitle, shareText, logoUrl,
							popup));
			pengyouquan.setOnClickListener(new SharePYQClickListener(this, 
							shareUrl, shareTitle, shareText, logoUrl, popup));
			qq.setOnClickListener(new ShareQQClickListener(this, shareUrl, shareTitle, shareText, logoUrl,
							popup));
			sms.setOnClickListener(new SendSmsClickListener(this, mobile, shareText, popup));
		}

	}

}
