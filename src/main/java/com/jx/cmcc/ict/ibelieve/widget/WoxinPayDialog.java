/*
 * Shows a bottom-anchored payment chooser and turns the user's choice into an XML request string
 * handed to an OnPayClickCallBack. The Builder collects order fields through chained setters.
 * create() either skips the chooser for an older installed Hebao app, or inflates rows whose
 * visibility follows payStyle. Row clicks move a single checkmark and record the choice in the
 * static selectedPayMethod, and the pay button dispatches on that value to build one of two XML
 * formats. Both request builders fire the callback and dismiss only when sessionId is non-empty,
 * so the setters must run before create() and before the pay click.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * A plain Dialog; all content and window setup is done by Builder, which passes the WoxinPayDialog
 * style.
 */
public class WoxinPayDialog extends Dialog {

	/**
	 * Passed as payStyle to pick which rows appear; the first three also serve as the selection
	 * codes stored for the hebao, ali and weixin rows.
	 */
	public static final int HEBAO_ALIPAY_WEIXINPAY = 1;
	public static final int HEBAO_ALIPAY = 2;
	public static final int HEBAO_WEIXINPAY = 3;
	public static final int HEBAO = 4;

	private static final int PAY_STYLE_ALIPAY_WEIXINPAY = 1;
	private static final int PAY_STYLE_ALIPAY = 2;
	private static final int PAY_STYLE_WEIXINPAY = 3;
	/**
	 * Package whose installed version code decides whether create() shows the chooser at all.
	 */
	private static final String HEBAO_PACKAGE_NAME = "com.brinofen.ipos2";

	/**
	 * Static, and reset by create() for each new dialog to match the row shown as selected. It starts at
	 * HEBAO_ALIPAY_WEIXINPAY, which submitPayment treats as the Hebao route.
	 */
	private static int selectedPayMethod = HEBAO_ALIPAY_WEIXINPAY;

	public WoxinPayDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder implements View.OnClickListener {
		private Activity activity;
		private String payInfo;
		private String payAmount;
		private OnPayClickCallBack callBack;
		private View contentView;
		private WoxinPayDialog dialog;
		private ImageView cancelView;
		private TextView payInfoText;
		private TextView payAmountText;
		private String sessionId;
		private String snId;
		private String phoneNumber;
		private int hebaoVersionCode;
		private Button payButton;

		private RelativeLayout hebaoPayLayout;
		private RelativeLayout aliPayLayout;
		private RelativeLayout weixinPayLayout;
		private ImageView hebaoCheckbox;
		private ImageView aliPayCheckbox;
		private ImageView weixinPayCheckbox;

		/**
		 * Static, so every Builder shares it: applyPayStyle reads whichever value the most
		 * recently constructed Builder stored, and a value outside 1 to 4 leaves row visibility as
		 * the layout defines it.
		 */
		private static int payStyle;

		/**
		 * @param activity
		 * @param payStyle
		 *            one of HEBAO_ALIPAY_WEIXINPAY, HEBAO_ALIPAY,
		 *            HEBAO_WEIXINPAY, HEBAO
		 * @param callBack
		 */
		public Builder(Activity activity, int payStyle, OnPayClickCallBack callBack) {
			this.activity = activity;
			this.payStyle = payStyle;
			this.callBack = callBack;
			// Read once at construction; a result of 0 means the package is not installed, and
			// create() then always shows the chooser.
			hebaoVersionCode = getAppVersionCode(this.activity, HEBAO_PACKAGE_NAME);
		}

		public Builder payInfo(String payinfo) {
			this.payInfo = payinfo;
			return this;
		}

		public Builder payAmount(String amount) {
			this.payAmount = amount;
			return this;
		}

		public Builder sessionId(String sessionId) {
			this.sessionId = sessionId;
			return this;
		}
		public Builder snId(String snId) {
			this.snId = snId;
			return this;
		}
		public Builder phonenum(String mPhonenum){
			this.phoneNumber = mPhonenum;
			return this;
		}
		public WoxinPayDialog create() {
			dialog = new WoxinPayDialog(activity, R.style.WoxinPayDialog);
			// Example: version code 3800 takes this path and sends the Hebao request at once,
			// while 3905 or higher, or 0 when the app is absent, falls through to the chooser.
			if (hebaoVersionCode < 3905 && hebaoVersionCode != 0) {
				submitHebaoPay();
				if (!TextUtils.isEmpty(sessionId)) {
					// submitHebaoPay has already fired the callback and dismissed the dialog, so
					// this dialog has no content view; with an empty sessionId nothing was sent
					// and the chooser is built instead.
					return dialog;
				}
			}

			// 将contentView放置到指定的dialog上
			contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_pay, null);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(contentView);

			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.pay_popupwindow_animation);
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.gravity = Gravity.BOTTOM;
			wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(wlp);

			hebaoPayLayout = (RelativeLayout) contentView.findViewById(R.id.hebao_pay_layout);
			aliPayLayout = (RelativeLayout) contentView.findViewById(R.id.ali_pay_layout);
			weixinPayLayout = (RelativeLayout) contentView.findViewById(R.id.weixin_pay_layout);
			hebaoCheckbox = (ImageView) contentView.findViewById(R.id.checkbox_hebao_pay);
			aliPayCheckbox = (ImageView) contentView.findViewById(R.id.checkbox_ali_pay);
			weixinPayCheckbox = (ImageView) contentView.findViewById(R.id.checkbox_weixin_pay);
			payInfoText = (TextView) contentView.findViewById(R.id.text_pay_info);
			payAmountText = (TextView) contentView.findViewById(R.id.text_pay_amount);
			cancelView = (ImageView) contentView.findViewById(R.id.cancel);
			payButton = (Button) contentView.findViewById(R.id.btn_pay);

