/*
 * Sets progress to 1 with a connecting text, which also opens the progress dialog if it is hidden.
 */
package unnamed;

/**
 * 类描述：正在连接中的进度显示任务
 */
class ConnectingRunnable implements Runnable{

	final ContactSyncManager2 manager;
	
	ConnectingRunnable(ContactSyncManager2 contactSyncManager) {
		this.manager = contactSyncManager;
	}

	@Override
	public void run() {
		manager.updateProgress(1f, "\u036c正在连接中...");
	}
	
}
