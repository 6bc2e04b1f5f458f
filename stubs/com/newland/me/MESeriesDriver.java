/*
 * Stand-in for the POS device driver's ME-series driver (the SDK can't be had): names the driver;
 * no device is here.
 */
package com.newland.me;

import com.newland.mtype.DeviceDriver;

public class MESeriesDriver implements DeviceDriver {
}
