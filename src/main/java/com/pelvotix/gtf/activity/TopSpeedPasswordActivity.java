/*
 * Lets the user turn the service on. The user types a payment password on a KeyUtilGTF secure
 * keyboard and ticks an agreement checkbox, and the open button is enabled only while the password
 * has six characters and the box is ticked. Tapping the agreement text swaps the form layout for
 * an agreement layout, whose confirm button swaps back and ticks the box. The open button encrypts
 * the password with the session pkValue through Pair.payEncrypt and sends the "OpenGTF" request,
 * guarded by the shared ApplicationConfig.issubmited flag. refreshUI then either shows a
 * verification error and clears the password, or moves on to TopSpeedResultActivity.
 */
package com.pelvotix.gtf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.GeneralReqParamDbHelper;
import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.pelvotix.gtf.util.CallBackInterface;
import com.pelvotix.gtf.util.CyberDialog;
import com.pelvotix.gtf.util.CyberDialogBtCancelInterface;
import com.pelvotix.gtf.util.CyberDialogBtOkInterface;
import com.pelvotix.gtf.util.KeyUtilGTF;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.pelvotix.gtf.util.Pair;
import com.nornetro.androidapp.action.CyberActionResponse;

import java.util.Hashtable;

public class TopSpeedPasswordActivity extends MobilePayBaseActivity {

	private Button passwordButton;

	private Button agreementConfirmButton;
	private LinearLayout passwordHintLayout;
	private TextView agreementText;
	private TextView forgetPasswordText;
	private CheckBox agreementCheckBox;
	/**
	 * Holds this activity for MResource lookups and the anonymous listeners; assigned first thing
	 * in onCreate.
	 */
	public TopSpeedPasswordActivity ins;
	private EditText passwordEdit;

	/**
	 * Latest text of passwordEdit, copied on every change; openTopSpeedPayment encrypts this
	 * value.
	 */
	private String password;

	private KeyUtilGTF keyUtil;

	private CyberDialog dialog;
	private String passwordUrl;
	/**
	 * passwordValid is kept by the text watcher and agreementChecked by the checkbox listener, and
	 * each listener enables passwordButton only when both are true.
	 */
	private Boolean passwordValid = false;
	private Boolean agreementChecked = false;

