/*
 * Stand-in for the cloud-storage SDK core (not served): an operation on the local cloud. exec()
 * runs it on the SDK's worker thread; its listener hears the outcome there (an error event gives
 * the error name and description in paramString; a success the values the work left in
 * successParam).
 */
package com.huawei.mcs;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsResult;
import com.huawei.mcs.api.base.McsStatus;

abstract class LocalOperation implements McsOperation {
	final McsResult result = new McsResult();
	final McsParam successParam = new McsParam();
	volatile McsStatus status = McsStatus.waitting;

	@Override
	public void exec() {
		status = McsStatus.pendding;
		LocalCloud.submit(new Runnable() {
			@Override
			public void run() {
				McsError error;
				status = McsStatus.running;
				try {
					error = doWork();
				} catch (Exception e) {
					result.mcsDesc = e.toString();
					error = McsError.sdkInnerError;
				}
				result.mcsError = error;
				status = error == null ? McsStatus.succeed : McsStatus.failed;
				McsParam param = error == null ? successParam : new McsParam();
				if (error != null) {
					param.paramString = new String[] { error.name(), result.mcsDesc };
				}
				report(error == null ? McsEvent.success : McsEvent.error, param);
			}
		});
	}

	@Override
	public McsStatus status() {
		return status;
	}

	@Override
	public McsResult result() {
		return result;
	}

	/** Does the operation's work; null when it succeeded, else the error. */
	abstract McsError doWork() throws Exception;

	/** Ends the work with an error and its description. */
	McsError fail(McsError error, String desc) {
		result.mcsDesc = desc;
		return error;
	}

	/** Tells the operation's listener. */
	abstract void report(McsEvent event, McsParam param);
}
