/*
 * Stand-in for a missing part of the bundled app framework: the service side of the screens'
 * messages. It keeps each screen's reply messenger by screen id, turns an action request into
 * its handler (class named for the action in cyber/actionHandler.properties) run by a
 * CyberActionTask through the runner, forwards the task's progress and result to the screen
 * that asked, and cancels a running task on request.
 */
package com.nornetro.androidapp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.nornetro.androidapp.action.CyberActionCancel;
import com.nornetro.androidapp.action.CyberActionListener;
import com.nornetro.androidapp.action.CyberActionListnerImpl;
import com.nornetro.androidapp.action.CyberActionRequest;
import com.nornetro.androidapp.action.CyberActionResponse;
import com.nornetro.androidapp.classload.CyberClassManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import unnamed.CyberActionTask;

public class CyberServiceHandler extends Handler {
	private final CyberService service;
	private CyberServiceActionRunner runner;
	private Properties actionHandlerProp = new Properties();
	private final Map<Integer, CyberActionTask> running = new HashMap<Integer, CyberActionTask>();

	public CyberServiceHandler(CyberService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	public void setRunner(CyberServiceActionRunner runner) {
		this.runner = runner;
	}

	public void setActionHandlerProp(Properties prop) {
		this.actionHandlerProp = prop;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case CyberAppMessage.MW_V_C_BIND_MESSENGER:
			service.aMessagers.put((String) msg.obj, msg.replyTo);
			break;
		case CyberAppMessage.MW_V_C_UNBIND_MESSENGER:
			service.aMessagers.remove(msg.obj);
			break;
		case CyberAppMessage.MW_V_C_ACTION:
		case CyberAppMessage.MW_R_C_ACTION:
			startAction((CyberActionRequest) msg.obj);
			break;
		case CyberAppMessage.MW_M_C_NOTIFY_PROGRESS:
			reply(CyberAppMessage.MW_C_V_NOTIFY_PROGRESS, (CyberActionResponse) msg.obj);
			break;
		case CyberAppMessage.MW_M_C_NOTIFY_ACTION_RESULT:
			CyberActionResponse result = (CyberActionResponse) msg.obj;
			if (result != null) {
				running.remove(result.getRequest().getRequestId());
			}
			reply(CyberAppMessage.MW_C_V_NOTIFY_ACTION_RESULT, result);
			break;
		case CyberAppMessage.MW_V_C_CANCEL_ACTION:
			Object[] cancel = (Object[]) msg.obj;
			CyberActionTask task = running.remove((Integer) cancel[0]);
			if (task != null) {
				task.setCancelCallback((CyberActionCancel) cancel[2]);
				task.cancelTask();
			}
			break;
		default:
			super.handleMessage(msg);
		}
	}

	/** Called on the runner's thread: the task starts on this handler's (main) thread. */
	public void dispatchAction(final CyberActionRequest request, final CyberActionTask task) {
		post(new Runnable() {
			@Override
			public void run() {
				task.execute(new CyberActionRequest[] { request });
			}
		});
	}

	private void startAction(CyberActionRequest request) {
		if (request == null) {
			return;
		}
		String className = actionHandlerProp.getProperty(request.getActionName());
		try {
			if (className == null) {
				throw new ClassNotFoundException("no handler for action " + request.getActionName());
			}
			CyberClassManager ccm = classManager();
			CyberActionListener listener = (CyberActionListener) ccm.newInstance(className.trim());
			request.setActionListener(listener);
			CyberActionTask task = new CyberActionTask(service, this);
			if (listener instanceof CyberActionListnerImpl) {
				((CyberActionListnerImpl) listener).setAsyncTask(task);
			}
			running.put(request.getRequestId(), task);
			runner.enqueue(request, task);
		} catch (Exception e) {
			CyberActionResponse failed = new CyberActionResponse(request);
			failed.setResultCode(CyberActionResponse.RESULT_ERROR);
			failed.setExcp(e);
			failed.setProgressDesc(e.toString());
			reply(CyberAppMessage.MW_C_V_NOTIFY_ACTION_RESULT, failed);
		}
	}

	private CyberClassManager classManager() {
		CyberApplication app = CyberApplication.getInstance();
		CyberClassManager ccm = app == null ? null : (CyberClassManager) app.getParam("CyberClassManager");
		if (ccm == null) {
			ccm = new CyberClassManager();
			if (app != null) {
				app.setParam("CyberClassManager", ccm);
			}
		}
		return ccm;
	}

	private void reply(int what, CyberActionResponse response) {
		if (response == null) {
			return;
		}
		Messenger screen = service.aMessagers.get(response.getActivityId());
		if (screen == null) {
			return;
		}
		Message m = Message.obtain();
		m.what = what;
		m.obj = response;
		try {
			screen.send(m);
		} catch (RemoteException e) {
			service.aMessagers.remove(response.getActivityId());
		}
	}
}