	@Override
	protected void initComplete() {
		super.initComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ins = this;
		View view = LayoutInflater.from(this).inflate(
				MResource.getIdByName(ins, "layout", "top_speed_password_cyber_gtf"), null);
		// passwordEdit is taken from the inflated view because no content view is set yet;
		// KeyUtilGTF wraps that view, and init() returns the root that is actually shown.
		passwordEdit = (EditText) view.findViewById(MResource.getIdByName(ins, "id",
				"topSpeedPasswordEdit_cyber_gtf"));
		EditText[] et = { passwordEdit };
		// 初始化安全键盘
		keyUtil = new KeyUtilGTF(this, et, view);
		keyUtil.getParentView().setGravity(Gravity.TOP);

		View mainview = keyUtil.init();
		mainview.setBackgroundColor(Color.rgb(240, 240, 240));
		setContentView(mainview);
		// Keeps the system soft keyboard hidden on entry, alongside the hidden cursor and cleared
		// focus set below.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Lookups from here go through the activity, which works now that mainview is the content
		// view.
		TextView titlename = (TextView) ins.findViewById(MResource.getIdByName(ins, "id",
				"titleName_cyber_gtf"));
		ApplicationConfig.activityList.add(this);
		titlename.setText("开通柜台付");

		passwordUrl = getIntent().getStringExtra("pASSWORDURL");
		passwordButton = (Button) this.findViewById(MResource.getIdByName(ins, "id",
				"topSpeedPasswordButton_cyber_gtf"));
		forgetPasswordText = (TextView) findViewById(MResource.getIdByName(ins, "id",
				"topSpeedPasswordForgetLayout_cyber_gtf"));
		passwordHintLayout = (LinearLayout) this.findViewById(MResource.getIdByName(ins, "id",
				"topSpeedPasswordHintLayout_cyber_gtf"));
		agreementCheckBox = (CheckBox) this.findViewById(MResource.getIdByName(ins, "id",
				"topSpeedCheckBox_cyber_gtf"));
		agreementText = (TextView) this.findViewById(MResource.getIdByName(ins, "id",
				"txt_gtf_agreement_cyber_gtf"));
		agreementConfirmButton = (Button) this.findViewById(MResource.getIdByName(ins, "id",
				"btn_agreement_confirm_cyber_gtf"));

		passwordEdit.setCursorVisible(false);// 设置输入框中的光标不可见
		passwordEdit.clearFocus();
		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Example: typing the sixth character gives length 6, so passwordValid becomes
				// true and the button enables if the box is already ticked; a seventh character or
				// a deletion turns it off again.
				password = s.toString();
				passwordButton.setEnabled(false);
				passwordValid = false;
				if (password.length() == 6) {
					passwordValid = true;
				}

				if (agreementChecked && passwordValid) {
					passwordButton.setEnabled(true);
				} else {
					passwordButton.setEnabled(false);
				}

			}
		});

		agreementConfirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(MResource.getIdByName(ins, "id", "gtf_agreement_layout_cyber_gtf")).setVisibility(
						View.GONE);
				findViewById(MResource.getIdByName(ins, "id", "open_gtf_layout_cyber_gtf")).setVisibility(
						View.VISIBLE);
				// Ticking the box fires the checked-change listener, which re-evaluates the button
				// against the current passwordValid.
				agreementCheckBox.setChecked(true);
			}
		});
		agreementText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				findViewById(MResource.getIdByName(ins, "id", "open_gtf_layout_cyber_gtf")).setVisibility(
						View.GONE);
				findViewById(MResource.getIdByName(ins, "id", "gtf_agreement_layout_cyber_gtf")).setVisibility(
						View.VISIBLE);
			}
		});
		forgetPasswordText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				// The forgot-password row opens WelcomeWapActivity with ApplicationConfig.lostUrl
				// as wap_url and a title.
				bundle.putString("wap_url", ApplicationConfig.lostUrl);
				bundle.putString("titlename", "忘记密码");
				intent.putExtras(bundle);
				intent.setClass(TopSpeedPasswordActivity.this.ins, WelcomeWapActivity.class);
				startActivity(intent);
			}
		});

		passwordHintLayout.setVisibility(View.VISIBLE);
		passwordButton.setText("立即开通");
		agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				agreementChecked = isChecked;
				if (isChecked && passwordValid) {
					passwordButton.setEnabled(true);
				} else {
					passwordButton.setEnabled(false);
				}
			}
		});
		// 开通按钮
		passwordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before sending, so repeat taps send nothing. It is cleared in
				// the OpenGTF reply callback in refreshUI, and also when
				// TopSpeedHelpSettingActivity is created.
				if (!ApplicationConfig.issubmited) {
					ApplicationConfig.issubmited = true;
					// Compares with the label set in onCreate.
					if (passwordButton.getText().toString().equals("立即开通")) {
						openTopSpeedPayment();
					}

				}
			}
		});
	}

	public void openTopSpeedPayment() {
		// 获取应用参数结构体
		GeneralReqParam generalReqParam = ApplicationConfig.appGeneralReqParam;
		if (generalReqParam != null) {
			generalReqParam.getMac();
			generalReqParam.getImsi();
		}
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("HEAD/TXNCD", "2201200");
		param.put("url", "/CCLIMCA4/2201200.dor");
		param.put("BODY/OPRFLG", "0");

		// If the session parameters or their pkValue are missing, the stored session copy from
		// GeneralReqParamDbHelper replaces ApplicationConfig.appGeneralReqParam before the key is
		// read.
		if(ApplicationConfig.appGeneralReqParam == null || ApplicationConfig.appGeneralReqParam.getPkValue() ==null){
			GeneralReqParamDbHelper generalReqParamDbHelper=new GeneralReqParamDbHelper(this.ins);
			GeneralReqParam agpr = generalReqParamDbHelper.getSessionGeneralReqParam();
			ApplicationConfig.appGeneralReqParam = agpr;
		}
		String pkpwd = ApplicationConfig.appGeneralReqParam.getPkValue();
		
		// 密码加密
		String[] pwdstr = Pair.payEncrypt(pkpwd, password);
		// Pair.payEncrypt returns two strings: element 0 is sent as BODY/PAYPSW and element 1 as
		// BODY/PAYKEY.
		param.put("BODY/PAYPSW", pwdstr[0]);
		param.put("BODY/PAYKEY", pwdstr[1]);

		mobilePaySendAction(param, "OpenGTF", ins, "正在加载，请稍候...");
	}

	/**
	 * Shows a confirmation dialog; OK dismisses it and calls finishAppActivity, while cancel only
	 * dismisses it.
	 */
	private void isBaseServiceRunning() {
		dialog = new CyberDialog(ins, MResource.getIdByName(ins,
				"style", "CyberDialogTheme_cyber_gtf"), new CyberDialogBtOkInterface() {
			@Override
			public void btOkListener() {
				dialog.dismiss();
				finishAppActivity();
			}
		}, new CyberDialogBtCancelInterface() {

			@Override
			public void cancelBtListner() {

				dialog.dismiss();
			}
		});

		dialog.setTitle("温馨提示");
		dialog.setIcon(MResource.getIdByName(ins, "drawable",
				"tooltip_beep_on_error_cyber_gtf"));
		dialog.setMsg("若您忘记支付密码，请在和包客户端的密码管理中进行找回支付密码，现在去进行该操作吗？");
		dialog.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void refreshUI(CyberActionResponse response) {
		super.refreshUI(response);
		if (response.getActionName().equals("OpenGTF")) {
			Log.i("LoginActivity:", "resultCode" + ":" + response.getResultCode());
			// Only a result code of 1 reaches the callback below.
			if (response.getResultCode() == 1) {
				final Hashtable<Object, Object> responseHashTable = (Hashtable<Object, Object>) response.getResponseData();
				generalIntefaceMethod(new CallBackInterface() {
					@Override
					public void generalIntefaceMethod() {
						String tmpError = (String) responseHashTable.get("BODY/ERRORINFO");
						String verificationError = (String) responseHashTable.get("HEAD/RSPCD");
						ApplicationConfig.issubmited = false;
                        // Response code URM20051 keeps the user here and shows the error. Clearing
                        // the field also fires the text watcher, which disables the open button
                        // until six characters are entered again. Any other code opens
                        // TopSpeedResultActivity and finishes this screen.
                        if ("URM20051".equals(verificationError)) {
                            showErroDialog1(ins, tmpError, false);
                            passwordEdit.setText("");
						} else {
							Intent intent = new Intent();
							intent.setClass(TopSpeedPasswordActivity.this, TopSpeedResultActivity.class);
							startActivity(intent);
							finish();
						}
					}
				}, responseHashTable, ins, false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back first closes the secure keyboard if it is showing, returning false there.
			// Otherwise it returns from the agreement layout to the form, and only from the form
			// does it call finishAppActivity.
			if (keyUtil.isshow()) {
				keyUtil.hideKeyboard();
				return false;
			} else {
				if (findViewById(MResource.getIdByName(ins, "id", "gtf_agreement_layout_cyber_gtf"))
						.getVisibility() == View.VISIBLE) {
					findViewById(MResource.getIdByName(ins, "id", "gtf_agreement_layout_cyber_gtf")).setVisibility(
							View.GONE);
					findViewById(MResource.getIdByName(ins, "id", "open_gtf_layout_cyber_gtf")).setVisibility(
							View.VISIBLE);
				} else {
					finishAppActivity();
				}

			}
			return true;
		} else {
			return false;
		}
	}
}
