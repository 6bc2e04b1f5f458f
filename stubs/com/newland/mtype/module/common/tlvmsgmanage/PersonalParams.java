/*
 * Stand-in for the POS device driver's wearer settings (the SDK can't be had): height, weight, sex.
 */
package com.newland.mtype.module.common.tlvmsgmanage;

public class PersonalParams {
	private int height;
	private int weight;
	private int sex;

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
