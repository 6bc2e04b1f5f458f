/*
 * Callback pair reporting a relogin's outcome, passing the response string on success.
 */
package com.cmcc.mocam.publiclib.data;

public interface ReloginCallback {
	public void ReloginSuccess(String response);

	public void Reloginfail();
}
