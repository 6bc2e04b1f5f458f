package com.chinamobile.icloud.im.sync.model;

/**
 * The sync state of a local contact against the cloud: new, changed, deleted or unchanged since
 * the last sync.
 */
public enum SyncAction {
	ADD, REP, DEL, EQUAL
}
