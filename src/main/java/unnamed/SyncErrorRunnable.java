/*
 * Handles a sync exception on the manager's thread: an IOException switches the ContactManager
 * retry flag off, and for every exception the waiting dialog closes and a generic error message is
 * shown.
 */
package unnamed;

import com.chinamobile.icloud.im.sync.platform.ContactManager;

import java.io.IOException;

/**
 * 类描述：同步过程中异常的处理任务
 */
class SyncErrorRunnable implements Runnable {

	final ContactSyncManager2 manager;
	final Exception error;
	
	SyncErrorRunnable(ContactSyncManager2 contactSyncManager,
			Exception exception) {
		this.manager = contactSyncManager;
		this.error = exception; 
	}

	@Override
	public void run() {
		// 网络等IO异常时停止重试
		if((error instanceof IOException))
			ContactManager.getInstance().setRetry(false);
		manager.waitingDialog.dismiss();
		manager.messageDialog.setMessage("出现异常了！");
		manager.messageDialog.show();
	}
	
}
