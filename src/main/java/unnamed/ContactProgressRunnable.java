/*
 * Maps a progress callback onto one overall percentage: each action code owns a band, 16 from 10
 * to 50, 17 from 50 to 80, 18 from 80 to 95 and 19 from 95 to 100, and current/total picks the
 * point inside that band; any other code is only logged.
 */
package unnamed;

import android.util.Log;

/**
 * 类描述：按同步阶段更新联系人同步进度的任务
 */
class ContactProgressRunnable implements Runnable{

	final ContactSyncManager2 manager;
	final int progressAction;
	final int current;
	final int total;
	
	ContactProgressRunnable(ContactSyncManager2 contactSyncManager, int action,
			int current, int total) {
		this.manager = contactSyncManager;
		this.progressAction = action;
		this.current = current;
		this.total = total;
	}

	@Override
	public void run() {
		Log.e("contact_Action", progressAction+"");
		// 根据同步阶段换算总进度
		if (progressAction == 17) 
		{			
			// For example, action 17 with 5 of 10 gives 50 + 0.5 × 30 = 65, which updateProgress
			// truncates to 65.
			float value = 50f + (((float) (current)) / (float) total) * 30f;
			manager.updateProgress(value, "正在写入联系人");
		}else if (progressAction == 18) 
		{
			float value = 80f + (((float) (current)) / (float) total) * 15f;
			manager.updateProgress(value, "正在写入联系人");
		}else if (progressAction == 19) 
		{
			float value = 95f + (((float) (current)) / (float) total) * 5f;
			manager.updateProgress(value, "正在删除联系人");
		}else if (progressAction == 16) 
		{
			float value = 10f + (((float) (current)) / (float) total) * 40f;
			manager.updateProgress(value, "正在读取联系人");
		}  
	}
	
}
