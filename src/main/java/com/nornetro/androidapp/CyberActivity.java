/*
 * Base screen that starts and binds the app's own inner service and talks to it only through
 * Messengers. When the connection arrives it registers its reply Messenger, which wraps a
 * CyberActivityHandler, under the class-name id and then calls initComplete. The sendAction
 * overloads wrap work in a CyberActionRequest message and can first show a shared, non-cancelable
 * progress dialog. Progress and results come back through the handler into refreshUI, which moves
 * or hides that dialog. onDestroy unregisters, unbinds and releases the dialog, so subclasses
 * should start work from initComplete rather than onCreate.
 */
package com.nornetro.androidapp;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;

import com.nornetro.androidapp.action.CyberActionCancel;
import com.nornetro.androidapp.action.CyberActionRequest;
import com.nornetro.androidapp.action.CyberActionResponse;

import java.io.Serializable;

/**
 * 应用程序Activity类
 */
public abstract class CyberActivity extends FragmentActivity implements CyberRefreshUI
{
	/**
	 * Service-side Messenger, null until onServiceConnected and again after a disconnect; every
	 * send below checks it and silently drops the message while it is null.
	 */
	protected Messenger sMessenger          = null;
	/**
	 * Gates unbindService and cancel; set from bindService's return value and kept in step by the
	 * connection callbacks.
	 */
	private   boolean   serviceBound        = false;
	
	/**
	 * Reply channel handed to the service as replyTo, so progress and result messages land on
	 * aHandler.
	 */
	protected Messenger aMessenger          = null;
	protected CyberActivityHandler aHandler = null;
	
	//进度条显示
	protected ProgressDialog progressDlg    = null;
	//界面ID
	protected String id                     = getClass().getName();
	
	/**
	 * Runs on the main thread once the bind completes; the order is register first, then
	 * initComplete, so a subclass may send actions from initComplete.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() 
	{
		public void onServiceConnected(ComponentName className, IBinder service) 
		{	
			sMessenger = new Messenger(service);
			serviceBound = true;
			
			if(aMessenger != null)
			{
				Message msg   = Message.obtain();
				// Registration message: replyTo carries the reply channel and obj carries id, the
				// same id that later requests, unbind and cancel messages use.
				msg.what      = CyberAppMessage.MW_V_C_BIND_MESSENGER;
				msg.replyTo   = aMessenger;
				msg.obj       = id;
			
				try 
				{
					// 发送给service
					sMessenger.send(msg);
				} 
				catch (RemoteException e1) 
				{
					e1.printStackTrace();
				}
			}
			
			try 
			{
				// Exceptions from the subclass hook are caught and logged so they do not escape
				// the framework callback.
				initComplete();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}

		public void onServiceDisconnected(ComponentName className) 
		{
			// Clearing sMessenger makes later sends no-ops until a new connection arrives.
			sMessenger = null;
			serviceBound = false;
		}
	};
	
	/**
	 * 初始化Activity
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) 
	{		
		// Handler and reply Messenger are built before binding so aMessenger is ready when
		// onServiceConnected fires.
		aHandler   = new CyberActivityHandler(this);
		aMessenger = new Messenger(aHandler);
		super.onCreate(savedInstanceState);
		
		// Starting the service as well as binding it keeps it running after this screen unbinds,
		// until stopService is called.
		Intent intent = new Intent();
		intent.setAction(getPackageName() + CyberAppMessage.INTENT_V_C_BIND);
		intent.setPackage(getPackageName());
		getApplicationContext().startService(intent);
		
		CyberApplication app = CyberApplication.getInstance();
		app.init(this);
		
		// The same action and package are used, so the bind reaches the service that was just
		// started; BIND_AUTO_CREATE creates it if needed.
		Intent binderIntent = new Intent();
		binderIntent.setAction(getPackageName() + CyberAppMessage.INTENT_V_C_BIND);
		binderIntent.setPackage(getPackageName());
		// 绑定服务
		serviceBound = getApplicationContext().bindService(binderIntent, serviceConnection, Context.BIND_AUTO_CREATE); 
	}
	
	/**
	 * Stops the started service; Android keeps it alive while any client is still bound.
	 */
	protected void stopService()
	{
		Intent sintent = new Intent();
		sintent.setAction(getPackageName() + CyberAppMessage.INTENT_V_C_BIND);
		sintent.setPackage(getPackageName());
		getApplicationContext().stopService(sintent);
	}
	
	/**
	 * 初始化完成方法
	 */
	protected void initComplete()
	{
		
	}
	
	/**
	 * 发送请求Action
	 * @param actionName 请求处理类
	 * @param requestData 请求数据
	 * @return 请求ID
	 */
	public int sendAction(String actionName, Serializable requestData)
	{
		// The request is tagged with this screen's id; the returned number is the request's own
		// id, usable later with cancel.
		CyberActionRequest request = new CyberActionRequest(actionName, id);
		request.setRequestData(requestData);
		
		return sendAction(request);
	}
	
	/**
	 * 发送请求Action
	 * @param context 所在的上下文
	 * @param actionName 请求处理类
	 * @param requestData 请求数据
	 * @param style 进度条样式
	 * @param title 进度条Title
	 * @param showMessage 进度条显示信息
	 * @return 请求ID
	 */
	protected int sendAction(Context context, String actionName, Serializable requestData, int style, String title, String showMessage)
	{
		// One dialog instance is reused across calls; it is created only on the first call, with
		// the caller's context.
		if(progressDlg == null)
			progressDlg = new ProgressDialog(context);
		
		progressDlg.setProgressStyle(style);
		progressDlg.setProgress(0);
		progressDlg.setMessage(showMessage);
		progressDlg.setTitle(title);
		// Neither back nor an outside touch closes it, so only refreshUI or onDestroy hides it.
		progressDlg.setCancelable(false);
		progressDlg.setCanceledOnTouchOutside(false);
		progressDlg.show();
		
		return sendAction(actionName, requestData);
	}
	
