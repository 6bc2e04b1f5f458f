/* Stand-in for a missing part of the speech SDK: the operator of the SIM card. */
package com.iflytek.yd.system;

public enum SimType {
	Null, China_Mobile, China_Unicom, China_Telecom, Unknown
}
