/*
 * Stand-in for the video billing SDK: the result of the OAuth page.
 */
package cn.valrerex.sdk.user.auth;

import android.os.Bundle;

public interface AuthHandler {

	/** userId, accessToken, expirein, usernum; or "code" on failure. */
	void onComplete(Bundle values);
}
