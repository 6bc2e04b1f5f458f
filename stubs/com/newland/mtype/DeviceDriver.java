/*
 * Stand-in for the POS device driver's driver type (the SDK can't be had).
 */
package com.newland.mtype;

public interface DeviceDriver {
}
