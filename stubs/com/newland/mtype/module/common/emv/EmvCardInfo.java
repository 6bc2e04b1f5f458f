/*
 * Stand-in for the POS device driver's card account information (the SDK can't be had).
 */
package com.newland.mtype.module.common.emv;

public interface EmvCardInfo {
}
