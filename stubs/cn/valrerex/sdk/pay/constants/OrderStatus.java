/*
 * Stand-in for the video billing SDK: the states of an order.
 */
package cn.valrerex.sdk.pay.constants;


public enum OrderStatus {

	WAIT2PAY, WAIT2DELIVER, SUCCESS, FAILED, CANCELED
}
