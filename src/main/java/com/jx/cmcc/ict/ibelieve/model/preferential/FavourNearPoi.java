package com.jx.cmcc.ict.ibelieve.model.preferential;

/**
 * Plain holder for one nearby merchant; every field, coordinates and counts included, is kept as a
 * String.
 */
public class FavourNearPoi {
    // 商家id
    public String sn;

    // 商家简称
    public String shortName;

    // 联系电话
    public String phone;

    // 地址
    public String address;

    // x轴商家位置
    public String centerX;

    // y轴商家位置
    public String centerY;

    // 优惠
    public String discount;

    // 折扣
    public String zhekou;

    // 均价
    public String avgCost;

    // 商家级别
    public String merchantClass;

    // 图片链接
    public String photoUrl;

    // 点击量
    public String hits;

    // 是否支持银联支付
    public String payFlag;

}
