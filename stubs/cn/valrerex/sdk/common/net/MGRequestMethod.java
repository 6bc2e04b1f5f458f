/*
 * Stand-in for the video billing SDK: HTTP methods of its requests.
 */
package cn.valrerex.sdk.common.net;

public enum MGRequestMethod {
	GET, POST
}
