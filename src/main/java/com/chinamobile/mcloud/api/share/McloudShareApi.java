package com.chinamobile.mcloud.api.share;

/**
 * The facade's share API. The start screens call none of its operations yet.
 */
public interface McloudShareApi {
}
