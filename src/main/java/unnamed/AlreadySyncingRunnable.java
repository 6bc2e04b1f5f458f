/*
 * Posted when the library reports a sync already running; closes the waiting dialog and shows a
 * message that a task is in progress.
 */
package unnamed;

/**
 * 类描述：已有正在执行的联系人同步时的提示任务
 */
class AlreadySyncingRunnable implements Runnable{

	final ContactSyncManager2 manager;
	
	AlreadySyncingRunnable(ContactSyncManager2 contactSyncManager) { 
		this.manager = contactSyncManager;
	}

	@Override
	public void run() {
		manager.waitingDialog.dismiss();
		manager.messageDialog.setMessage("已有进行中的任务");
		manager.messageDialog.show();
	}
	
}
