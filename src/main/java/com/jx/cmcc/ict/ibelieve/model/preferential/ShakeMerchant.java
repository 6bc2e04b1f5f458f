package com.jx.cmcc.ict.ibelieve.model.preferential;

/**
 * Merchant entry; star rating, distance and the flags are kept as strings, not parsed values.
 */
public class ShakeMerchant {

    // 店铺id
    public String shopId;

    // 商家logo
    public String merchantLogo;

    // 商铺名
    public String shopName;

    // 商铺地址
    public String shopAddress;

    // 商铺电话
    public String shopPhone;

    // 商家信誉度
    public String shopStar;

    // 离商店的距离
    public String shopDistance;

    // 优惠信息
    public String boonInfo;

    // 优惠地址
    public String boonAddress;

    // 优惠标志
    public String flgBoon;

    // 优惠产品地址
    public String productAddress;

    // 优惠产品标志
    public String flgProduct;

}
