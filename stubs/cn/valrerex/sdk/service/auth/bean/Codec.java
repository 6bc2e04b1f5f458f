/*
 * Stand-in for the video billing SDK: the video codec a player prefers.
 */
package cn.valrerex.sdk.service.auth.bean;


public enum Codec {

	H264, H265
}
