/*
 * Collects device and client details for requests: fixed product and platform names, identifiers
 * copied from a SimInfo, and settable user, channel, carrier and uid values. setProvider must run
 * before the identifier getters, because they re-read the SimInfo whenever their cached value is
 * empty. getAccessType answers WiFi directly and otherwise delegates the access point choice to
 * ApnAccessResolver.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.iflytek.yd.system.ApnAccessorType;

public class ClientInfo2{
	private String deviceId = "";
	private String deviceMac = "";
	private String subscriberId = "";
	private String networkType = "";
	private String platform = "";
	private String osVersion = "";
	private String manufacturer = "";
	private String carrier = "";
	private String userId;
	private String uid = "";
	private String productName;
	private SimInfo provider;
	private Context context;
	private String channelId;
	private String model;

	/**
	 * productName and platform get fixed values. Other strings start empty, except userId,
	 * channelId and model, which start null.
	 */
	public ClientInfo2(Context context) {
		this.context = context;
		productName = "108ViaFlyLite";
		platform = "Android";
	}

	/** get network type */
	public ApnAccessorType getAccessType() {
		// Only the WiFi case is decided here; every other network type goes to ApnAccessResolver
		// with the current SimInfo, which is still null if setProvider has not run.
		NetworkState netStatus = new NetworkState(context);

		// start resolve access point
		if (netStatus.getNetworkType() == ConnectivityManager.TYPE_WIFI)
			return ApnAccessorType.WIFI;
		else
			return new ApnAccessResolver(context, provider).resolve();
	}
	/** set sim info */
	public void setProvider(SimInfo provider) {
		this.provider = provider;
		// deviceId takes the IMSI and deviceMac the IMEI; the getters below fall back to the same
		// provider calls.
		deviceId = this.provider.getImsi();
		deviceMac = this.provider.getImei();
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProductName() {
		return productName;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getDeviceId() {
		// An empty value, including the initial empty string, triggers a fresh IMSI read, so the
		// first call needs a provider already set.
		if (TextUtils.isEmpty(deviceId) || deviceId.length() <= 0) {
			this.deviceId = this.provider.getImsi();
		}
		return deviceId;
	}

	public void setModel(String version) {
		this.model = version;

	}

	public String getNetworkType() {
		return networkType;
	}

	public String getDeviceMac() {
		// Refreshes both identifiers from the provider when the MAC value is empty.
		if (TextUtils.isEmpty(deviceMac) || deviceMac.length() <= 0) {
			this.deviceId = this.provider.getImsi();
			this.deviceMac = this.provider.getImei();
		}
		return deviceMac;
	}

	public String getPlatform() {
		return platform;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getCarrier() {
		// A null from setCarrier(null) is returned as an empty string.
		if (carrier == null) {
			return "";
		}
		return carrier;
	}

	public String getLanguage() {
		return uid;
	}

	public String getUserId() {
		return userId;
	}

	public String getChannel() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
