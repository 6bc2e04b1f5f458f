/*
 * Checks whether an operation fits a task's current status: the result starts as true and each
 * status case turns it false only for the operations that status forbids.
 */
package com.huawei.mcs.base.state;

import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.constant.Constant.McsOperation;

public class McsStateManager {
	public static boolean matchState(McsOperation operation, McsStatus status) {
		boolean match = true;
		switch (status) {
		case paused:
		case failed:
			// For example, pausing a task that is already paused or failed gives false, while
			// start, cancel and init still give true.
			if (operation == McsOperation.pause || operation == McsOperation.hungup) {
				match = false;
			}
			break;
		case canceled:
			if (operation == McsOperation.pause || operation == McsOperation.cancel || operation == McsOperation.hungup) {
				match = false;
			}
			break;
		case pendding:
			if (operation == McsOperation.hungup) {
				match = false;
			}
			break;
		case running:
			if (operation == McsOperation.start || operation == McsOperation.init) {
				match = false;
			}
			break;
		case succeed:
			if (operation == McsOperation.start || operation == McsOperation.pause || operation == McsOperation.cancel || operation == McsOperation.hungup) {
				match = false;
			}
			break;
		case waitting:
			break;
		// Statuses with no case here, unlike waitting, reject every operation.
		default:
			match = false;
			break;
		}
		return match;
	}
}
