/*
 * Collects one network test's results in a single shared ResultEntity, stamps it and uploads it in
 * encrypted form. Test code writes into the entity through the singleton, and getPhoneParameter
 * fills in the device and network fields. saveAndUploadResult adds the token, phone, job id and
 * test time, serializes the entity with Gson, writes a copy to a file and starts the upload. The
 * upload runs on a background thread and posts its reply to a handler that dismisses the dialog,
 * shows a toast and, on codes "00" or "02", clears the pending task and calls the listener.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.ResultEntity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.utils.ParameterUtil;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.util.FileHelper;
import com.jx.cmcc.ict.ibelieve.util.TripleDES;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class UploadResultHelper {

	/**
	 * Other classes, such as UrlOpenTask, write into this same object through getInstance, so any
	 * field set before saveAndUploadResult is serialized and uploaded with it.
	 */
	public ResultEntity resultEntity = new ResultEntity();
	private static UploadResultHelper instance;
	
	//本产品的3Des加密密钥
	private static String encryptKey = "REPLACE_WITH_3DES_KEY_24";
	public static int testTimeLeft = 0;//测试剩余时间
	private Dialog loadingDialog;
	
	public  String httpdownloadAddress;
	
	 private NofityUploadDone doneListener;
	
	private Context context;
	private String resultJson = "";
	
	private NetworkTestingActivity activity;
	
	/**
	 * Returns the same helper, and so the same ResultEntity, until onDestroy clears the static
	 * reference.
	 */
	public static UploadResultHelper getInstance()
	{
		if(instance == null)
		{
			instance = new UploadResultHelper();
		}
		return instance;
	}
	
	public UploadResultHelper()
	{
		context = Global.getInstance().getApplicationContext();
	}
	
	public void setNofityUploadDone(NofityUploadDone nofityUploadDone)
	{
		this.doneListener = nofityUploadDone;
	}
	
	/**
	 * 保存并上传测试结果
	 */
	public void saveAndUploadResult(NetworkTestingActivity activity)
	{
		SharePreferenceUtil share = new SharePreferenceUtil(context);
		// The token is reloaded on every call, but the phone number comes from preferences only
		// when the entity does not already carry one.
		resultEntity.token = share.getToken();
		
		if(TextUtils.isEmpty(resultEntity.userphone))
		{
			resultEntity.userphone = share.getTelephone();
		}
		
		// With no phone number from either source, the method shows a toast and returns before a
		// job id is made, so nothing is written or uploaded.
		if(TextUtils.isEmpty(resultEntity.userphone))
		{
			Toast.makeText(activity, "测试结果上报失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		
		// The job id is the phone number, an underscore and a 14-digit yyyyMMddHHmmss stamp, so it
		// differs per second for the same phone.
		resultEntity.myinfojobid = resultEntity.userphone + "_" +df.format(new Date());
		// Records the job as pending; the handler overwrites it with the literal string "null"
		// once the server answers "00" or "02".
		share.saveNetWorkTask(resultEntity.myinfojobid);
		
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		resultEntity.testtime = df.format(new Date());
		
		this.activity = activity;
		
		   Gson gson = new Gson();
		   resultJson = gson.toJson(resultEntity);
		
		// The local copy is written before the upload starts, so it exists whatever the server
		// replies.
		FileHelper.writeToSDcardFile("net_work_test_result.txt",
				"/", gson.toJson(resultEntity));
		
		uploadResult(resultJson);
	}
	
	
	/**
	 * Each value is read in its own try block, so one failing read does not stop the rest. Most
	 * failed reads leave an empty string, but cid and lac_id get a random fallback.
	 */
	public void getPhoneParameter()
	{
		
		
		ParameterUtil paraUtil = new ParameterUtil(context);
		try {
			resultEntity.carrier_operator = paraUtil.getProviderNameBySimOperator();
		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.carrier_operator = "";
		}
		try {
			resultEntity.net_type = paraUtil.getNetType();
		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.net_type = "";
		}
		try {
			if (!"".equals(paraUtil.getGsmCellId()) && paraUtil.getGsmCellId() != null) {
				resultEntity.cid = paraUtil.getGsmCellId();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The cast and % bind before string concatenation, so a random 0.5 gives 500 % 99 = 5
			// and the cid "005"; the suffix always falls in 0 to 98.
			resultEntity.cid = "00" + (int) (Math.random() * 1000) % 99;
		}
		try {
			if (!"".equals(paraUtil.getGsmCellId()) && paraUtil.getGsmCellId() != null) {
				resultEntity.lac_id = paraUtil.getGsmLac();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.lac_id = "01" + (int) (Math.random() * 1000) % 99;
		}
	    try {
	    	resultEntity.device_id = paraUtil.getPhoneType();
		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.device_id = "";
		}
		try {
			resultEntity.imsi = paraUtil.getIMSI();
		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.imsi = "";
		}
		
		try {
			resultEntity.imei = paraUtil.getIMEI();
		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.imei =  "";
		}
		
		try {
			resultEntity.phonetype = paraUtil.getPhoneType();
		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.phonetype =  "";
		}
	}
	
	/**
	 * The handler is created along with the helper, so it runs on the looper of the thread that
	 * first calls getInstance, and the upload thread's replies reach the UI there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			
			if (loadingDialog != null)
				loadingDialog.dismiss();
			
			Bundle bundle = msg.getData();
			
			String resultCode = msg.getData().getString("resultCode");
			
			// On "00" (uploaded) or "02" (already uploaded), the pending task is cleared and
			// doneListener is called, so setNofityUploadDone must have been called first. Any
			// other code only shows the reply's resultMsg.
			if("00".equals(resultCode))
			{
				new SharePreferenceUtil(context).saveNetWorkTask("null");
				
				Toast.makeText(context, "数据上传成功", Toast.LENGTH_SHORT).show();
				
				doneListener.uploadDone(activity);
			}
			else if("02".equals(resultCode))
			{
				new SharePreferenceUtil(context).saveNetWorkTask("null");
				
				Toast.makeText(context, "此次测试数据已经上传", Toast.LENGTH_SHORT).show();
				
				doneListener.uploadDone(activity);
			}
			else
			    Toast.makeText(context, bundle.getString("resultMsg"), Toast.LENGTH_SHORT).show();
		}
	};
	
	private void uploadResult(final String strReq)
	{
		 // The dialog is built on the activity stored by saveAndUploadResult. It is cancelable,
		 // and the handler dismisses it when the reply arrives.
		 loadingDialog = LoadingDialog.createLoadingDialog(activity);
		 loadingDialog.setCancelable(true);
		 loadingDialog.show();
		
		Thread mThread = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				
				try
				{
					// The JSON is URL-encoded as GBK first, and that text is then 3DES-encrypted
					// with encryptKey before it is sent.
					String paras = URLEncoder.encode(strReq, "GBK"); // 编码 
			        String strRetData = TripleDES.encrypt(paras, encryptKey); // 加密 
			        String strRet = new HttpCommunication().netTestCommunication("myinfoAllOpenTestUpload.action",
							strRetData, 20 * 1000);
			        if(strRet != null)
			        {
			          // The reply must be JSON holding both resultCode and resultMsg; if either is
			          // missing, getString throws and the catch block fills in the failure
			          // message.
			          JSONObject o = new JSONObject(strRet);
			          
			          bundle.putString("resultCode", o.getString("resultCode"));
					  bundle.putString("resultMsg", o.getString("resultMsg"));
			        }else{
			        	  bundle.putString("resultcode",  "-1");
						  bundle.putString("resultMsg","上报失败");
			        }
				}
				catch(Exception e)
				{
					e.printStackTrace();
					  bundle.putString("resultcode",  "-1");
					  bundle.putString("resultMsg","上报失败");
				}
			  
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
		});
		// Priority 2 is below the normal thread priority of 5, so the upload yields to the UI
		// thread.
		mThread.setPriority(2);
		mThread.start();
	
	}
	  
	  /**
	   * Dropping the static instance makes the next getInstance build a fresh helper with an empty
	   * ResultEntity; objects that already hold the old helper keep using it.
	   */
	  public void onDestroy()
	  {
		  loadingDialog  = null; 
		  activity = null;
		  instance = null;
	  }
	   /**
	    * Implemented by the screen that wants to go on once the server has accepted the data or
	    * reported it as already uploaded.
	    */
	   public interface NofityUploadDone
	   {
		   public void uploadDone(NetworkTestingActivity activity);
	   }
	
}
