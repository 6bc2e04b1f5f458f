/*
 * Lets the user change the monthly limit. A radio group picks one of five amounts, and a six-digit
 * payment password is typed on the custom keyboard from KeyUtilGTF. The submit button then sends
 * the amount and the encrypted password through mobilePaySendAction. The shared
 * ApplicationConfig.issubmited flag blocks a second submit until validation fails or the reply
 * reaches refreshUI. On success the new user limit is written to the local account table and a
 * dialog leads back to TopSpeedPaymentActivity; a back press also returns there after finishing
 * older payment screens held in ApplicationConfig.activityList.
 */
package com.pelvotix.gtf.activity;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.GeneralReqParamDbHelper;
import com.pelvotix.gtf.db.MobileTopSpeedPaymentDbHelper;
import com.pelvotix.gtf.util.CallBackInterface;
import com.pelvotix.gtf.util.CyberDialog;
import com.pelvotix.gtf.util.CyberDialogBtCancelInterface;
import com.pelvotix.gtf.util.CyberDialogBtOkInterface;
import com.pelvotix.gtf.util.KeyUtilGTF;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.MobileAccount;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.pelvotix.gtf.util.Pair;
import com.nornetro.androidapp.action.CyberActionResponse;

import java.util.Hashtable;

public class TopSpeedPaymentModifyMoneyActivity extends MobilePayBaseActivity
{
	private EditText passwordEdit;
	private Button submitButton;
	private LinearLayout forgetPswLayout;

	/**
	 * Highest allowed amount, read from the first stored account; it is compared with
	 * selectedMoney before submit and shown in the prompt text.
	 */
	private String sysLimitMoney;
	private MobileTopSpeedPaymentDbHelper dbHelper;
	/**
	 * Latest text of passwordEdit, kept current by its TextWatcher and encrypted in
	 * modifyAvoidPsw.
	 */
	private String password;
	private CyberDialog forgetPswDialog;
	private CyberDialog successDialog;
	private KeyUtilGTF keyboardUtil;
	private RadioGroup moneyGroup;
	/**
	 * Amount sent as BODY/USRMLYAMT; it stays "500" until the radio group reports another checked
	 * button.
	 */
	private String selectedMoney = "500";

	private TextView promptText;
	private String userName;
	/**
	 * Set to this in onCreate and used as the Context for resource lookups, dialogs and intents.
	 */
	public TopSpeedPaymentModifyMoneyActivity ins;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ins = this;

		// The layout is inflated by hand because KeyUtilGTF needs the root view and the password
		// field before it builds the final content view.
		View view = LayoutInflater.from(this).inflate(MResource.getIdByName(ins, "layout", "top_speed_money_modify_cyber_gtf"), null);
		passwordEdit = (EditText) view.findViewById(MResource.getIdByName(ins, "id", "topSpeedPasswordEdit_cyber_gtf"));
		EditText[] et = { passwordEdit };
		keyboardUtil = new KeyUtilGTF(this, et, view); // 传入 context、EditText
		// 数组、父布局文件
		keyboardUtil.getParentView().setGravity(Gravity.TOP); // 设置父布局对齐方式
		View mainview = keyboardUtil.init(); // 返回键盘布局
		mainview.setBackgroundColor(Color.rgb(240, 240, 240));
		setContentView(mainview);

		// Views are looked up only after setContentView(mainview), because they live inside the
		// layout that KeyUtilGTF returned.
		TextView titleName = (TextView) findViewById(MResource.getIdByName(ins, "id", "titleName_cyber_gtf"));
		titleName.setText("修改月限额");

