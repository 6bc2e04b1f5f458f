package com.chinamobile.mcloud.api.setting;

/**
 * The facade's setting API. The start screens call none of its operations yet.
 */
public interface McloudConfApi {
}
