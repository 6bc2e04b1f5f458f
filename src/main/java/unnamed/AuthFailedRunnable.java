/*
 * Runs on the manager's handler after an auth session attempt and reacts only when the Auth result
 * code is 0, swapping the waiting dialog for a prompt to log in again; other codes leave both
 * dialogs as they are.
 */
package unnamed;

import com.chinamobile.icloud.im.sync.model.Auth;

/**
 * 类描述：验证授权失败的处理任务
 */
class AuthFailedRunnable implements Runnable{

	final ContactSyncManager2 manager;
	final Auth auth;
	
	AuthFailedRunnable(ContactSyncManager2 contactSyncManager,
			Auth auth) {
		this.manager = contactSyncManager;
		this.auth = auth;
	}

	@Override
	public void run() {
		// 结果代码为0时提示连接失败
		if(auth.getResult_code() == 0)
		{
			manager.waitingDialog.dismiss();
			manager.messageDialog.setMessage("连接失败，请确定是否登录，过期请重新登录");
			manager.messageDialog.show();
		}
	}
	
}
