package com.chinamobile.mcloud.api.base;

/**
 * The errors of a cloud operation; McloudBaseAdapterEnum maps the same-named McsError constants.
 */
public enum McloudError {
	Timeout, SocketError, HttpError, ServerError, FsNotSynced, FsNotFound, FsChanged, FsTooBig, FsFileExists,
	LocalFileExist, LocalFileNotFound, IllegalInputParam, IllegalOutputParam, xmlParseError, stateError,
	resumeTaskIdNotExsit, newTaskExist, SyncTokenNotChanged, sdkInnerError, notConfiged
}
