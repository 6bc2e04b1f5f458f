package com.jx.cmcc.ict.ibelieve.model.communicate;

public class Prize {
	public String prizeType;//coin 币  prize-实物  flow流量
	/**
	 * Both img and prizeImgUrl exist; nothing here says which one is filled.
	 */
	public int img;//图片
	public String prizeImgUrl;//图片url
	public String prizeName;//奖品名称
	public String prizeDesc;//奖品详情
	public int count;//数量
	public String createTime;//获取时间
}
