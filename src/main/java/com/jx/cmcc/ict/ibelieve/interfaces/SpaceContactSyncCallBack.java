package com.jx.cmcc.ict.ibelieve.interfaces;

/**
 * Told when a contact sync with the cloud address book has finished successfully.
 */
public interface SpaceContactSyncCallBack {
	void SyncSucceed();
}
