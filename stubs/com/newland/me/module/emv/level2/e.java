/*
 * Stand-in for the POS device driver's level-2 EMV module (the SDK can't be had; vendor name kept):
 * also reads the card's trade log.
 */
package com.newland.me.module.emv.level2;

import com.newland.mtype.module.common.emv.EmvModule;

import java.util.List;

public interface e extends EmvModule {
	List<PbocTransLog> fetchPbocLog();
}
