/*
 * Fragment counterpart of the activity base: in onStart it takes the host activity's contexts,
 * starts and binds the app's inner service, and sets up a CyberFragmentHandler-backed reply
 * Messenger. When the connection arrives it registers that Messenger under the class-name id and
 * calls initComplete. The fragmentSendAction overloads wrap work in CyberActionRequest messages,
 * optionally behind a shared non-cancelable progress dialog. Replies reach refreshUI through the
 * handler, which updates or hides the dialog. onDestroy unregisters, unbinds and dismisses the
 * dialog.
 */
package com.nornetro.androidapp;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;

import com.nornetro.androidapp.action.CyberActionCancel;
import com.nornetro.androidapp.action.CyberActionRequest;
import com.nornetro.androidapp.action.CyberActionResponse;

import java.io.Serializable;

/**
 * 应用程序Fragment类
 */
public class CyberActivityFragment extends Fragment implements CyberRefreshUI
{
	/**
	 * Null until the service connects and after a disconnect; sends made while it is null are
	 * dropped.
	 */
	protected Messenger sMessenger          = null;
	/**
	 * Controls whether unbindService and cancel act; set to true in onStart and updated by the
	 * connection callbacks.
	 */
	private   boolean   serviceBound        = false;
	
	/**
	 * Reply channel passed as replyTo so the service can post progress and results to aHandler.
	 */
	protected Messenger aMessenger          = null;
	protected CyberFragmentHandler aHandler = null;
	
	//进度条显示
	protected ProgressDialog progressDlg    = null;
	//界面ID
	protected String id                     = getClass().getName();
	/**
	 * Host activity, set only in onStart; the dialog overloads that use it need onStart to have
	 * run first.
	 */
	protected Context mContext              = null;
	/**
	 * Application context used for start, bind, unbind and stop, so those calls don't depend on
	 * the activity's context.
	 */
	protected Context mAppContext           = null;
	
	/**
	 * Cached in onStart to build the bind action string.
	 */
	private String packageName              = null;
	
