/*
 * Runs one request's listener off the UI thread and reports through a Handler. doInBackground
 * calls handleAction and turns a null return or an exception into a response with result code -1.
 * notifyProgress posts interim responses marked 0, and onPostExecute re-stamps the final code,
 * setting progress to 100 on success, before posting the result message. cancelTask cancels the
 * task and asks the listener to stop, and then onCancelled runs the cancel callback in place of
 * onPostExecute.
 */
package com.nornetro.androidapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.nornetro.androidapp.action.CyberActionCancel;
import com.nornetro.androidapp.action.CyberActionListener;
import com.nornetro.androidapp.action.CyberActionRequest;
import com.nornetro.androidapp.action.CyberActionResponse;

/**
 * Action处理异步线程
 */
public class CyberAsyncTask extends AsyncTask<CyberActionRequest, CyberActionResponse, CyberActionResponse> 
{
	//上下文
    private Context context = null;
	//Handler
	private Handler handler = null;

	//用户取消时Call back接口
	private CyberActionCancel actionCancel = null;
	//请求对象
	private CyberActionRequest request  = null;
	
	/**
	 * Written in doInBackground and read in onPostExecute: 1 means success and -1 means failure.
	 */
	private int resultCode = 0;
	
	public CyberAsyncTask(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}
	
	public Context getContext() 
	{
		return context;
	}

	public void setContext(Context context) 
	{
		this.context = context;
	}

	public Handler getHander() 
	{
		return handler;
	}

	public void setHander(Handler hander) 
	{
		this.handler = hander;
	}
	
	public CyberActionCancel getActionCancel() 
	{
		return actionCancel;
	}

	public void setActionCancel(CyberActionCancel actionCancel) 
	{
		this.actionCancel = actionCancel;
	}

	@Override
	protected CyberActionResponse doInBackground(CyberActionRequest... params) 
	{
        // Only the first request is used; it is also kept for cancelTask and onCancelled.
        request = params[0];  
        CyberActionResponse ret = null;
        
        if(request != null)
		{
			CyberActionListener listener = request.getActionListener();
			try
			{
				// A null listener throws here and is handled by the catch below as a failure.
				ret = listener.handleAction(request, context);
				
				if(ret != null)
					ret.setResultCode(1); 
				else
				{
					ret = new CyberActionResponse(request);
					ret.setProgress(0);
					ret.setResultCode(-1);
					ret.setProgressDesc("任务执行结果返回为空！");
				}
				
				resultCode = ret.getResultCode();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				resultCode = -1;
				
				ret = new CyberActionResponse(request);
				ret.setProgress(0);
				
				// Only the codes 0 and 1 are turned into -1, so any other code already on the
				// response stays as it is.
				if(ret.getResultCode() == 1 
				   || ret.getResultCode() == 0)	
					ret.setResultCode(-1);
				
				if(ret.getExcp() == null)
				    ret.setExcp(e);
				
				if(ret.getProgressDesc() == null)
				    ret.setProgressDesc(e.toString());
			}
        }

        return ret;
	}
	
	public void notifyProgress(CyberActionResponse response)
	{
		if(response != null)
		{
			// Code 0 marks an interim update, which refreshUI treats as a bar update rather than a
			// close.
			response.setResultCode(0); 
			Message msg = Message.obtain();
			msg.what    = CyberAppMessage.MW_M_C_NOTIFY_PROGRESS;
			msg.obj     = response;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onPostExecute(CyberActionResponse result) 
	{
		if(result != null)
		{
			// The background result overrides whatever the listener left on the response. Example:
			// a success gets code 1 and progress 100, so refreshUI hides the dialog.
			result.setResultCode(resultCode); 
			
			if(resultCode == 1)
			    result.setProgress(100);
		}
		
		Message msg = Message.obtain();
		msg.what    = CyberAppMessage.MW_M_C_NOTIFY_ACTION_RESULT;
		msg.obj     = result;
		// Sent even when result is null, which happens for a null request.
		handler.sendMessage(msg);
	}
	
	@Override
	protected void onCancelled(CyberActionResponse result) 
	{
		if(actionCancel != null)
		{
			try
			{
				actionCancel.onCancel(request, context);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}
	}
	
	public void cancelTask()
	{
		// cancel(false) does not interrupt the worker thread; stopping the work is left to the
		// listener's cancelAction.
		super.cancel(false);
		if(request == null)
			return;
		CyberActionListener listener = request.getActionListener();
		if(listener != null)
			listener.cancelAction(request, context);
	}
}
