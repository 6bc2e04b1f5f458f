/*
 * Public fields for shared content: title, text, image path, image URL and link.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class ShareModel {

    public String title;
    public String text;
    public String imagePath;
    public String imageUrl;
    public String url;
}
