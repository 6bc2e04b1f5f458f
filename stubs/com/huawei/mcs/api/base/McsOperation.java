/*
 * Stand-in for the cloud-storage SDK core (not served): one operation. exec() runs it on the SDK's
 * worker thread; its listener hears the outcome there, and result() tells it afterwards.
 */
package com.huawei.mcs.api.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class McsOperation {
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();

	public final McsResult result = new McsResult();
	public volatile McsStatus status = McsStatus.waitting;

	public void exec() {
		status = McsStatus.pendding;
		worker.execute(new Runnable() {
			@Override
			public void run() {
				status = McsStatus.running;
				McsError error = doWork();
				result.mcsError = error;
				status = error == null ? McsStatus.succeed : McsStatus.failed;
				McsParam param = new McsParam();
				if (error != null) {
					param.paramString = new String[] { error.name(), result.mcsDesc };
				}
				report(error == null ? McsEvent.success : McsEvent.error, param);
			}
		});
	}

	public McsResult result() {
		return result;
	}

	/** Does the operation's work; null when it succeeded, else the error. */
	protected abstract McsError doWork();

	/** Tells the operation's listener. */
	protected abstract void report(McsEvent event, McsParam param);
}
