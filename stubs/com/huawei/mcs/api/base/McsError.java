/* Stand-in for the cloud-storage SDK core (not served): the errors an operation ends with. */
package com.huawei.mcs.api.base;

public enum McsError {
	McsError,
	NotLogin,
	NotPermite,
	Timeout,
	SocketError,
	HttpError,
	ServerError,
	FsNotSynced,
	FsNotFound,
	FsChanged,
	FsTooBig,
	FsFileExists,
	LocalFileExist,
	LocalFileNotFound,
	IllegalInputParam,
	IllegalOutputParam,
	xmlParseError,
	stateError,
	resumeTaskIdNotExsit,
	newTaskExist,
	SyncTokenNotChanged,
	sdkInnerError,
	notConfiged
}
