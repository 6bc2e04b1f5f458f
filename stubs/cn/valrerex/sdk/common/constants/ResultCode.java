/*
 * Stand-in for the video billing SDK: the billing server's result codes.
 */
package cn.valrerex.sdk.common.constants;

public enum ResultCode {
	SUCCESS, ACCEPTED, LOGIN_SUCCESS, REFRESH_TOKEN_SUCCESS, NEED_VALIDATE_ORDER, AUTH_FAILED, ERR_INIT, ERR_UNKNOWN
}
