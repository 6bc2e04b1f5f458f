/*
 * Shows the settings screen with three tappable rows: modify the amount, open help, and close the
 * service. Modifying and closing both need a pkValue in the shared
 * ApplicationConfig.appGeneralReqParam. When it is missing, the screen first sends the
 * "initMobilePaygtf" request, and the closeRequested field records which action refreshUI should
 * resume when the reply arrives. Closing always passes through a confirmation dialog, then the
 * "closeTopSpeedPayment" request. Its reply deletes the local records and finishes the app's
 * activities. Back leaves for a new TopSpeedPaymentActivity.
 */
package com.pelvotix.gtf.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.GeneralReqParamDbHelper;
import com.pelvotix.gtf.db.MobileTopSpeedPaymentDbHelper;
import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.pelvotix.gtf.util.CallBackInterface;
import com.pelvotix.gtf.util.CyberDialog;
import com.pelvotix.gtf.util.CyberDialogBtCancelInterface;
import com.pelvotix.gtf.util.CyberDialogBtOkInterface;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.MobileAccount;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.pelvotix.gtf.util.Pair;
import com.nornetro.androidapp.action.CyberActionResponse;

import java.util.Hashtable;

public class TopSpeedHelpSettingActivity extends MobilePayBaseActivity {

	private LinearLayout modifyMoneyLayout;
	private LinearLayout helpLayout;
	private LinearLayout closeGtfLayout;
	/**
	 * Holds this activity so the anonymous listeners and MResource lookups can pass it as the
	 * Context; it is assigned at the start of onCreate, before any lookup uses it.
	 */
	public TopSpeedHelpSettingActivity ins;

	/**
	 * The close-confirmation dialog currently shown; its button callbacks dismiss it through this
	 * field, and showCloseTopSpeedPayment replaces it on each call.
	 */
	CyberDialog dialog;
	private MobileTopSpeedPaymentDbHelper dbHelper;
	private MobileAccount account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ins = this;
		ApplicationConfig.activityList.add(this);
		
		this.setContentView(MResource.getIdByName(ins, "layout", "top_speed_setting_cyber_gtf"));

		TextView title = (TextView) ins.findViewById(MResource.getIdByName(ins, "id", "titleName_cyber_gtf"));
		title.setText("帮助设置");
		ApplicationConfig.activityList.add(this);
		// Clears the shared submit guard that TopSpeedPasswordActivity checks and sets on its open
		// button, so a later submit there is not blocked.
		ApplicationConfig.issubmited = false;

