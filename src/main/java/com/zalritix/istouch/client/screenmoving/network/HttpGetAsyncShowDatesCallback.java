package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

/**
 * Receives the show dates parsed by HttpGetAsyncShowDates.
 */
public interface HttpGetAsyncShowDatesCallback {

	public abstract void onShowDatesData(List<HttpGetAsyncShowDates.ShowDatesData> datas);

	public abstract void onError(Exception e);
}
