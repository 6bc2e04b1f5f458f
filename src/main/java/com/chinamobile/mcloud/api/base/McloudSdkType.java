package com.chinamobile.mcloud.api.base;

/**
 * Which SDK McloudSdk.init loaded: none yet, a service, the static library, or a plug-in.
 */
public enum McloudSdkType {
	None, Service, Static, Plugin
}
