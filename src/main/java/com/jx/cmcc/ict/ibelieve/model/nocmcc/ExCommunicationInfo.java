package com.jx.cmcc.ict.ibelieve.model.nocmcc;

public class ExCommunicationInfo {
	public String balance;      //余额
	public String nearExpireFlowCoupons;//即将过期流量券
	public String coinBoxStatus;//金币箱状态:0可领取，1不可领取
	public String coinBoxTime;//金币箱时间
	public String level;    //用户等级
	public String unusedFlowCoupons;//未使用流量券
	public String todayEarnings;// --流量流量池
	/**
	 * Starts false, so a newly built instance is not marked as server data.
	 */
	public boolean fromServer=false;
	public String serverTime;//服务器时间
}