	private ServiceConnection serviceConnection = new ServiceConnection() 
	{
		// Registers the reply Messenger with the service, then runs initComplete, so subclasses
		// can send actions from that hook.
		public void onServiceConnected(ComponentName className, IBinder service) 
		{	
			sMessenger = new Messenger(service);
			serviceBound = true;
			
			if(aMessenger != null)
			{
				Message msg   = Message.obtain();
				msg.what      = CyberAppMessage.MW_V_C_BIND_MESSENGER;
				// replyTo carries the reply channel and obj the fragment's id, the same id used by
				// later requests and by unregistering.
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
				// Exceptions from the subclass hook are logged rather than thrown out of the
				// framework callback.
				initComplete();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}

		public void onServiceDisconnected(ComponentName className) 
		{
			// Later sends become no-ops until the next connection.
			sMessenger = null;
			serviceBound = false;
			
		}
	};
	
	/**
	 * Runs on every start of the fragment, so the handler, reply Messenger, start request and bind
	 * are all repeated each time.
	 */
	@Override
	public void onStart() 
	{
		super.onStart();
		
		mContext    = getActivity();
		mAppContext = mContext.getApplicationContext();
		packageName = mContext.getPackageName();
		
		aHandler   = new CyberFragmentHandler(this);
		aMessenger = new Messenger(aHandler);
		
		// Starting as well as binding keeps the service alive after this fragment unbinds, until
		// fragmentStopService is called.
		Intent intent = new Intent();
		intent.setAction(packageName + CyberAppMessage.INTENT_V_C_BIND);
		intent.setPackage(packageName);
		mAppContext.startService(intent);
		
		CyberApplication app = CyberApplication.getInstance();
		app.init(mContext);
		
		// The bind uses the same package-qualified action the service checks in onBind.
		Intent binderIntent = new Intent();
		binderIntent.setAction(packageName + CyberAppMessage.INTENT_V_C_BIND);
		binderIntent.setPackage(packageName);
		// 绑定服务
		mAppContext.bindService(binderIntent, serviceConnection, Context.BIND_AUTO_CREATE); 
		// Set without looking at bindService's result, so unbindService and cancel treat the
		// fragment as bound from here on.
		serviceBound = true;
	}
	
	/**
	 * Stops the started service; it keeps running while other clients are still bound.
	 */
	protected void fragmentStopService()
	{
		Intent sintent = new Intent();
		sintent.setAction(packageName + CyberAppMessage.INTENT_V_C_BIND);
		sintent.setPackage(packageName);
		mAppContext.stopService(sintent);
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
	protected int fragmentSendAction(String actionName, Serializable requestData)
	{
		// The request carries this fragment's id; the returned value is the request's id for use
		// with cancel.
		CyberActionRequest request = new CyberActionRequest(actionName, id);
		request.setRequestData(requestData);
		
		return fragmentSendAction(request);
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
	protected int fragmentSendAction(Context context, String actionName, Serializable requestData, int style, String title, String showMessage)
	{
		// One dialog instance is shared across calls, created on first use with the given context.
		if(progressDlg == null)
			progressDlg = new ProgressDialog(context);
		
		progressDlg.setProgressStyle(style);
		progressDlg.setProgress(0);
		progressDlg.setMessage(showMessage);
		progressDlg.setTitle(title);
		// Not closable by the user; only refreshUI or onDestroy hides it.
		progressDlg.setCancelable(false);
		progressDlg.setCanceledOnTouchOutside(false);
		progressDlg.show();
		
		return fragmentSendAction(actionName, requestData);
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
	protected int fragmentSendAction(String actionName, Serializable requestData, int style, String title, String showMessage)
	{
		// Same as above, with the host activity as the dialog context.
		if(progressDlg == null)
			progressDlg = new ProgressDialog(mContext);
		
		progressDlg.setProgressStyle(style);
		progressDlg.setProgress(0);
		progressDlg.setMessage(showMessage);
		progressDlg.setTitle(title);
		progressDlg.setCancelable(false);
		progressDlg.setCanceledOnTouchOutside(false);
		progressDlg.show();
		
		return fragmentSendAction(actionName, requestData);
	}
	
	/**
	 * 发送请求Action
	 * @param request 请求对象
	 * @return 请求ID
	 */
	protected int fragmentSendAction(CyberActionRequest request)
	{
		// The fragment id is applied only if the request has none, so a request tagged elsewhere
		// keeps its owner.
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
		
		// Returned even if the message was dropped because the service was not connected.
		return request.getRequestId();
	}
	
	/**
	 * Request-object variant that shows the shared dialog before sending.
	 */
	protected int fragmentSendAction(CyberActionRequest request, int style, String title, String showMessage)
	{
		if(progressDlg == null)
			progressDlg = new ProgressDialog(mContext);
		
		progressDlg.setProgressStyle(style);
		progressDlg.setProgress(0);
		progressDlg.setTitle(title);
		progressDlg.setMessage(showMessage);
		progressDlg.setCancelable(false);
		progressDlg.setCanceledOnTouchOutside(false);
		progressDlg.show();
		
		return fragmentSendAction(request);
	}
		
	@Override
	public void onStop() 
	{	
		super.onStop();
	}
	
	/**
	 * Sends the unregister message first, if still connected, then unbinds through the same
	 * application context used to bind.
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
			
			mAppContext.unbindService(serviceConnection);
			serviceBound = false;
		}
	}
	
	/**
	 * 刷新界面数据
	 */
	public void refreshUI(CyberActionResponse response)
	{
		// Progress of 100 or more hides the dialog; code 0 or 1 below 100 sets the bar, and the
		// text when the description is non-empty; other codes, such as -1 on failure, hide it.
		// Example: progress 70 with code 1 sets the bar to 70.
		if(response.getProgress() >= 100)
		{
			if (progressDlg  != null && progressDlg.isShowing()) 
			{
				// hide keeps the instance for reuse by the next send.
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
		// The payload is ordered request id, fragment id, callback; the message is sent only when
		// bound and connected.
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
	
	@Override
	public void onDestroy()
	{
		// Unbinds before super.onDestroy, then dismisses and drops the dialog so it does not
		// outlive the fragment.
		unbindService();
		super.onDestroy();
		
		if(progressDlg != null)
		{
			progressDlg.dismiss();
			progressDlg = null;
		}	
	}
}
