/*
 * Stand-in for the video billing SDK: errors of the OAuth page.
 */
package cn.valrerex.sdk.user.constants;


public enum OauthCode {

	ERR_CLIENT_INFO, ERR_GET_TOKEN
}
