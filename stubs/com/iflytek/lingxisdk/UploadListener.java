/* Stand-in for a missing part of the speech SDK: told when an upload of operation-log lines ends. */
package com.iflytek.lingxisdk;

public interface UploadListener {
	/** ok: the log server took the lines; uploadTime: what Uploader.upload returned for them. */
	void onUploadEnd(boolean ok, long uploadTime);
}
