package com.chinamobile.mcloud.api.file;

/**
 * The facade's file API. The start screens call none of its operations yet.
 */
public interface McloudFileApi {
}
