/*
 * Stand-in for the POS device driver's printer state (the SDK can't be had).
 */
package com.newland.mtype.module.common.printer;

public interface PrinterStatus {
}
