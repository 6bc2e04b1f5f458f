package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

/**
 * Receives the programme days parsed by HttpGetAsyncProgramList.
 */
public interface HttpGetAsyncProgramListCallback {

	public abstract void onProgramListData(List<HttpGetAsyncProgramList.ProgramInfo> programList);

	public abstract void onError(Exception e);
}
