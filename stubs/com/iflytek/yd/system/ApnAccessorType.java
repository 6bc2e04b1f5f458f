/* Stand-in for a missing part of the speech SDK: how the phone reaches the network. */
package com.iflytek.yd.system;

public enum ApnAccessorType {
	WIFI, WAP, NET, UNKNOWN
}
