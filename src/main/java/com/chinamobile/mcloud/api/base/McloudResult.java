package com.chinamobile.mcloud.api.base;

/**
 * How an operation ended: the mapped error (null on success) and its description.
 */
public class McloudResult {
	public int httpCode;
	public McloudError mcloudError;
	public String mcloudDesc;
}
