package com.chinamobile.mcloud.api.msg;

/**
 * The facade's msg API. The start screens call none of its operations yet.
 */
public interface McloudMsgApi {
}
