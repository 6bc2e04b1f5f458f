/* Stand-in for a missing part of the speech SDK: sends operation-log lines to the log server. */
package com.iflytek.lingxisdk;

import java.util.List;

public interface Uploader {
	/** Starts sending the lines; gives the (nonzero) time of this upload, reported again to the listener when it ends. */
	long upload(List lines);
}
