/*
 * Stand-in for the POS device driver's EMV module (the SDK can't be had).
 */
package com.newland.mtype.module.common.emv;

import android.content.Context;

import java.util.Set;

public interface EmvModule {
	void initEmvModule(Context context);

	EmvTransController getEmvTransController(EmvEventListener listener);

	void clearAllAID();

	void addAID(AIDConfig aidConfig);

	void deleteAID(byte[] aid);

	void clearAllCAPublicKey(byte[] rid);

	void addCAPublicKey(byte[] rid, CAPublicKey capk);

	void deleteCAPublicKey(byte[] rid, int capkIndex);

	CAPublicKey fetchSpecifiedCAPublicKey(byte[] rid, int capkIndex);

	boolean setTrmnlParams(TerminalConfig config);

	EmvCardInfo getAccountInfo(Set<Integer> tags);
}
