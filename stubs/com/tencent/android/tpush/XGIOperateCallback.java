/* Stand-in for the XG push SDK (not served): the callback of a push register/unregister call. */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