	/**
	 * 发送请求Action
	 * @param actionName 请求处理类
	 * @param requestData 请求数据
	 * @param style 进度条样式
	 * @param title 进度条Title
	 * @param showMessage 进度条显示信息
	 * @return 请求ID
	 */
	public int sendAction(String actionName, Serializable requestData, int style, String title, String showMessage)
	{
		// Same as the overload above, but the activity itself is the dialog's context.
		if(progressDlg == null)
			progressDlg = new ProgressDialog(this);
		
		progressDlg.setProgressStyle(style);
		progressDlg.setProgress(0);
		progressDlg.setMessage(showMessage);
		progressDlg.setTitle(title);
		progressDlg.setCancelable(false);
		progressDlg.setCanceledOnTouchOutside(false);
		progressDlg.show();
		
		return sendAction(actionName, requestData);
	}
	
	
	/**
	 * 发送请求Action
	 * @param request 请求对象
	 * @return 请求ID
	 */
	protected int sendAction(CyberActionRequest request)
	{
		// The id is filled in only when missing, so a request built with another screen's id keeps
		// it.
		if(request.getActivityId() == null)
			request.setActivityId(id);
		
		Message msg = Message.obtain();
		msg.what    = CyberAppMessage.MW_V_C_ACTION;
		msg.obj     = request;
		
		// 发送给service
		if(sMessenger != null)
		{
			try 
			{
				sMessenger.send(msg);
			} 
			catch (RemoteException e) 
			{
				e.printStackTrace();
			}	
		}
		
		// The request id is returned even when nothing was sent because the service was not
		// connected, so the caller cannot tell the two apart.
		return request.getRequestId();
	}
	
	/**
	 * Request-object variant of the dialog overloads; it sets the title before the message but
	 * otherwise behaves the same.
	 */
	protected int sendAction(CyberActionRequest request, int style, String title, String showMessage)
	{
		if(progressDlg == null)
			progressDlg = new ProgressDialog(this);
		
		progressDlg.setProgressStyle(style);
		progressDlg.setProgress(0);
		progressDlg.setTitle(title);
		progressDlg.setMessage(showMessage);
		progressDlg.setCancelable(false);
		progressDlg.setCanceledOnTouchOutside(false);
		progressDlg.show();
		
		return sendAction(request);
	}
		
	@Override
	protected void onStop() 
	{	
		super.onStop();
	}
	
	/**
	 * Tells the service to drop this id's reply channel before unbinding; the unregister message
	 * is skipped if the connection is already gone.
	 */
	protected void unbindService() 
	{
		if (serviceBound) 
		{
			Message msg = Message.obtain();
			msg.what    = CyberAppMessage.MW_V_C_UNBIND_MESSENGER;
			msg.obj     = id;
		
			// 发送给service
			if(sMessenger != null)
			{
				try 
				{
					sMessenger.send(msg);
				} 
				catch (RemoteException e) 
				{
					e.printStackTrace();
				}
			}
			
			// Unbinds through the same application context that was used for bindService.
			getApplicationContext().unbindService(serviceConnection);
			serviceBound = false;
		}
	}
	
	/**
	 * 刷新界面数据
	 */
	public void refreshUI(CyberActionResponse response)
	{
		// Three outcomes: progress of 100 or more hides the dialog; result code 0 or 1 below 100
		// updates the bar, and the text if the description is non-empty; any other code, such as
		// -1 from a failed task, hides it. Example: progress 40 with code 0 sets the bar to 40,
		// and progress 0 with code -1 hides the dialog.
		if(response.getProgress() >= 100)
		{
			if (progressDlg  != null && progressDlg.isShowing()) 
			{
				// hide, not dismiss, keeps the instance for the next sendAction.
				progressDlg.hide();
			}	
		}
		else if(response.getResultCode() == 1
				 || response.getResultCode() == 0)
		{
			if((response.getResultCode() == 1 || response.getResultCode() == 0) && progressDlg != null && progressDlg.isShowing())
			{	
				progressDlg.setProgress(response.getProgress());
				
				if(response.getProgressDesc() != null && response.getProgressDesc() != null && !response.getProgressDesc().equals(""))
					progressDlg.setMessage(response.getProgressDesc());
			}	
		}
		else
		{
			if (progressDlg  != null && progressDlg.isShowing()) 
			{
				progressDlg.hide();
			}	
		}
	}
	
	/**
	 * 取消请求操作
	 * @param requestId 请求ID
	 * @param actionCancel 用户取消时Call back接口
	 */
	protected void cancel(int requestId, CyberActionCancel actionCancel)
	{
		// Sends a three-item array in the order request id, screen id, callback; nothing happens
		// unless bound and connected.
		if (serviceBound) 
		{
			Message msg = Message.obtain();
			msg.what    = CyberAppMessage.MW_V_C_CANCEL_ACTION;
			msg.obj     = new Object[] {requestId, id, actionCancel};
		
			// 发送给service
			if(sMessenger != null)
			{
				try 
				{
					sMessenger.send(msg);
				} 
				catch (RemoteException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	protected void onDestroy()
	{
		// Unregisters and unbinds first; the dialog is then dismissed and nulled so its window is
		// released with the activity.
		unbindService();
		super.onDestroy();
		
		if(progressDlg != null)
		{
			progressDlg.dismiss();
			progressDlg = null;
		}	
	}
}