			payInfoText.setText(payInfo);
			// The amount is shown with a yuan suffix; a null amount displays as the text null
			// followed by that suffix.
			payAmountText.setText(payAmount + "元");
			// Only the Hebao checkbox is set here; the other two keep whatever image the layout
			// gives them.
			hebaoCheckbox.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_checkbox_select));
			selectedPayMethod = HEBAO_ALIPAY_WEIXINPAY;
			hebaoPayLayout.setOnClickListener(this);
			aliPayLayout.setOnClickListener(this);
			weixinPayLayout.setOnClickListener(this);
			payButton.setOnClickListener(this);
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// Each of the four known styles keeps the Hebao row visible, so the preselected Hebao
			// choice always refers to a row that is shown.
			applyPayStyle();

			return dialog;
		}

		private void applyPayStyle() {
			switch (payStyle) {
			case HEBAO_ALIPAY_WEIXINPAY:
				hebaoPayLayout.setVisibility(View.VISIBLE);
				aliPayLayout.setVisibility(View.VISIBLE);
				weixinPayLayout.setVisibility(View.VISIBLE);
				break;
			case HEBAO_ALIPAY:
				hebaoPayLayout.setVisibility(View.VISIBLE);
				aliPayLayout.setVisibility(View.VISIBLE);
				weixinPayLayout.setVisibility(View.GONE);
				break;
			case HEBAO_WEIXINPAY:
				hebaoPayLayout.setVisibility(View.VISIBLE);
				aliPayLayout.setVisibility(View.GONE);
				weixinPayLayout.setVisibility(View.VISIBLE);
				break;
			case HEBAO:
				hebaoPayLayout.setVisibility(View.VISIBLE);
				aliPayLayout.setVisibility(View.GONE);
				weixinPayLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		}

		@Override
		public void onClick(View v) {
			// Each row click sets exactly one checkbox to selected and stores its code: the hebao
			// row stores 1, the ali row 2 and the weixin row 3.
			switch (v.getId()) {
			case R.id.hebao_pay_layout:
				hebaoCheckbox.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_checkbox_select));
				aliPayCheckbox.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_checkbox_unselect));
				weixinPayCheckbox.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_checkbox_unselect));
				selectedPayMethod = HEBAO_ALIPAY_WEIXINPAY;
				break;
			case R.id.ali_pay_layout:
				hebaoCheckbox.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_checkbox_unselect));
				aliPayCheckbox.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_checkbox_select));
				weixinPayCheckbox.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_checkbox_unselect));
				selectedPayMethod = HEBAO_ALIPAY;
				break;
			case R.id.weixin_pay_layout:
				hebaoCheckbox.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_checkbox_unselect));
				aliPayCheckbox.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_checkbox_unselect));
				weixinPayCheckbox.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_checkbox_select));
				selectedPayMethod = HEBAO_WEIXINPAY;
				break;
			case R.id.btn_pay:
				submitPayment();
				break;

			default:
				break;
			}

		}

		private void submitPayment() {
			// Code 1 sends the Hebao request, 2 calls the empty onNoPayMethod so the ali choice
			// sends nothing and leaves the dialog open, and 3 sends the weixin request; HEBAO (4)
			// is never stored by onClick.
			switch (selectedPayMethod) {
			case HEBAO_ALIPAY_WEIXINPAY:
				submitHebaoPay();
				break;
			case HEBAO_ALIPAY:
				onNoPayMethod();
				break;
			case HEBAO_WEIXINPAY:
				submitWeixinPay();
				break;
			default:
				break;
			}

		}

		private void onNoPayMethod() {
		}

		private void submitWeixinPay() {
			// With an empty or null sessionId the pay button does nothing and the dialog stays
			// open.
			if (!TextUtils.isEmpty(sessionId)) {
				String requestXmlData = "<ORDER><ORDERSESSION>" + sessionId + "</ORDERSESSION><ORDTYP>I</ORDTYP><APPNAME>" + activity.getResources().getString(R.string.app_name) + "</APPNAME></ORDER>";
				callBack.onPay(requestXmlData);
				dialog.dismiss();
			}
		}

		private void submitHebaoPay() {
			if (!TextUtils.isEmpty(sessionId)) {
				// Fields are concatenated as they are: an unset phone number appears as the text
				// null in USRTOKEN, and MERID is always sent empty.
				String requestXmlData = "<ORDERSESSIONS><SESSIONID>" + sessionId + "</SESSIONID><USRTOKEN>" + phoneNumber + "</USRTOKEN><MERID></MERID><APPNAME>" + activity.getResources().getString(R.string.app_name) + "</APPNAME></ORDERSESSIONS>";
				callBack.onPay(requestXmlData);
				// Dismissing after the callback also covers the create() shortcut, where this runs
				// before any content view is attached.
				dialog.dismiss();
			}
		}

		private int getAppVersionCode(Context context, String packageName) {
			PackageInfo pi;
			int i = 0;
			try {
				pi = context.getPackageManager().getPackageInfo(packageName, 0);
				// On NameNotFoundException i stays 0, the not-installed value that create() checks
				// for.
				i = pi.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return i;
		}

	}

	public interface OnPayClickCallBack {
		/**
		 * Receives the finished XML request; it is called once per successful submit, and only
		 * when sessionId is non-empty.
		 */
		public void onPay(String payXml);
	}

}
