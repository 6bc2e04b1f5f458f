/*
 * Stand-in for the video billing SDK: the SDK's entry: launch reports the app to the server (ValreRexSdkService).
 */
package cn.valrerex.sdk;

import android.content.Context;

import cn.valrerex.sdk.handler.LaunchHandler;
import cn.valrerex.sdk.service.ValreRexSdkService;

public class ValreRexSdk {

	private final ValreRexSdkService service = new ValreRexSdkService();

	public void launch(Context context, LaunchHandler launchHandler) {
		service.launch(context, launchHandler);
	}
}
