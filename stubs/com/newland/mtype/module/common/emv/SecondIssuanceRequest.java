/*
 * Stand-in for the POS device driver's second-issuance request (the SDK can't be had).
 */
package com.newland.mtype.module.common.emv;

public class SecondIssuanceRequest {
}
