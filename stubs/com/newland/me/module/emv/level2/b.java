/*
 * Stand-in for the POS device driver's level-2 EMV trade wrapper (the SDK can't be had; vendor
 * names kept): keeps the trade controller and the reader the trade runs on.
 */
package com.newland.me.module.emv.level2;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransController;

public class b {
	private final EmvTransController controller;
	private ModuleType reader;

	private b(EmvTransController controller) {
		this.controller = controller;
	}

	public static b a(EmvTransController controller) {
		return new b(controller);
	}

	public void a(ModuleType reader) {
		this.reader = reader;
	}
}
