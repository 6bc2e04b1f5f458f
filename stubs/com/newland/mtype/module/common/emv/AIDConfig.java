/*
 * Stand-in for the POS device driver's application (AID) settings (the SDK can't be had).
 */
package com.newland.mtype.module.common.emv;

public class AIDConfig {
}
