/*
 * Stand-in for the video billing SDK: the end of init (anonymous login).
 */
package cn.valrerex.sdk.core.handler;

import cn.valrerex.sdk.core.ValreRexCoreSdk;

public interface ValreRexCoreHandler {

	/** sdk is the ready SDK, or null when init failed. */
	void initCallback(String code, String desc, ValreRexCoreSdk sdk);
}
