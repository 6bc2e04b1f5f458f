/*
 * Holds one mobile account's login settings and payment limits as a plain bean with getters and
 * setters.
 */
package com.pelvotix.gtf.util;

/**
 * Several accessor names do not match their fields (get_id and set_id for id, getUser_name for
 * userName, getTiming_flag for timingFlag). Callers and any reflective mapping must use the
 * accessor names.
 */
public class MobileAccount {

	/**
	 * Not set by the full constructor; only set_id assigns it.
	 */
	private int id;
	private String userName;
	private String password;
	/**
	 * Stored as an int rather than a boolean, like the other flags; unset flags default to 0.
	 */
	private int isRemeberPwd; // 记住密码
	private int isAutoLogin; // 标识能否自动登录
	/**
	 * A boxed Double, so unlike the int flags it can be null when never assigned.
	 */
	private Double timingFlag; // 计时标识
	private int securityAutherFlag; // 手机安全认证标识
	private int openTopSpeedFlag; // 是否开通小额免密标识
	private String topSpeedBarcode; // 小额免密签约时的二维码
	private String validity;// 签名二维码有效期
	/**
	 * Both amount limits are kept as strings, so callers must parse them before comparing amounts.
	 */
	private String sysLimitMoney; // 系统金额限值
	private String userLimitMoney; // 用户设置金额限值

	public MobileAccount() {
		super();
	}

	/**
	 * The parameter order differs from the field order: openTopSpeedFlag comes before
	 * securityAutherFlag, so positional callers must follow this signature.
	 */
	public MobileAccount(String user_name, String password, int isRemeberPwd,
			int isAutoLogin, Double timing_flag, int openTopSpeedFlag,
			int securityAutherFlag, String topSpeedBarcode, String validity,
			String sysLimitMoney, String userLimitMoney) {

		super();
		this.userName = user_name;
		this.password = password;
		this.isRemeberPwd = isRemeberPwd;
		this.isAutoLogin = isAutoLogin;
		this.timingFlag = timing_flag;
		this.openTopSpeedFlag = openTopSpeedFlag;
		this.securityAutherFlag = securityAutherFlag;
		this.topSpeedBarcode = topSpeedBarcode;
		this.validity = validity;
		this.sysLimitMoney = sysLimitMoney;
		this.userLimitMoney = userLimitMoney;
	}

	public int getSecurityAutherFlag() {
		return securityAutherFlag;
	}

	public void setSecurityAutherFlag(int securityAutherFlag) {
		this.securityAutherFlag = securityAutherFlag;
	}

	public int get_id() {
		return id;
	}

	public void set_id(int _id) {
		this.id = _id;
	}

	public String getUser_name() {
		return userName;
	}

	public void setUser_name(String user_name) {
		this.userName = user_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getIsAutoLogin() {
		return isAutoLogin;
	}

	public void setIsAutoLogin(int isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	public int getIsRemeberPwd() {
		return isRemeberPwd;
	}

	public void setIsRemeberPwd(int isRemeberPwd) {
		this.isRemeberPwd = isRemeberPwd;
	}

	public Double getTiming_flag() {
		return timingFlag;
	}

	public void setTiming_flag(Double timing_flag) {
		this.timingFlag = timing_flag;
	}

	public int getOpenTopSpeedFlag() {
		return openTopSpeedFlag;
	}

	public void setOpenTopSpeedFlag(int openTopSpeedFlag) {
		this.openTopSpeedFlag = openTopSpeedFlag;
	}

	public String getTopSpeedBarcode() {
		return topSpeedBarcode;
	}

	public void setTopSpeedBarcode(String topSpeedBarcode) {
		this.topSpeedBarcode = topSpeedBarcode;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getSysLimitMoney() {
		return sysLimitMoney;
	}

	public void setSysLimitMoney(String sysLimitMoney) {
		this.sysLimitMoney = sysLimitMoney;
	}

	public String getUserLimitMoney() {
		return userLimitMoney;
	}

	public void setUserLimitMoney(String userLimitMoney) {
		this.userLimitMoney = userLimitMoney;
	}

}
