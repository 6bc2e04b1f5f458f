/* Stand-in for a missing part of the bundled framework's protocol: the header of a request (device, client app, user). */
package com.nornetro.acc.protocol;

import java.io.Serializable;

public class CyberAccHeaderInfo implements Serializable {
	private final DeviceInfo deviceInfo;
	private final ClientInfo clientInfo;
	private final UserInfo userInfo;

	public CyberAccHeaderInfo(DeviceInfo deviceInfo, ClientInfo clientInfo, UserInfo userInfo) {
		this.deviceInfo = deviceInfo;
		this.clientInfo = clientInfo;
		this.userInfo = userInfo;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public ClientInfo getClientInfo() {
		return clientInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