		modifyMoneyLayout = (LinearLayout) this
				.findViewById(MResource.getIdByName(ins, "id", "modifyMoneyLayout_cyber_gtf"));
		helpLayout = (LinearLayout) this
				.findViewById(MResource.getIdByName(ins, "id", "helplayout_cyber_gtf"));
		closeGtfLayout = (LinearLayout) this
				.findViewById(MResource.getIdByName(ins, "id", "closeGtflayout_cyber_gtf"));
		modifyMoneyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A result of -1 from Pair.getAPNType skips any request and hands off to
				// baseCheckNetWork instead.
				if (Pair.getAPNType(TopSpeedHelpSettingActivity.this, ApplicationConfig.cmwapFlag) != -1)
				{
				    // Without a pkValue the screen fetches one first; closeRequested = false tells
				    // refreshUI to open the modify-amount screen once the reply stores it.
				    if (ApplicationConfig.appGeneralReqParam.getPkValue() == null )
					{
						closeRequested = false;
						Hashtable<String, String> param = new Hashtable<String, String>();
						param.put("HEAD/TXNCD", "2101000");
						param.put("url", "/CCLIMCA2/2101000.dor");
						mobilePaySendAction(param, "initMobilePaygtf", ins, "正在加载，请稍候...");
						
					} else {
					Intent intent = new Intent();
					intent.setClass(TopSpeedHelpSettingActivity.this, TopSpeedPaymentModifyMoneyActivity.class);
					startActivity(intent);
					}
				}
				else
				{
					baseCheckNetWork(ins);
				}
			}
		});
		helpLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(TopSpeedHelpSettingActivity.this, TopSpeedHelpActivity.class);
				startActivity(intent);
			}
		});
		closeGtfLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (Pair.getAPNType(TopSpeedHelpSettingActivity.this, ApplicationConfig.cmwapFlag) != -1)
				{
				    // Same gate as the modify action, but closeRequested = true makes refreshUI
				    // show the close dialog after the pkValue arrives.
				    if (ApplicationConfig.appGeneralReqParam.getPkValue() == null)
					{
						closeRequested = true;
						Hashtable<String, String> param = new Hashtable<String, String>();
						param.put("HEAD/TXNCD", "2101000");
						param.put("url", "/CCLIMCA2/2101000.dor");
						mobilePaySendAction(param, "initMobilePaygtf", ins, "正在加载，请稍候...");
						
					} else {
					    showCloseTopSpeedPayment();
					}
				}
				else
				{
					baseCheckNetWork(ins);
				}
			}
		});
		// dbHelper is kept because the closeTopSpeedPayment reply deletes all its records.
		dbHelper = new MobileTopSpeedPaymentDbHelper(this);
		account = dbHelper.queryFristAccount();
	}

	/**
	 * Shared by both click handlers and refreshUI: it is written just before the initMobilePaygtf
	 * request and read when that reply comes back, so it decides which action resumes.
	 */
	private boolean closeRequested = false;
	@Override
	public void refreshUI(CyberActionResponse response) {
		super.refreshUI(response);
		// Replies are matched by the action name given to mobilePaySendAction; any other name gets
		// only the super handling.
		if (response.getActionName().equals("initMobilePaygtf")) {
			final Hashtable<Object, Object> responseHashTable = (Hashtable<Object, Object>) response.getResponseData();
			generalIntefaceMethod(new CallBackInterface() {
				@Override
				public void generalIntefaceMethod() {
					// 将pkvalue赋值到应用参数结构体会话变量里并持久化到数据库
					GeneralReqParam generalReqParam = ApplicationConfig.appGeneralReqParam;
					generalReqParam.setPkValue((String) responseHashTable.get("BODY/PKVALUE"));
					ApplicationConfig.appGeneralReqParam = generalReqParam;
					GeneralReqParamDbHelper generalReqParamDbHelper = new GeneralReqParamDbHelper(ins);
					// The stored parameters are deleted and re-inserted so the database copy
					// carries the new pkValue along with the session object.
					generalReqParamDbHelper.deleteGeneralReqParam();
					generalReqParamDbHelper.insertGeneralReqParam(generalReqParam);
					
					if (closeRequested)
					{
					    showCloseTopSpeedPayment();
					} else {
					    Intent intent = new Intent();
					    intent.setClass(TopSpeedHelpSettingActivity.this, TopSpeedPaymentModifyMoneyActivity.class);
					    startActivity(intent);
					}
				}
			}, responseHashTable, ins, true);
		}else if(response.getActionName().equals("closeTopSpeedPayment")){
			final Hashtable<Object, Object> responseHashTable = (Hashtable<Object, Object>) response.getResponseData();
			generalIntefaceMethod(new CallBackInterface() {
				@Override
				public void generalIntefaceMethod() {
					// On a close reply the local account records go first, then this screen and
					// the app's activities are finished.
					dbHelper.deleteAllRecond();
					finish();
					finishAppActivity();
				}
			}, responseHashTable, ins, false);
		}
	}

	/**
	 * Builds a new confirmation dialog on each call; only OK goes on to closeTopSpeedPayment,
	 * while cancel or a touch outside just dismisses it.
	 */
	public void showCloseTopSpeedPayment() {
		dialog = new CyberDialog(ins, MResource.getIdByName(ins,
				"style", "CyberDialog_cyber_gtf"), new CyberDialogBtOkInterface() {

			@Override
			public void btOkListener() {
				dialog.dismiss();
				closeTopSpeedPayment();

			}
		}, new CyberDialogBtCancelInterface() {

			@Override
			public void cancelBtListner() {
				dialog.dismiss();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 屏蔽搜索键和返回键
				return 84 == keyCode || 4 == keyCode;
			}
		});

		dialog.setTitle("温馨提示");
		dialog.setIcon(MResource.getIdByName(ins, "drawable", "tooltip_beep_on_error_cyber_gtf"));
		dialog.setMsg("为了您的账户安全，柜台付功能关闭后生成的条码立即失效，并不能用于商家付款，点击“确定”关闭该功能");
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}
	/**
	 * 关闭柜台付服务
	 */
	public void closeTopSpeedPayment() {
		// Uses the same transaction code and URL as TopSpeedPasswordActivity.openTopSpeedPayment;
		// only BODY/OPRFLG differs ("2" here, "0" there), and no password fields are sent.
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("HEAD/TXNCD", "2201200");
		param.put("url", "/CCLIMCA4/2201200.dor");
		param.put("BODY/OPRFLG", "2");
		mobilePaySendAction(param, "closeTopSpeedPayment", ins, "正在加载，请稍候...");
	}
	/*
	 * 设置监听按键返回键
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check reacts only to the first press, not to auto-repeats of a held
		// key. Any TopSpeedPaymentActivity in activityList is finished before a new one is
		// started.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
				for(int i = 0 ;i<ApplicationConfig.activityList.size();i++){
					Activity ac = ApplicationConfig.activityList.get(i);
					if(ac!=null && ac instanceof TopSpeedPaymentActivity){
						ac.finish();
					}
				}
				Intent intent = new Intent();
				intent.setClass(this, TopSpeedPaymentActivity.class);
				startActivity(intent);
				return true;
				
		}
		// Other keys return false without calling super, so this class does no further handling of
		// them.
		return false;
	}
}
