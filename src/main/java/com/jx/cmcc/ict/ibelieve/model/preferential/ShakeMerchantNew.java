package com.jx.cmcc.ict.ibelieve.model.preferential;

public class ShakeMerchantNew {
    /**
     * The only non-String field; it is 0 until set, while the flags and distance below stay text.
     */
    public int id;

    // 店铺id
    public String shopId;

    // 商家logo地址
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
    // 商家类型编号
    public String shopType;
    // 是否有优惠
    public String hasDiscount;
    // 优惠描述
    public String discountDesc;
    // 是否有刷一刷标识
    public String hasWiped;
    // 刷一刷描述
    public String wipedDesc;
    // 商品地址
    public String storeUrl;

}
