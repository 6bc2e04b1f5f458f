/*
 * Empty callback type; SessionControl.start takes one as its last argument.
 */
package com.iflytek.lingxisdk;

public interface ActionCallback {
}
