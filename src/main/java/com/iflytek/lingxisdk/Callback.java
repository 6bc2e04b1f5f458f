/*
 * Empty marker interface; it declares no methods or contract.
 */
package com.iflytek.lingxisdk;

public interface Callback {

}
