package com.chinamobile.mcloud.api.base;

/**
 * An operation the caller starts with exec(); its outcome comes to the listener given when it was
 * made, and result() tells it afterwards.
 */
public interface McloudOperation {
	void exec();

	McloudResult result();
}
