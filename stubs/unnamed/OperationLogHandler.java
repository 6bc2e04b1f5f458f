/*
 * Stand-in for the speech SDK's operation-log handler (absent): runs the log manager's work on its
 * own thread: 0 sets up the log file and uploader, 1 and 2 write the waiting lines to the file,
 * 3 uploads the file.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.lingxisdk.OperationLogManager;

public class OperationLogHandler extends Handler {
	private final OperationLogManager manager;

	public OperationLogHandler(OperationLogManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			OperationLogManager.initUploader(manager);
			break;
		case 1:
		case 2:
			OperationLogManager.handleFlush(manager);
			break;
		case 3:
			OperationLogManager.uploadLog(manager);
			break;
		default:
			break;
		}
	}
}
