/*
 * Stand-in for the POS device driver's listener given with the connection settings (the SDK can't
 * be had); no device is here to report to it.
 */
package com.newland.mtype.conn;

public interface InitListener {
}
