/*
 * Shows a user's payment code as a barcode and a QR code, keeps it fresh by polling a server, and
 * runs the SMS-based device check the server may ask for. Server replies arrive in refreshUI keyed
 * by action name. The init reply stores a new pkValue. The getQrcode and findNewTopSpeedQrcode
 * replies redraw the codes and persist them through topSpeedDbHelper. The OpenGTF reply opens the
 * SMS dialog. Polling is a loop: isBaseServiceRunning sends a request, the findNewTopSpeedQrcode
 * reply posts pollRunnable five seconds later, and QueryHandler calls isBaseServiceRunning again.
 */
package com.pelvotix.gtf.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.GeneralReqParamDbHelper;
import com.pelvotix.gtf.db.MobileTopSpeedPaymentDbHelper;
import com.pelvotix.gtf.encoding.EncodingHandler;
import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.pelvotix.gtf.util.CallBackInterface;
import com.pelvotix.gtf.util.CyberDialog;
import com.pelvotix.gtf.util.CyberDialogBtCancelInterface;
import com.pelvotix.gtf.util.CyberDialogBtOkInterface;
import com.pelvotix.gtf.util.CyberProgressDialogHebao;
import com.pelvotix.gtf.util.EncryptionDecryption;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.MobileAccount;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.pelvotix.gtf.util.Pair;
import com.pelvotix.gtf.util.SafaVerifyDialog;
import com.nornetro.androidapp.action.CyberActionResponse;
import com.google.zxing.WriterException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.List;

public class TopSpeedPaymentActivity extends MobilePayBaseActivity{
	
	private String userName;//用户名
	private String barCode; //条形码
	
	private GeneralReqParam reqParam;//初始化参数
	private GeneralReqParamDbHelper reqParamDbHelper;
	private MobileAccount account;//账户信息
	
	private Bitmap qrCodeBitmap;//二维码图片
	private Bitmap barCodeBitmap;//条形码图片
	
	private SafaVerifyDialog verifyDialog ;//验证应急验证码
	private Dialog pendingDialog;	
	private CyberProgressDialogHebao progressDialog3; 	
	/**
	 * Reused for every 90-degree rotation in showCode; setRotate replaces the matrix contents each
	 * time, so no earlier transform carries into a later rotation.
	 */
	Matrix rotateMatrix = new Matrix();
	CyberDialog resultDialog;
	/**
	 * Drives the polling loop: pollRunnable posts to it and each message calls
	 * isBaseServiceRunning. The OpenGTF send path replaces it with a new instance.
	 */
	private QueryHandler queryHandler = new QueryHandler();
	
	/**
	 * Set to this in onCreate; anonymous listeners and callbacks use it as their Context and as
	 * the activity to finish.
	 */
	public TopSpeedPaymentActivity ins;
	
	/**
	 * After onCreate this holds the SHA-1 hex digest of the subscriber ID, and it is the value
	 * placed in the SMS text. When the telephony service returns null, the digest of an empty
	 * string is used instead.
	 */
	private String imsi = null;
	/**
	 * Becomes true once the user taps send in the SMS dialog. Later CLI01009 replies then show a
	 * toast before the device check is requested again.
	 */
	private boolean smsSent = false;
	/**
	 * Unhashed subscriber ID, or empty when there is none. When it is empty, the SMS path sends
	 * nothing and shows an error dialog.
	 */
	private String rawImsi = null;

	private TextView titleView;//页面标题  
	private TextView limitMoneyView;//单笔限额
	private TextView usableMoneyView;//可用余额
	private TextView barCodeTextView;
	private ImageView barCodeImageView;//条形码图片框
	private ImageView qrCodeImageView;//二维码图片框
	private ImageView helpImageView;
	private ImageView encodedImageView;
	private ImageView rotatedBarCodeView;
	
	private RelativeLayout homeLayout;
	private RelativeLayout barCodeLayout;
	
	private LinearLayout topSpeedLayout;//条形码页面
	
	/**
	 * True makes showCode draw the rotated full-screen barcode, false the enlarged QR code. It is
	 * set by taps on the small images and reused when a refresh redraws the open full-screen view.
	 */
	private boolean isQrMode;//条形码或二维码
	
	private int barCodeWidth; //条形码宽
	private int qrCodeSize;//二维码宽高

	private MobileTopSpeedPaymentDbHelper topSpeedDbHelper;

