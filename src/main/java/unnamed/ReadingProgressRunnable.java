/*
 * Sets progress to 50 with a text saying reading is done and the server's response is awaited.
 */
package unnamed;

/**
 * 类描述：读取联系人完毕后更新进度的任务
 */
class ReadingProgressRunnable implements Runnable {

	final ContactSyncManager2 manager;

	ReadingProgressRunnable(ContactSyncManager2 contactSyncManager) {
		this.manager = contactSyncManager;
	}

	@Override
	public void run() {
		manager.updateProgress(50f, "读取完毕，提交数据，等待服务器响应...");
	}
	
}
