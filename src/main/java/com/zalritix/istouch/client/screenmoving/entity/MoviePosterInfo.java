/*
 * Public-field record for one poster with no methods. Callers set mIsLoad themselves once the
 * thumbnail is cached, because nothing here updates it.
 */
package com.zalritix.istouch.client.screenmoving.entity;

public class MoviePosterInfo {
    /** 电影ID */
    public String mId = null;
    /** 网络上电影的缩略图 */
    public String mNetworkPath = null;
    /** 缓存到本地的缩略图 */
    public String mThumPath = null;
    /** 视频的中文名称 */
    public String mMovieName = null;
    /** mNetworkPath的缩略图是否已下载到mThumPath */
    public boolean mIsLoad = false;
    public String mAction = null;
    public String mActionUrl = null;
}
