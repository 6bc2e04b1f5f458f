/*
 * Stand-in for the POS device driver's "card reader opened" event (the SDK can't be had).
 */
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;

public interface OpenCardReaderEvent {
	Exception getException();

	boolean isUserCanceled();

	ModuleType[] getOpenedCardReaders();

	boolean isSuccess();
}
