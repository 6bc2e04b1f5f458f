/*
 * Stand-in for the video billing SDK: what a play request says about the player.
 */
package cn.valrerex.sdk.service.auth.bean;

import cn.valrerex.sdk.common.constants.NetworkType;

public class PlayExtRequest {

	private NetworkType networkType;
	private String carrier;
	private Codec preferredCodec;
	private String extInfo;

	public NetworkType getNetworkType() {
		return networkType;
	}

	public void setNetworkType(NetworkType networkType) {
		this.networkType = networkType;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public Codec getPreferredCodec() {
		return preferredCodec;
	}

	public void setPreferredCodec(Codec preferredCodec) {
		this.preferredCodec = preferredCodec;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}
}
