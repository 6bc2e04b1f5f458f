/*
 * A timed, prioritized request that is given a listener and then sends a byte body to a host.
 */
package com.iflytek.lingxisdk;

public interface RequestTask extends TimedItem {
	public abstract void setListener(RequestListener requestListener);

	public abstract void send(String host, byte[] data);
}
