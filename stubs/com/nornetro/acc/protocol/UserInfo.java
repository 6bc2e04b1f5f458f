/* Stand-in for a missing part of the bundled framework's protocol: the signed-in user in a request header. */
package com.nornetro.acc.protocol;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private final String userId;
	private final String session;

	public UserInfo(String userId, String session) {
		this.userId = userId;
		this.session = session;
	}

	/** Slots: user id, session; null becomes "". */
	public String[] toStrings() {
		return new String[] { userId == null ? "" : userId, session == null ? "" : session };
	}
}
