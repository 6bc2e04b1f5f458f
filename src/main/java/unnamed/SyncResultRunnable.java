/*
 * Closes the waiting dialog and reports the outcome: on success, progress 100 with a success text,
 * the completion callback if set, and a contact count query; on failure, a message dialog and
 * closing the progress dialog.
 */
package unnamed;

/**
 * 类描述：同步结果处理任务
 */
class SyncResultRunnable implements Runnable{

	final ContactSyncManager2 manager;
	final boolean success;
	
	SyncResultRunnable(ContactSyncManager2 contactSyncManager,
			boolean success) {
		this.manager = contactSyncManager;
		this.success = success;
	}

	@Override
	public void run() {
		manager.waitingDialog.dismiss();
		if(success)
		{  
			manager.updateProgress(100, "同步成功");
			if(manager.syncCompleteListener != null) manager.syncCompleteListener.onComplete(); //同步完成回调接口
			// The returned count is not used here; the call still goes through getAuth and
			// ContactManager.
			manager.getContactCount();
		}else{
			manager.messageDialog.setMessage("\u036c同步失败");
			manager.messageDialog.show();
			if((manager.contentDialog != null) && (manager.contentDialog.isShowing())) manager.contentDialog.dismiss();
		}
	}
	
}
