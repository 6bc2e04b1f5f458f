/*
 * Stand-in for the POS device driver's card reader module (the SDK can't be had).
 */
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.DeviceCallback;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.TradeShowMsg;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface CardReader {
	void openCardReader(ModuleType[] readers, int timeout, TimeUnit unit, TradeShowMsg msgType, String msg,
			BigDecimal amount, String fullScreenMsg, DeviceCallback<OpenCardReaderEvent> callback);

	void cancelCardRead();
}