	CyberDialog alertDialog;
	CyberDialog passwordDialog;
	CyberDialog confirmDialog;
	CyberDialog balanceDialog;
	/**
	 * Dispatches each server reply by action name: initMobilePaygtf, getQrcode,
	 * findNewTopSpeedQrcode and OpenGTF. Any other name is handled only by the base class.
	 */
	@Override
	public void refreshUI(CyberActionResponse response) {
		super.refreshUI(response);
		if (response.getActionName().equals("initMobilePaygtf")) {//初始化
			final Hashtable<Object, Object> responseHashTable = (Hashtable)response.getResponseData();
			generalIntefaceMethod(new CallBackInterface() {
				
				@Override
				public void generalIntefaceMethod() {
					// The shared parameters get the new pkValue and are written back to the
					// database, so a later start reads the same value.
					GeneralReqParam generalReqParam = ApplicationConfig.appGeneralReqParam;
					generalReqParam.setPkValue((String)responseHashTable.get("BODY/PKVALUE"));
					ApplicationConfig.appGeneralReqParam=generalReqParam;
					GeneralReqParamDbHelper generalReqParamDbHelper = new GeneralReqParamDbHelper(ins);
					// Deleting first and then inserting replaces the stored parameters with this
					// copy.
					generalReqParamDbHelper.deleteGeneralReqParam();
					generalReqParamDbHelper.insertGeneralReqParam(generalReqParam);
					// If the reply carried a PKVALUE, this call now sends findNewTopSpeedQrcode
					// instead of another init request, as long as getAPNType is not -1.
					isBaseServiceRunning();
				}
				
			}, responseHashTable,ins,true);	
			
		}else if (response.getActionName().equals("getQrcode")) {//获取条形码
			// Only result code 1 is handled. Any other code leaves the screen unchanged and
			// schedules no poll.
			if(response.getResultCode()==1){//交易成功
				final Hashtable<Object, Object> responseHashTable = (Hashtable)response.getResponseData();
				generalIntefaceMethod(new CallBackInterface() {
					@Override
					public void generalIntefaceMethod() {
						ApplicationConfig.issubmited=false;
						final String	verificationError=(String)responseHashTable.get("HEAD/RSPCD");
						final String tmpError = (String)responseHashTable.get("BODY/ERRORINFO");
						// CLI01009 restarts the SMS device check. The toast appears only after the
						// user has already sent an SMS from this activity, so the first check
						// shows no toast.
						if("CLI01009".equals(verificationError)){
							if(smsSent){
								 Toast.makeText(ins, "认证失败,请重新发送短信", Toast.LENGTH_LONG).show();
							}
							sendOpenGtfRequest();
							
						}else if("CLI01010".equals(verificationError)){

							// For CLI01010, the server's ERRORINFO is shown in a notice. Its OK
							// button opens TopSpeedPasswordActivity and finishes this screen.
							passwordDialog = new CyberDialog(ins, 
									MResource.getIdByName(ins, "style", "CyberDialog_cyber_gtf"),new CyberDialogBtOkInterface() {
									@Override
									public void btOkListener() {
										passwordDialog.dismiss();
										Intent intent = new Intent();
										intent.setClass(ins, TopSpeedPasswordActivity.class);
										startActivity(intent);
										ins.finish();
										}
									},new CyberDialogBtCancelInterface() {

										@Override
										public void cancelBtListner() {
											passwordDialog.dismiss();
											
										}
									});
									passwordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
										@Override
										public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
												// Returning true consumes the search and back keys,
												// so neither key can dismiss the notice.
												if(KeyEvent.KEYCODE_SEARCH==keyCode||KeyEvent.KEYCODE_BACK==keyCode)
													return true;
													else
													return false;
										}
									});

									passwordDialog.setCanceledOnTouchOutside(false);
									passwordDialog.setTitle("温馨提示");		
									passwordDialog.setOnlyBt();
									passwordDialog.setIcon(MResource.getIdByName(ins, "drawable", "tooltip_beep_on_error_cyber_gtf"));
									passwordDialog.setMsg(tmpError);
									passwordDialog.show();
							
						}else{
							// Any other code is treated as success: the reply carries the limits,
							// validity and code, which are shown on screen and persisted.
							String SYSMLYAMT = (String)responseHashTable.get("BODY/SYSMLYAMT");
							String RESTAMT = (String)responseHashTable.get("BODY/RESTAMT");
							String OUTDT = (String)responseHashTable.get("BODY/OUTDT");
							String BARCODE = (String)responseHashTable.get("BODY/BARCODE");
							String txtBarCode = formatBarCode(BARCODE);
							barCodeTextView.setText(txtBarCode);
							
							// A fresh MobileAccount with both flags set to 1 is passed to
							// updateTopSpeedInfo. The barcode is stored encrypted, and
							// initComplete decrypts it with the same key.
							MobileAccount mobileAccountTemp= new MobileAccount();
							mobileAccountTemp.setUser_name(userName);
							mobileAccountTemp.setOpenTopSpeedFlag(1);
							mobileAccountTemp.setSecurityAutherFlag(1);
							try {
								String tempBarcodeEncryption=EncryptionDecryption.encryption(BARCODE, "88643878");
								mobileAccountTemp.setTopSpeedBarcode(tempBarcodeEncryption);
							} catch (Exception e) {
								e.printStackTrace();
							}
							mobileAccountTemp.setSysLimitMoney(SYSMLYAMT);
							mobileAccountTemp.setUserLimitMoney(RESTAMT);
							mobileAccountTemp.setValidity(OUTDT);
							topSpeedDbHelper.updateTopSpeedInfo(mobileAccountTemp);
							
							try {
								// Drawing errors are only printed, so the text and amounts below
								// are still updated.
								createQrcode(BARCODE);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Redraws the full-screen view only when it is already open, keeping
							// the mode the user chose.
							if(barCodeLayout.getVisibility()== View.VISIBLE){
								showCode(isQrMode);
							}
							limitMoneyView.setText(SYSMLYAMT);
							usableMoneyView.setText(RESTAMT);
							barCode=BARCODE;
							
							// A SHORTAGEFLG of "1" offers the bank-card screen. Any other non-null
							// value shows PAYRESULT, and a null flag shows nothing.
							String 	SHORTAGEFLG=(String)responseHashTable.get("BODY/SHORTAGEFLG");
							if(SHORTAGEFLG!=null){
								if(SHORTAGEFLG.equals("1")){
									showBlanceDialog();
								 }else{
									String PAYRESULT = (String)responseHashTable.get("BODY/PAYRESULT");
									showErroDialog1(ins,PAYRESULT,false);
								 }
							}
					
							// Continues into the polling loop once the code is shown.
							isBaseServiceRunning();
					}

				}
					
				},responseHashTable,ins,false);
			}
		}else if (response.getActionName().equals("findNewTopSpeedQrcode")) {
			// This is the poll reply. A null table only reschedules the next poll.
			final Hashtable<Object, Object> responseHashTable = (Hashtable)response.getResponseData();
			if(responseHashTable!=null){
				final String	verificationError=(String)responseHashTable.get("HEAD/RSPCD");
				final String tmpError = (String)responseHashTable.get("BODY/ERRORINFO");
				// These four codes call getNewSession instead of rescheduling the poll.
				if("CLI99993".equals(verificationError) ||"CLI99996".equals(verificationError) ||"CLI99997".equals(verificationError)||"CLI99998".equals(verificationError)){
					getNewSession();
				}else if("CLI01009".equals(verificationError)){
					if (pendingDialog != null && pendingDialog.isShowing()) {
						pendingDialog.dismiss();
						pendingDialog=null;
					}
					if(smsSent){

						 Toast.makeText(ins, "认证失败,请重新发送短信", Toast.LENGTH_LONG).show();
					}
					sendOpenGtfRequest();
					
				}else if("CLI01010".equals(verificationError)){

					if (pendingDialog != null && pendingDialog.isShowing()) {
						pendingDialog.dismiss();
						pendingDialog=null;
					}

					passwordDialog = new CyberDialog(ins, 
							MResource.getIdByName(ins, "style", "CyberDialog_cyber_gtf"),new CyberDialogBtOkInterface() {
							@Override
							public void btOkListener() {
								passwordDialog.dismiss();
								Intent intent = new Intent();
								intent.setClass(ins, TopSpeedPasswordActivity.class);
								startActivity(intent);
								ins.finish();
								}
							},new CyberDialogBtCancelInterface() {

								@Override
								public void cancelBtListner() {
									passwordDialog.dismiss();
									
								}
							});
							passwordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
										if(KeyEvent.KEYCODE_SEARCH==keyCode||KeyEvent.KEYCODE_BACK==keyCode)
											return true;
											else
											return false;
								}
							});

							passwordDialog.setCanceledOnTouchOutside(false);
							passwordDialog.setTitle("温馨提示");		
							passwordDialog.setOnlyBt();
							passwordDialog.setIcon(MResource.getIdByName(ins, "drawable", "tooltip_beep_on_error_cyber_gtf"));
							passwordDialog.setMsg(tmpError);
							passwordDialog.show();
				}else{
					// An empty or missing ERRORINFO means the reply carries a code. Any message
					// goes to the final branch, which either gets a new session or keeps polling.
					if(tmpError==null||"".equals(tmpError)){
						String SYSMLYAMT = (String)responseHashTable.get("BODY/SYSMLYAMT");
						String RESTAMT = (String)responseHashTable.get("BODY/RESTAMT");
						String OUTDT = (String)responseHashTable.get("BODY/OUTDT");
						String BARCODE = (String)responseHashTable.get("BODY/BARCODE");
						String txtBarCode = formatBarCode(BARCODE);
						barCodeTextView.setText(txtBarCode);
						// The database and bitmaps are updated only when the code differs from the
						// last one seen. Steady polls therefore refresh only the text and the
						// amounts.
						if(!BARCODE.equals(barCode)){
							
							MobileAccount mobileAccountTemp= new MobileAccount();
							mobileAccountTemp.setUser_name(userName);
							mobileAccountTemp.setOpenTopSpeedFlag(1);
							mobileAccountTemp.setSecurityAutherFlag(1);
							try {
								String tempBarcodeEncryption=EncryptionDecryption.encryption(BARCODE, "88643878");
								mobileAccountTemp.setTopSpeedBarcode(tempBarcodeEncryption);
							} catch (Exception e) {
								e.printStackTrace();
							}
							mobileAccountTemp.setSysLimitMoney(SYSMLYAMT);
							mobileAccountTemp.setUserLimitMoney(RESTAMT);
							mobileAccountTemp.setValidity(OUTDT);
							topSpeedDbHelper.updateTopSpeedInfo(mobileAccountTemp);
							
							try {
								createQrcode(BARCODE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if(barCodeLayout.getVisibility()== View.VISIBLE){
							showCode(isQrMode);
						}
						limitMoneyView.setText(SYSMLYAMT);
						usableMoneyView.setText(RESTAMT);
						barCode=BARCODE;
						String 	SHORTAGEFLG=(String)responseHashTable.get("BODY/SHORTAGEFLG");
						if(SHORTAGEFLG!=null){
							if(SHORTAGEFLG.equals("1")){
								showBlanceDialog();
							 }else{
								String PAYRESULT = (String)responseHashTable.get("BODY/PAYRESULT");
								// Shows the payment result. Its button calls finishPayment, which
								// also stops polling.
								resultDialog = new CyberDialog(ins, 
										MResource.getIdByName(ins, "style", "CyberDialog_cyber_gtf"),new CyberDialogBtOkInterface() {
												@Override
												public void btOkListener() {
												resultDialog.dismiss();
												finishPayment();
												}
												},new CyberDialogBtCancelInterface() {

 								@Override
 								public void cancelBtListner() {
	 									resultDialog.dismiss();
										}
										});
								resultDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
									@Override
									public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
										// 84 and 4 are KEYCODE_SEARCH and KEYCODE_BACK, so both
										// keys are swallowed while this dialog shows.
										return 84==keyCode||4==keyCode;
									}
								});
								resultDialog.setTitle("温馨提示");
								resultDialog.setIcon(MResource.getIdByName(ins, "drawable", "tooltip_beep_on_error_cyber_gtf"));
								resultDialog.setMsg(PAYRESULT);
								
								resultDialog.setOnlyBt();
									
								resultDialog.setCanceledOnTouchOutside(true);
								resultDialog.show();
							 }
						}
						// Schedules the next poll five seconds out. When getAPNType is -1, no poll
						// is scheduled from here.
						if(Pair.getAPNType(this,ApplicationConfig.cmwapFlag)!=-1){
							queryHandler.postDelayed(pollRunnable, 5000L);
						}
				
					}else{
						// An ERRORINFO containing 重新登 leads to getNewSession; any other message
						// only reschedules the poll.
						if(tmpError.indexOf("重新登")>-1){
							getNewSession();
						}else if(Pair.getAPNType(this,ApplicationConfig.cmwapFlag)!=-1){
							queryHandler.postDelayed(pollRunnable, 5000L);
						}
					}
					
				}
				
			}
			else{
				if(Pair.getAPNType(this,ApplicationConfig.cmwapFlag)!=-1){
					queryHandler.postDelayed(pollRunnable, 5000L);
				}
			}
		}else if (response.getActionName().equals("OpenGTF")) {
				final Hashtable<Object, Object> responseHashTable = (Hashtable)response.getResponseData();
		
				generalIntefaceMethod(new CallBackInterface() {
					
					@Override
					public void generalIntefaceMethod() {
						responseHashTable.get("BODY/UNICOM").toString();
						responseHashTable.get("BODY/TELECOM").toString();
						// Destination number for the verification SMS, read from the reply body.
						final String CMCC = responseHashTable.get("BODY/CMCC").toString();
						
						verifyDialog = new SafaVerifyDialog(ins, new SafaVerifyDialog.OnSendClickListener() {
						@Override
						public void onClick() {
							Log.e("","++++++++++");
							smsSent = true;

							// The text joins version, MAC, IMEI and hashed IMSI with commas and
							// ends with a trailing comma.
							final String text = reqParam.getVersion()+","+reqParam.getMac()+","+reqParam.getImei()+","+
									imsi+",";
						  	String SENT_SMS_ACTION = "SENT_SMS_ACTION";
						    Intent sentIntent = new Intent(SENT_SMS_ACTION);
						    // The send result comes back through this broadcast. The receiver
						    // turns success and generic failure into toasts and ignores every
						    // other result code.
						    PendingIntent sentPI = PendingIntent.getBroadcast(ins, 0, sentIntent, 0);
						  	BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
							    {
							        @Override
							        public void onReceive(Context _context, Intent _intent)
							        {
							            switch (getResultCode())
							            {
								            case Activity.RESULT_OK:
								            	Toast.makeText(ins, "短信发送成功", Toast.LENGTH_SHORT).show();
								                break;
								            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
								            	Toast.makeText(ins, "短信发送失败,请重新发送短信", Toast.LENGTH_SHORT).show();
							                    break;
								            default:
								            	break;
							            }
							        }
							    };
						    
						    
						    // Without a subscriber ID no SMS is sent, and an error dialog is shown
						    // instead.
						    if(rawImsi==null||rawImsi.equals("")){							
							    showErroDialog1(ins,"检测到SIM卡已拔出，功能无法正常使用，请您退出后插入SIM卡重试。",true);

						    }else{
						    	rawImsi.substring(0, 5);
						    	// After sending, a new handler schedules the first poll eight
						    	// seconds later. A non-cancellable progress dialog stays up until
						    	// QueryHandler dismisses it on that poll.
						    	sendSMS(CMCC, text, sentPI);
						    	ins.registerReceiver(broadcastReceiver, new IntentFilter(SENT_SMS_ACTION));
						    	queryHandler = new QueryHandler();
								queryHandler.postDelayed(pollRunnable, 8000L);
								progressDialog3=new CyberProgressDialogHebao(ins);
								progressDialog3.setDialogMsg("正在认证请稍后...");
								progressDialog3.setCanceledOnTouchOutside(false);
								progressDialog3.setCancelable(false);
								progressDialog3.show();
						    }
					   }
					});
					
					DialogInterface.OnKeyListener keyDialogListener = new DialogInterface.OnKeyListener(){
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// A non-repeated back key-up calls menuExit. Returning false leaves
							// the event unconsumed for the dialog's own handling, which cannot
							// cancel it because cancelable is off.
							if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
								menuExit(ins);
							}
							return false;
						}
					};
					verifyDialog.setOnKeyListener(keyDialogListener);
					verifyDialog.setCancelable(false);	
					verifyDialog.setCanceledOnTouchOutside(false);
					
					verifyDialog.show();
					}
				},responseHashTable,ins,true);
			
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 
		super.onCreate(savedInstanceState);
		ins=this;
		setContentView(MResource.getIdByName(ins, "layout", "top_speed_payment_cyber_gtf"));
		titleView= (TextView) findViewById(MResource.getIdByName(ins, "id", "titleName_cyber_gtf"));
		titleView.setText("付款码");
		
		
		barCodeLayout = (RelativeLayout) findViewById(MResource.getIdByName(ins, "id", "barCodeLayout_cyber_gtf"));
		encodedImageView=(ImageView) this.findViewById(MResource.getIdByName(ins, "id", "imageView_encode_cyber_gtf"));
		helpImageView= (ImageView) findViewById(MResource.getIdByName(ins, "id", "img_helpsetting_cyber_gtf"));
		homeLayout = (RelativeLayout) findViewById(MResource.getIdByName(ins, "id", "all_homeview_rl_cyber_gtf"));
		barCodeLayout = (RelativeLayout) findViewById(MResource.getIdByName(ins, "id", "barCodeLayout_cyber_gtf"));
		// Tapping the full-screen code returns to the home layout.
		barCodeLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				homeLayout.setVisibility(View.VISIBLE);
				barCodeLayout.setVisibility(View.GONE);
			}});
		helpImageView.setVisibility(View.VISIBLE);
		helpImageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ins, TopSpeedHelpSettingActivity.class);
				startActivity(intent);
			}
		});
		
		ApplicationConfig.activityList.add(this);
		ApplicationConfig.issubmited=false;
		topSpeedDbHelper = new MobileTopSpeedPaymentDbHelper(ins);
		account = topSpeedDbHelper.queryFristAccount();
		reqParamDbHelper = new GeneralReqParamDbHelper(ins);
		reqParam = ApplicationConfig.appGeneralReqParam;

		// The raw subscriber ID is kept for the SIM check, and its hash is used in requests. If
		// the hash differs from the one in the stored parameters, every stored payment record is
		// deleted, so a change of subscriber ID clears the cached codes.
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imsi = mTelephonyMgr.getSubscriberId();
		imsi=imsi!=null?imsi:"";
		rawImsi = imsi;
		try {
			imsi = sha1(imsi);
			GeneralReqParam tempGeneralReqParam=reqParamDbHelper.getGeneralReqParam();
			// With no stored parameters, nothing is compared or deleted.
			if(tempGeneralReqParam!=null){
				if(!imsi.equals(tempGeneralReqParam.getImsi())){
					topSpeedDbHelper.deleteAllRecond();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
			
		limitMoneyView = (TextView) findViewById(MResource.getIdByName(ins, "id", "topSpeedLimitMoney_cyber_gtf"));
		usableMoneyView = (TextView) findViewById(MResource.getIdByName(ins, "id", "topSpeedUsableMoney_cyber_gtf"));
		barCodeImageView = (ImageView) findViewById(MResource.getIdByName(ins, "id", "topSpeedBarCodeImage_cyber_gtf"));
		qrCodeImageView=(ImageView) findViewById(MResource.getIdByName(ins, "id", "topSpeedQrCodeImage_cyber_gtf"));
		rotatedBarCodeView= (ImageView) findViewById(MResource.getIdByName(ins, "id", "barCodeImage_cyber_gtf"));
		topSpeedLayout = (LinearLayout) findViewById(MResource.getIdByName(ins, "id", "topSpeedLayout_cyber_gtf"));
		barCodeTextView=(TextView) findViewById(MResource.getIdByName(ins, "id", "txt_gtf_barcode_cyber_gtf"));
		
		// These use integer math: a screen 1080 px wide and 1920 px high gives 1080*7/10 = 756 and
		// 1920*2/5 = 768.
		barCodeWidth=Pair.getScreenWidth(ins)*7/10;
		qrCodeSize=Pair.getScreenHight(ins)*2/5;

		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		// Sets the window to full brightness while this screen is up.
		layoutParams.screenBrightness = 1f;
		this.getWindow().setAttributes(layoutParams);
		// Tapping the small barcode sets isQrMode true, which showCode draws as the rotated
		// barcode. Tapping the small QR code sets it false, giving the enlarged QR code.
		barCodeImageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				isQrMode=true;
				showCode(isQrMode);
			}});
		qrCodeImageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				isQrMode=false;
				showCode(isQrMode);
				
			}});
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A non-repeated back press closes the full-screen view if it is open; otherwise it closes
		// the app flow and this activity. False is returned in every case, so the event is never
		// marked as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
				if(barCodeLayout.getVisibility() == View.VISIBLE){
					homeLayout.setVisibility(View.VISIBLE);
					barCodeLayout.setVisibility(View.GONE);
				}else{
					finishAppActivity();
					if (!ins.isFinishing()) {
						finish();
					}
				}
		}
		return false;
	}
	
	/**
	 * Requests the current code under action getQrcode. A barCode equal to "0" is left out of the
	 * request body.
	 */
	private void sendQrcodeRequest( String userName, boolean qrMode){
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("HEAD/TXNCD", "2201202");
		param.put("url", "/CCLIMCA4/2201202.dor");
		if(!barCode.equals("0")){
			param.put("BODY/BARCODE", barCode);
		}
		if(qrMode){
			mobilePaySendAction(param, "getQrcode", ins, "正在加载，请稍候...");
		}else{
			mobilePaySendAction(param, "getQrcode", ins, "正在加载，请稍候...");
			
		}
	}
	
	
	/**
	 * Renders encode into both small images at the sizes set in onCreate and reveals their layout;
	 * the barcode's second size argument is qrCodeSize as well. A WriterException propagates to
	 * the caller, and any steps after the failing call do not run.
	 */
	public void createQrcode(String encode) throws Exception{
		barCodeBitmap = EncodingHandler.createBarCodeByEncode(encode, barCodeWidth,qrCodeSize);
		barCodeImageView.setImageBitmap(barCodeBitmap);
		barCodeImageView.setVisibility(View.VISIBLE);
		qrCodeBitmap = EncodingHandler.createQRCodeByEncoding(encode, qrCodeSize);
		qrCodeImageView.setImageBitmap(qrCodeBitmap);
		qrCodeImageView.setVisibility(View.VISIBLE);
		topSpeedLayout.setVisibility(View.VISIBLE);
	}
	

	/**
	 * Sends the next request of the loop. Without a pkValue it sends the init request, whose reply
	 * stores one; otherwise it sends findNewTopSpeedQrcode with a null message. When getAPNType is
	 * -1, no request goes out and the check is retried five seconds later.
	 */
	private void isBaseServiceRunning(){
		if(Pair.getAPNType(this,ApplicationConfig.cmwapFlag)!=-1){
			Hashtable<String, String> param = new Hashtable<String, String>();
			if(ApplicationConfig.appGeneralReqParam.getPkValue()==null){
				param.put("HEAD/TXNCD", "2101000");
				param.put("url", "/CCLIMCA2/2101000.dor");
				mobilePaySendAction(param, "initMobilePaygtf", ins, "正在加载，请稍候...");
			}else{
				param.put("HEAD/TXNCD", "2201202");
				param.put("url", "/CCLIMCA4/2201202.dor");
				if(!barCode.equals("0")){
					param.put("BODY/BARCODE", barCode);
				}
				mobilePaySendAction(param, "findNewTopSpeedQrcode", ins, null);
				
			}
		}else{
			queryHandler.postDelayed(pollRunnable, 5000L);
		}
	}
	
	
	/**
	 * Without a stored account, nothing is loaded or requested.
	 */
	@Override
	protected void initComplete() {
		super.initComplete();
		if(account!=null){
			userName = account.getUser_name();
			barCode = account.getTopSpeedBarcode();
			try {
				// The stored code is encrypted. If decryption throws, barCode keeps the encrypted
				// text.
				barCode=	EncryptionDecryption.decryption(barCode, "88643878");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
				// Online, a fresh code is requested. Offline, the cached code and limits are
				// drawn, and isBaseServiceRunning then retries every five seconds while getAPNType
				// stays -1.
				if(Pair.getAPNType(this,ApplicationConfig.cmwapFlag)!=-1){
					sendQrcodeRequest(userName, true);
				}else{
					try {
						createQrcode(barCode);
						String txtBarCode=formatBarCode(barCode);
						barCodeTextView.setText(txtBarCode);
						limitMoneyView.setText(account.getSysLimitMoney());
						usableMoneyView.setText(account.getUserLimitMoney());
						isBaseServiceRunning();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}
	}
	
	
	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the first stored account each time the screen returns, so the amounts reflect
		// the latest saved values.
		account = topSpeedDbHelper.queryFristAccount();
		if(account!=null){
			limitMoneyView.setText(account.getSysLimitMoney());
			usableMoneyView.setText(account.getUserLimitMoney());
		}
	}

	@Override
	protected void onDestroy() {
		// Removes pending polls so the handler does not run the loop after the activity is
		// destroyed.
		queryHandler.removeCallbacks( pollRunnable);
		super.onDestroy();
	}
	/**
	 * Splits the code into space-separated groups of three and keeps the remainder together at the
	 * end. For example, 1234567 (remainder 1) gives "123 4567", 12345678 (remainder 2) gives "123
	 * 456 78", and length 18 gives six groups, each followed by a space. An empty string gives an
	 * empty result.
	 */
	private  String formatBarCode(String barCode){
		String newBarCode="";
		int len=barCode.length();
		if(len%3==0){
			for(int i=0;i<len;i=i+3){
				newBarCode=newBarCode+barCode.substring(i, i+3)+" ";
			}
		}else if(len%3==1){
			// With remainder 1, the last four characters stay together rather than leaving a
			// single character alone. For length 19 the loop covers indexes 0 to 12, and indexes
			// 15 to 18 form the tail.
			for(int i=0;i<len-4;i=i+3){
				newBarCode=newBarCode+barCode.substring(i, i+3)+" ";
			}
			newBarCode+=barCode.substring( len-4, len);
		}else if(len%3==2){
			for(int i=0;i<len-2;i=i+3){
				newBarCode=newBarCode+barCode.substring(i, i+3)+" ";
			}
			newBarCode+=barCode.substring( len-2, len);
		}
		return newBarCode;
	}
	

/**
 * Shown when the reply flags a shortage. OK stops polling, then opens WelcomeWapActivity with the
 * card-management URL, a title and isAdd set to "1".
 */
public void showBlanceDialog(){
	balanceDialog = new CyberDialog(ins, 
			MResource.getIdByName(ins, "style", "CyberDialog_cyber_gtf"),new CyberDialogBtOkInterface() {
		@Override
		public void btOkListener() {
			queryHandler.removeCallbacks( pollRunnable);
			balanceDialog.dismiss();
			Bundle bundle = new Bundle();//该类用于保存信息
			Intent intent = new Intent();
			Log.e("银行卡管理", ""+ApplicationConfig.CardmngUrl);
			bundle.putString("wap_url", ApplicationConfig.CardmngUrl);
			bundle.putString("titlename", "银行卡管理");
			bundle.putString("isAdd", "1");
			intent.putExtras(bundle);
			intent.setClass(ins, WelcomeWapActivity.class);
			startActivity(intent);
		}
		},new CyberDialogBtCancelInterface() {

		@Override
		public void cancelBtListner() {
			balanceDialog.dismiss();
			
		}
	});
	balanceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return 84==keyCode||4==keyCode;
		}
	});
	balanceDialog.setTitle("温馨提示");		
	balanceDialog.setIcon(MResource.getIdByName(ins, "drawable", "tooltip_beep_on_error_cyber_gtf"));
	balanceDialog.setMsg("支付失败，账户余额不足，您需要绑定银行卡后再进行支付。"+"是否立即前往？");
	balanceDialog.setCanceledOnTouchOutside(true);
	balanceDialog.show();
}


