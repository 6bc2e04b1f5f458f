/*
 * Holds one tip's id, type, content, image link and web link.
 */
package com.jx.cmcc.ict.ibelieve.model.life;

public class TipModel {
    public String id;
    public String imageUrl; //图片链接地址
    public String type;
    public String content;
    public String webUrl;
}
