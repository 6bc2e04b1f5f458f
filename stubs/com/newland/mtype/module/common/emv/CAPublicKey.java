/*
 * Stand-in for the POS device driver's CA public key (the SDK can't be had).
 */
package com.newland.mtype.module.common.emv;

public class CAPublicKey {
}
