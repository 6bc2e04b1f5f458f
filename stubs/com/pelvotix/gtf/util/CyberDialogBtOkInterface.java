/*
 * Stand-in for the counter-pay SDK's dialog OK callback (absent).
 */
package com.pelvotix.gtf.util;

public interface CyberDialogBtOkInterface {
	void btOkListener();
}
