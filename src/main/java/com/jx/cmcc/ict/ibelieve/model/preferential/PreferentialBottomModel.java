package com.jx.cmcc.ict.ibelieve.model.preferential;

/**
 * One type entry with exactly two goods, held in the fields numbered 1 and 2.
 */
public class PreferentialBottomModel {

    // 商品类型
    public String typeName;

    // 图片
    public String typeImg;

    // 类型地址
    public String typeAddress;

    // 商品名称
    public String goodName1;

    // 图片
    public String goodImg1;

    // 商品地址
    public String goodAddress1;

    // 商品名称
    public String goodName2;

    // 图片
    public String goodImg2;

    // 商品地址
    public String goodAddress2;

}