		ApplicationConfig.activityList.add(this);
		// Cleared on each entry so that a flag left set elsewhere does not block this screen's
		// submit.
		ApplicationConfig.issubmited = false;
		dbHelper = new MobileTopSpeedPaymentDbHelper(this);
		// Needs a stored account; its system limit and user name feed the prompt, the limit check
		// and the later DB update.
		MobileAccount mobileAccountMian = dbHelper.queryFristAccount();
		sysLimitMoney = mobileAccountMian.getSysLimitMoney();
		userName = mobileAccountMian.getUser_name();
		moneyGroup = (RadioGroup) findViewById(MResource.getIdByName(ins, "id", "topSpeedModifyMoneyLayout_cyber_gtf"));
		moneyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Ids are resolved by name at runtime, so each branch compares against an
				// MResource lookup; an id matching none of them leaves selectedMoney unchanged.
				if (checkedId == MResource.getIdByName(ins, "id", "rb_money1_cyber_gtf"))
				{
					selectedMoney = "100";
				}
				else if (checkedId == MResource.getIdByName(ins, "id", "rb_money2_cyber_gtf"))
				{
					selectedMoney = "200";
				}
				else if (checkedId == MResource.getIdByName(ins, "id", "rb_money3_cyber_gtf"))
				{
					selectedMoney = "300";
				}
				else if (checkedId == MResource.getIdByName(ins, "id", "rb_money4_cyber_gtf"))
				{
					selectedMoney = "400";
				}
				else if (checkedId == MResource.getIdByName(ins, "id", "rb_money5_cyber_gtf"))
				{
					selectedMoney = "500";
				}
			}

		});
		submitButton = (Button) findViewById(MResource.getIdByName(ins, "id", "topSpeedModifyMoneyButton_cyber_gtf"));
		passwordEdit.setCursorVisible(false);
		passwordEdit.clearFocus();
		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				password = s.toString();
				// The button is enabled only while the text is exactly six characters, so five or
				// seven characters leave it disabled.
				submitButton.setEnabled(false);

				if (password.length() == 6)
				{
					submitButton.setEnabled(true);
				}
			}
		});
		forgetPswLayout = (LinearLayout) findViewById(MResource.getIdByName(ins, "id", "topSpeedModifyMoneyForgetPswLayout_cyber_gtf"));
		promptText = (TextView) findViewById(MResource.getIdByName(ins, "id", "topSpeedModifyMoneyPrompt_cyber_gtf"));
		promptText.setText("温馨提示：最大设置金额为" + sysLimitMoney + "元");

		// Opens WelcomeWapActivity with ApplicationConfig.lostUrl as wap_url; this screen stays on
		// the stack.
		forgetPswLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				Log.e("ApplicationConfig.lostUrl", "" + ApplicationConfig.lostUrl);
				bundle.putString("wap_url", ApplicationConfig.lostUrl);
				bundle.putString("titlename", "忘记密码");
				intent.putExtras(bundle);
				intent.setClass(ins, WelcomeWapActivity.class);
				startActivity(intent);
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// The flag is set before validation so repeated taps are ignored; it is reset here
				// when the check fails, and in refreshUI once a reply arrives.
				if (!ApplicationConfig.issubmited)
				{
					ApplicationConfig.issubmited = true;

					// Both strings must be decimal integers or parseInt throws. Example: with
					// sysLimitMoney "300" and selectedMoney "500", 500 > 300, so the error dialog
					// shows and no request is sent.
					if (Integer.parseInt(selectedMoney) > Integer.parseInt(sysLimitMoney))
					{
						ApplicationConfig.issubmited = false;

						showErroDialog1(ins, "输入的柜台付金额不能大于最高限额：" + sysLimitMoney + "元", false);
					}
					else
					{
						// 通过校验，才能请求设置无卡支付金额接口
						modifyAvoidPsw();
					}
				}
			}
		});
	}

	/**
	 * OK dismisses the dialog and calls finishAppActivity; cancel only dismisses it.
	 */
	private void showForgetPswDialog()
	{
		forgetPswDialog = new CyberDialog(ins, MResource.getIdByName(ins, "style", "CyberDialogTheme_cyber_gtf"), new CyberDialogBtOkInterface()
		{

			@Override
			public void btOkListener()
			{
				forgetPswDialog.dismiss();
				finishAppActivity();
			}

		}, new CyberDialogBtCancelInterface()
		{

			@Override
			public void cancelBtListner()
			{
				forgetPswDialog.dismiss();
			}

		});
		forgetPswDialog.setTitle("温馨提示");
		forgetPswDialog.setIcon(MResource.getIdByName(ins, "drawable", "tooltip_beep_on_error_cyber_gtf"));
		forgetPswDialog.setMsg("若您忘记支付密码，请在和包客户端的密码管理中进行找回支付密码操作，现在去进行该操作吗？");
		forgetPswDialog.show();
	}

	/**
	 * Sends transaction 2201204 with the chosen amount and the encrypted password; the action name
	 * "modifyAvoidPsw" is what refreshUI matches to handle the reply.
	 */
	public void modifyAvoidPsw()
	{
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("HEAD/TXNCD", "2201204");
		param.put("url", "/CCLIMCA4/2201204.dor");
		param.put("BODY/OPRFLG", "0");
		// The public key comes from the session's general request params; when it is missing in
		// memory, they are reloaded from GeneralReqParamDbHelper before encryption.
		if (ApplicationConfig.appGeneralReqParam.getPkValue() == null)
		{

			GeneralReqParamDbHelper generalReqParamDbHelper = new GeneralReqParamDbHelper(ins);
			ApplicationConfig.appGeneralReqParam = generalReqParamDbHelper.getSessionGeneralReqParam(); // 获取各接口通用的某些参数
		}

		String pkpwd = ApplicationConfig.appGeneralReqParam.getPkValue();
		// payEncrypt returns two strings: index 0 goes to PAYPSW and index 1 to PAYKEY.
		String pwdstr[] = Pair.payEncrypt(pkpwd, password);

		param.put("BODY/PAYPSW", pwdstr[0]);
		param.put("BODY/PAYKEY", pwdstr[1]);
		param.put("BODY/USRMLYAMT", selectedMoney);

		mobilePaySendAction(param, "modifyAvoidPsw", ins, "正在加载，请稍候...");
	}

	@Override
	protected void initComplete()
	{
		super.initComplete();

	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	public void refreshUI(CyberActionResponse response)
	{
		super.refreshUI(response);
		// Only replies for the modifyAvoidPsw action are handled here, after the base class has
		// seen the response.
		if(response.getActionName().equals("modifyAvoidPsw")){
			final Hashtable<Object, Object> responseHashTable=(Hashtable<Object, Object>)response.getResponseData();
			generalIntefaceMethod(new CallBackInterface()
			{
				@Override
				public void generalIntefaceMethod()
				{
					String tmpError = (String) responseHashTable.get("BODY/ERRORINFO");
					String verificationError = (String) responseHashTable.get("HEAD/RSPCD");
					// Resetting the flag on either outcome lets the user submit again.
					ApplicationConfig.issubmited=false;
					// This response code shows the server's ERRORINFO and clears the password,
					// which through the TextWatcher disables submit; any other code is treated as
					// success.
					if ("URM20051".equals(verificationError))
					{
						showErroDialog1(ins, tmpError, false);
						passwordEdit.setText("");
					}
					else
					{
						// Only the user name and the new user limit are set on this object before
						// updateUserTopSpeedMoney stores it.
						MobileAccount account = new MobileAccount();
						account.setUser_name(userName);
						account.setUserLimitMoney(selectedMoney);
						dbHelper.updateUserTopSpeedMoney(account);
						showSuccessDialog();
					}
				}
			}, responseHashTable, ins, false);
		}
	}

	private void showSuccessDialog()
	{
		successDialog = new CyberDialog(ins, MResource.getIdByName(ins, "style", "CyberDialog_cyber_gtf"), new CyberDialogBtOkInterface()
		{

			@Override
			public void btOkListener()
			{
				// OK closes this screen and starts a new TopSpeedPaymentActivity.
				successDialog.dismiss();

				finish();
				
				Intent intent = new Intent();
				intent.setClass(TopSpeedPaymentModifyMoneyActivity.this, TopSpeedPaymentActivity.class);
				startActivity(intent);
			}

		}, new CyberDialogBtCancelInterface()
		{

			@Override
			public void cancelBtListner()
			{
			}

		});
		// Back and search keys are consumed so they cannot close the dialog; a touch outside still
		// cancels it without opening TopSpeedPaymentActivity.
		successDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				if ((KeyEvent.KEYCODE_SEARCH == keyCode) || (KeyEvent.KEYCODE_BACK == keyCode))
				{
					return true;
				}
				else
				{

					return false;
				}
			}
		});
		successDialog.setTitle("温馨提示");
		successDialog.setOnlyBt();
		successDialog.setIcon(MResource.getIdByName(ins, "drawable", "tooltip_beep_on_error_cyber_gtf"));
		successDialog.setMsg("月限额已成功修改为 " + selectedMoney + " 元！");

		successDialog.setCanceledOnTouchOutside(true);
		successDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;

		// While the custom keyboard is visible, any key only hides it and returns false, so the
		// event is not consumed.
		if (keyboardUtil.isshow())
		{
			keyboardUtil.hideKeyboard();
		}
		else
		{

			// Only the first back event counts; auto-repeated events fall through and return
			// false.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			{
				finish();
				// 关闭当前窗口
				for (int i = 0; i < ApplicationConfig.activityList.size(); i++)
				{
					Activity ac;
					ac = ApplicationConfig.activityList.get(i);
					if (ac != null)
					{
						// Finishes and removes each TopSpeedPaymentActivity and
						// TopSpeedHelpSettingActivity in the shared list. i steps back after
						// remove because later items shift down. Example: [A, P, H] with P at 1
						// removed gives [A, H]; i drops to 0, and the loop's i++ then checks H at
						// 1.
						if (ac instanceof TopSpeedPaymentActivity || ac instanceof TopSpeedHelpSettingActivity)
						{

							ac.finish();
							ApplicationConfig.activityList.remove(ac);
							// 移除后下一项前移到当前下标
							i--;

						}
					}

				}
				// A fresh TopSpeedPaymentActivity starts after the old copies are finished.
				Intent intent = new Intent();
				intent.setClass(TopSpeedPaymentModifyMoneyActivity.this, TopSpeedPaymentActivity.class);
				startActivity(intent);
				flag = true;
			}
		}
		return flag;

	}

}
