/* Stand-in for a missing part of the speech SDK: the answer to a cloud request (errorCode 0 with a result, else an error). */
package com.iflytek.lingxisdk;

public interface ResultCallback {
	void onResult(int errorCode, Result2 result, long requestId, int type);
}
