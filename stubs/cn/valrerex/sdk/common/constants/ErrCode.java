/*
 * Stand-in for the video billing SDK: the SDK's error codes (their names are sent as result codes).
 */
package cn.valrerex.sdk.common.constants;

public enum ErrCode {
	ERR_SDK, ERR_NOT_VALID_PARAMETERS, ERR_UNKNOWN
}
