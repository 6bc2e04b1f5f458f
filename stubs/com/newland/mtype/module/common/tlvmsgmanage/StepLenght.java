/*
 * Stand-in for the POS device driver's step lengths (the SDK can't be had): walking and running.
 */
package com.newland.mtype.module.common.tlvmsgmanage;

public class StepLenght {
	private int walk;
	private int run;

	public int getWalk() {
		return walk;
	}

	public void setWalk(int walk) {
		this.walk = walk;
	}

	public int getRun() {
		return run;
	}

	public void setRun(int run) {
		this.run = run;
	}
}
