/*
 * Stand-in for the carrier billing SDK (com.migu.sdk.api): the result of a phone-bill payment (flag 1 = paid).
 */
package com.migu.sdk.api;

public class PayCallBack {

	public interface IPayCallback {
		void onResult(int flag, String resultCode, String message);
	}
}
