/*
 * Describes one apk file: its icon Drawable, name, size and version strings, package name and
 * path.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

import android.graphics.drawable.Drawable;

/**
 * @类描述:apk 文件的 bean
 */

public class AppLocalMcloudModel {
    public Drawable appIcon;
    public String name;
    public String size;
    public String version;
    public String packageName;
    public String path;

}
