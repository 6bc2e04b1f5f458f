/*
 * Stand-in for the video billing SDK: the kind of network a play request comes over.
 */
package cn.valrerex.sdk.common.constants;

public enum NetworkType {
	WIFI, CARRIER_NETWORK, UNKNOWN
}
