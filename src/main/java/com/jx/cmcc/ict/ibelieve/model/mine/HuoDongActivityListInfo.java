package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * 活动
 */
public class HuoDongActivityListInfo {
	/**1：礼包     2:通知栏多媒体 ； 3:id秀美化 4 ；广场  5 领移动****元费用   6：邀请好友领流量    7：****4G网络圈     8：****享受移动流量包一定优惠  9：朋友圈领流量10：xxx全球通享受***优惠 11：iMedia（运营商版本 专用）12：横幅Tab 13：通信圈H5Tab 14：端内-摩托车*/
	public String type;
	public String id;
	public String name;
	public String logoUrl;
	/**
	 * startTime and endTime stay strings; no parsing or range check happens here.
	 */
	public String endTime;
	public String startTime;
	public String topFlag;// 置顶
	/**
	 * Defaults to "0", so an instance whose state is never set counts as active.
	 */
	public String state = "0";// 0：活动中 1：活动结束    2：未开始
	public String imgUrl;// 对应type是h5、multimedia、broadcast、broadcastJump3 用于广场吃
	public String packageName;// 对应type是common、broadcast、giftPackaging、exchangeImg 包名
	public String extra;
	public String url;// 云存储url「壁纸 铃声」  ksc 专用   org.OrgActivity   综合办公
	public String pv;
	public String content;

	/** broadcast数据 */
	public String h5Title;
	public String h5Url;

	/** 流量*1024，单位kb */
	public String flowCount;
	/** 流量单位显示值 */
	public String unit;
}