/**
 * Stops polling before closing the app flow, so no request fires afterwards.
 */
private void finishPayment(){
	queryHandler.removeCallbacks( pollRunnable);
	finishAppActivity();
}
   /**
    * Asks the server to start the SMS device check; the OpenGTF reply opens the SMS dialog. When
    * getAPNType is -1, the base-class network check runs instead.
    */
   private void sendOpenGtfRequest(){
	Hashtable<String, String> param = new Hashtable<String, String>();
	param.put("HEAD/TXNCD", "2107002");
	param.put("url", "/CCLIMCA2/2107002.dor");
	if(Pair.getAPNType(this,ApplicationConfig.cmwapFlag)!=-1){
		mobilePaySendAction(param, "OpenGTF", ins, null);
	}else{
		baseStartCheckNetWork(ins);
	}
}
	   /**
	    * Posted with a delay. It only sends an empty message, so the work runs in
	    * QueryHandler.handleMessage.
	    */
	   Runnable pollRunnable = new Runnable() {
		@Override
		public void run() {
			Message message = new Message(); 
			queryHandler.sendMessage(message); 
		}
	};
	
	/**
	 * Each message advances the loop and closes the SMS progress dialog if it is still showing.
	 */
	class QueryHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
	
			isBaseServiceRunning();
			if(progressDialog3 != null && progressDialog3.isShowing()){
				progressDialog3.dismiss();
			}
		}
	}
	
	 /**
	  * divideMessage splits long text into parts, and each part goes to the same number with the
	  * same sentPI. The receiver can therefore be notified once per part.
	  */
	 public void sendSMS(String phoneNumber, String message, PendingIntent sentPI){
		 SmsManager smsManager = SmsManager.getDefault();
		 List<String> divideContents = smsManager.divideMessage(message);         
		 for (String text : divideContents) {
			    smsManager.sendTextMessage(phoneNumber, null, text, sentPI, null);           
			}	  
	}
	 
      /**
       * Returns the lower-case hex SHA-1 of data's platform-default bytes, always 40 characters
       * long.
       */
      public static String sha1(String data) throws NoSuchAlgorithmException {
	  	MessageDigest md = MessageDigest.getInstance("SHA1");
	  	md.update(data.getBytes());
	  	StringBuffer buf = new StringBuffer();
	  	byte[] bits = md.digest();
	  	int value;
	  	for (int i = 0; i < bits.length; i++) {
		  		value = (int) bits[i]; 
		  		// Each byte is read as unsigned and padded to two digits: byte -1 becomes 255,
		  		// giving "ff", and byte 10 gives "0a".
		  		if (value < 0)
		  			value += 256; 
		  		if (value < 16)
		  			buf.append("0"); 
		  		buf.append(Integer.toHexString(value));
	  	}
	  	return buf.toString();
  	}
      
      /**
       * Fills the full-screen layout and hides the home layout. True draws the barcode, with its
       * first size taken from screen height and its second from screen width. It is then rotated
       * 90 degrees, which swaps width and height, and shown with a rotated strip of the code text.
       * False shows a QR code 9/10 of the screen width wide and hides the text strip.
       */
      private void  showCode(boolean isQrMode){
		if(isQrMode){
			Bitmap qrCodeBitmap =null;
			try {
				 qrCodeBitmap =EncodingHandler.createBarCodeByEncode(barCode, Pair.getScreenHight(ins)*9/10, Pair.getScreenWidth(ins)*3/5);
			} catch (WriterException e) {
				e.printStackTrace();
			}

			rotateMatrix.setRotate(90);
			qrCodeBitmap = Bitmap.createBitmap(qrCodeBitmap, 0, 0, qrCodeBitmap.getWidth(), qrCodeBitmap.getHeight(),rotateMatrix, true);
			
			rotatedBarCodeView.setImageBitmap(qrCodeBitmap);	
			// Builds six space-separated groups from the first 18 characters, so barCode needs at
			// least 18 characters here.
			String itemText=barCode.substring(0, 3)+" "+barCode.substring(3, 6)+" "+barCode.substring(6, 9)+" "+
					barCode.substring(9, 12)+" "+barCode.substring(12, 15)+" "+barCode.substring(15, 18)+" ";
			Bitmap newBitmap = getNewBitMap(itemText);
			newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(),rotateMatrix, true);
			encodedImageView.setImageBitmap(newBitmap);
			homeLayout.setVisibility(View.GONE);	
			barCodeLayout.setVisibility(View.VISIBLE);
			encodedImageView.setVisibility(View.VISIBLE);
		}else{
			try {
				rotatedBarCodeView.setImageBitmap(EncodingHandler.createQRCodeByEncoding(barCode, Pair.getScreenWidth(ins)*9/10));
				homeLayout.setVisibility(View.GONE);	
				encodedImageView.setVisibility(View.GONE);	
				barCodeLayout.setVisibility(View.VISIBLE);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
			
		}
      
      
      /**
       * Draws text onto a strip as wide as the screen is high and one ninth as tall, for example
       * 1920 by 213 on a screen 1920 px high. The aaa_gtf drawable is drawn first at the origin,
       * and showCode later rotates the strip.
       */
      public Bitmap getNewBitMap(String text) {

		    Bitmap bmp = BitmapFactory.decodeResource(ins.getResources(), MResource.getIdByName(ins, "drawable", "aaa_gtf"));
		    Bitmap newBitmap = Bitmap.createBitmap(Pair.getScreenHight(ins), Pair.getScreenHight(ins)/9,
		                                           Bitmap.Config.ARGB_4444);

		    Canvas canvas = new Canvas(newBitmap);
		    canvas.drawBitmap(bmp, 0, 0, null);
		 
		    TextPaint textPaint = new TextPaint();
		    textPaint.setColor(Color.rgb(174, 175, 175));
		    textPaint.setAntiAlias(true);
		    // The text is grey at 30 dp, centred within the strip width minus 8, and drawn 6 px
		    // right and 40 px down.
		    textPaint.setTextSize(Pair.dip2px(ins,30.0F));
		    
		    StaticLayout sl = new StaticLayout(text, textPaint, newBitmap.getWidth()-8,
		                                       Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
		    canvas.translate(6, 40);
		    sl.draw(canvas);

		    return newBitmap;
		  }
}
