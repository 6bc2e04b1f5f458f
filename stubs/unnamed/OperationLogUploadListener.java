/*
 * Stand-in for the speech SDK's operation-log upload listener (absent): on the log manager's
 * thread, drops the uploaded lines from the log file when the server took them, and in any case
 * ends the upload so that the next one may start.
 */
package unnamed;

import com.iflytek.lingxisdk.LogFile;
import com.iflytek.lingxisdk.OperationLogManager;
import com.iflytek.lingxisdk.UploadListener;

public class OperationLogUploadListener implements UploadListener {
	private final OperationLogManager manager;

	public OperationLogUploadListener(OperationLogManager manager) {
		this.manager = manager;
	}

	@Override
	public void onUploadEnd(final boolean ok, final long uploadTime) {
		OperationLogManager.getHandler(manager).post(new Runnable() {
			@Override
			public void run() {
				LogFile file = OperationLogManager.getFileLog(manager);
				if (file == null || file.getLastUploadTime() != uploadTime) {
					return;
				}
				if (ok) {
					file.deleteLine2(file.getUploadCount());
				}
				file.setUploadCount(0);
				file.setLastUploadTime(0);
			}
		});
	}
}
