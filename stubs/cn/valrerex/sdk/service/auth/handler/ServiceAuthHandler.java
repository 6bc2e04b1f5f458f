/*
 * Stand-in for the video billing SDK: the result of a play authorisation (AuthInfo carries the play URL).
 */
package cn.valrerex.sdk.service.auth.handler;

import cn.valrerex.sdk.service.auth.bean.AuthInfo;
import cn.valrerex.sdk.service.auth.bean.PlayExtResponse;

public interface ServiceAuthHandler {

	void onResult(String code, String desc, AuthInfo authInfo, PlayExtResponse playExtResponse);
}
