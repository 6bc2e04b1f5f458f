package com.chinamobile.mcloud.api.base;

public enum McloudStatus {
	waitting, running, pendding, succeed, paused, canceled, failed
}
