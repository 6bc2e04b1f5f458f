/*
 * Stand-in for the video billing SDK: the result of the SDK launch.
 */
package cn.valrerex.sdk.handler;

import cn.valrerex.sdk.bean.ClientInfo;

public interface LaunchHandler {

	void onResult(String code, String desc, String instanceId, ClientInfo clientInfo);
}
