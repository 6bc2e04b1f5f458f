/*
 * Stand-in for the video billing SDK: what a request's caller hears: the reply's JSON, or a result code and text.
 */
package cn.valrerex.sdk.common.net;

import com.alibaba.fastjson.JSONObject;

public abstract class MGHttpResponseHandler {

	public abstract void onSuccess(JSONObject object);

	public abstract void onFailure(String resultCode, String resultDesc);
}
