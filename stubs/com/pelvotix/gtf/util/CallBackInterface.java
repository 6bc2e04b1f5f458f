/*
 * Stand-in for the counter-pay SDK's reply callback (absent): run when the pay server's reply succeeded.
 */
package com.pelvotix.gtf.util;

public interface CallBackInterface {
	void generalIntefaceMethod();
}
