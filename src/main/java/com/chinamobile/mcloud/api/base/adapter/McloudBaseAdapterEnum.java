/*
 * Translates status values from the com.huawei.mcs base enums into the matching
 * com.chinamobile.mcloud base enums, so callers of this API see only the mcloud types. Each of the
 * three static methods is independent, keeps no state and needs no call order; each maps a
 * constant to the target constant of the same name.
 */
package com.chinamobile.mcloud.api.base.adapter;

import com.chinamobile.mcloud.api.base.McloudError;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudStatus;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsStatus;

public class McloudBaseAdapterEnum {

	/**
	 * Maps an McsError by name, case by case; for example McsError.FsTooBig yields
	 * McloudError.FsTooBig.
	 */
	public static McloudError error(McsError e) {
		// Starting at null means both a null argument and any constant without a case below fall
		// through to a null return.
		McloudError result = null;
		// The guard is required because switching on a null enum reference throws
		// NullPointerException.
		if (e != null) {
			switch (e) {
			case Timeout:
				result = McloudError.Timeout;
				break;
			case SocketError:
				result = McloudError.SocketError;
				break;
			case HttpError:
				result = McloudError.HttpError;
				break;
			case ServerError:
				result = McloudError.ServerError;
				break;
			case FsNotSynced:
				result = McloudError.FsNotSynced;
				break;
			case FsNotFound:
				result = McloudError.FsNotFound;
				break;
			case FsChanged:
				result = McloudError.FsChanged;
				break;
			case FsTooBig:
				result = McloudError.FsTooBig;
				break;
			case FsFileExists:
				result = McloudError.FsFileExists;
				break;
			case LocalFileExist:
				result = McloudError.LocalFileExist;
				break;
			case LocalFileNotFound:
				result = McloudError.LocalFileNotFound;
				break;
			case IllegalInputParam:
				result = McloudError.IllegalInputParam;
				break;
			case IllegalOutputParam:
				result = McloudError.IllegalOutputParam;
				break;
			// Case labels must match the source enum's constant names exactly, lowercase ones
			// included, or this will not compile.
			case xmlParseError:
				result = McloudError.xmlParseError;
				break;
			case stateError:
				result = McloudError.stateError;
				break;
			case resumeTaskIdNotExsit:
				result = McloudError.resumeTaskIdNotExsit;
				break;
			case newTaskExist:
				result = McloudError.newTaskExist;
				break;
			case SyncTokenNotChanged:
				result = McloudError.SyncTokenNotChanged;
				break;
			case sdkInnerError:
				result = McloudError.sdkInnerError;
				break;
			case notConfiged:
				result = McloudError.notConfiged;
				break;
			}
		}
		return result;
	}

	/**
	 * Maps an McsEvent the same way; for example McsEvent.sub_started yields
	 * McloudEvent.sub_started, and null stays null.
	 */
	public static McloudEvent event(McsEvent event) {
		McloudEvent result = null;
		if (event != null) {
			switch (event) {
			case success:
				result = McloudEvent.success;
				break;
			case error:
				result = McloudEvent.error;
				break;
			case progress:
				result = McloudEvent.progress;
				break;
			case canceled:
				result = McloudEvent.canceled;
				break;
			case paused:
				result = McloudEvent.paused;
				break;
			case resumed:
				result = McloudEvent.resumed;
				break;
			case started:
				result = McloudEvent.started;
				break;
			case pendding:
				result = McloudEvent.pendding;
				break;
			case sub_started:
				result = McloudEvent.sub_started;
				break;
			}
		}
		return result;
	}

	/**
	 * Maps an McsStatus the same way; for example McsStatus.waitting yields McloudStatus.waitting.
	 */
	public static McloudStatus status(McsStatus status) {
		McloudStatus result = null;
		if (status != null) {
			switch (status) {
			case waitting:
				result = McloudStatus.waitting;
				break;
			case running:
				result = McloudStatus.running;
				break;
			case pendding:
				result = McloudStatus.pendding;
				break;
			case succeed:
				result = McloudStatus.succeed;
				break;
			case paused:
				result = McloudStatus.paused;
				break;
			case canceled:
				result = McloudStatus.canceled;
				break;
			case failed:
				result = McloudStatus.failed;
				break;
			}
		}
		// Callers must handle null, which means either no input or an unmapped constant.
		return result;
	}
}
