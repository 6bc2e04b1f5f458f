/*
 * Stand-in for the cloud-storage SDK core (not served): an operation on the local cloud. exec()
 * runs it on the SDK's worker thread; its listener hears the outcome there (an error event gives
 * the error name and description in paramString).
 */
package com.huawei.mcs;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class LocalOperation implements McsOperation {
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();

	final McsResult result = new McsResult();

	@Override
	public void exec() {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				McsError error = doWork();
				result.mcsError = error;
				McsParam param = new McsParam();
				if (error != null) {
					param.paramString = new String[] { error.name(), result.mcsDesc };
				}
				report(error == null ? McsEvent.success : McsEvent.error, param);
			}
		});
	}

	@Override
	public McsResult result() {
		return result;
	}

	/** Does the operation's work; null when it succeeded, else the error. */
	abstract McsError doWork();

	/** Tells the operation's listener. */
	abstract void report(McsEvent event, McsParam param);
}
