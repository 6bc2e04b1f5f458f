/*
 * Stand-in for the POS device driver's firmware update answer (the SDK can't be had).
 */
package com.newland.mtype.module.common.manage;

public interface UpdateAppOrFirmwareResult {
}
