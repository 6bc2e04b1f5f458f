/*
 * Stand-in for the counter-pay SDK's dialog Cancel callback (absent).
 */
package com.pelvotix.gtf.util;

public interface CyberDialogBtCancelInterface {
	void cancelBtListner();
}
