package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

/**
 * Receives the catch-up programme days parsed by HttpGetAsyncProgramListBoxUrl.
 */
public interface HttpGetAsyncProgramListBoxUrlCallback {

	public abstract void onProgramListDataBox(List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programListBox);

	public abstract void onError(Exception e);
}
