/*
 * Stand-in for the POS device driver's EMV module as the device hands it out (the SDK can't be had;
 * vendor name kept).
 */
package com.newland.me.module.emv;

import com.newland.mtype.module.common.emv.EmvEventListener;
import com.newland.mtype.module.common.emv.EmvTransController;

public interface e {
	EmvTransController getEmvTransController(EmvEventListener listener);
}
