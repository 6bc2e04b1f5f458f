/*
 * Carries one product's name, links, description and price as public string fields, with no logic.
 */
package com.jx.cmcc.ict.ibelieve.model.preferential;

public class FavourNearStoreProduct {

    // 商品名称
    public String name;

    // 商品链接
    public String url;

    // 商品图片链接
    public String imgurl;

    // 商品描述内容
    public String describe;

    // 商品价格
    public String price;

}
