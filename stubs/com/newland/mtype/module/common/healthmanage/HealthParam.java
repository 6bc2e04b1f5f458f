/*
 * Stand-in for the POS device driver's personal health settings (the SDK can't be had).
 */
package com.newland.mtype.module.common.healthmanage;

public class HealthParam {
}
