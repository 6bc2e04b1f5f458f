/*
 * Holds one module's id, name, type, content, image link and web link.
 */
package com.jx.cmcc.ict.ibelieve.model.life;

public class TipModule {
    public String id; //模块id
    public String type;
    public String content;
    public String imageUrl;
    public String webUrl;
    public String lifeModuleName; //模块名称
}
