/*
 * Stand-in for the video billing SDK: order list sorting.
 */
package cn.valrerex.sdk.pay.constants;


public enum Sort {

	ASC, DESC
}
