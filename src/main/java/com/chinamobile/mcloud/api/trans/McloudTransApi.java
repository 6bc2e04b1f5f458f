package com.chinamobile.mcloud.api.trans;

/**
 * The facade's trans API. The start screens call none of its operations yet.
 */
public interface McloudTransApi {
}
