/*
 * Stand-in for the POS device driver's printer module (the SDK can't be had).
 */
package com.newland.mtype.module.common.printer;

import java.util.concurrent.TimeUnit;

public interface Printer {
	PrinterStatus getStatus();

	void init();

	void print(String text, int timeout, TimeUnit unit);
}
