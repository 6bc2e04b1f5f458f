package com.chinamobile.mcloud.api.base;

/**
 * What a cloud operation reports; the same-named McsEvent constants map onto these.
 */
public enum McloudEvent {
	success, error, progress, canceled, paused, resumed, started, pendding, sub_started
}
