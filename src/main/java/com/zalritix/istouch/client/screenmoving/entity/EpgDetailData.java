/*
 * Turns server JSON describing a programme or series into one detail record whose public fields
 * callers read directly. Each episode or source entry becomes a nested PlayerInfo, appended to
 * mPlayerList in array order. Each parameterized constructor handles a different JSON layout with
 * its own key names, and the argument list picks which one runs. Most fill only some fields and
 * leave the rest at their initializers. PlayerInfo likewise has one constructor per element
 * layout.
 */
package com.zalritix.istouch.client.screenmoving.entity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpgDetailData extends VPBase implements Serializable {
    private static final long serialVersionUID = 1L;
    public String mId = "";// 节目(系列Id)
    public String mOrderType;// 排序类型
    public String mReleaseDate;// 播出日期
    public String mStartTime;//开始时间
    public String mEndTime;//结束时间
    public String mProgramId;//节目id
    public String mCpcode;// 用户付费判别的字段
    public String definition;// 用户付费判别的字段
    public String ppvId;// 用户付费判别的字段
    public String mMovieName = "";// 节目名称
    public String mRelationlist;// 相关节目
    public String mDirectorList;// 导演
    public String mActorList;// 出演
    public String mPlayCounts;// 播放次数
    public String mTypeCode = "";
    public String mType;
    /**
     * mLength and mDefinition start null and no constructor here assigns them, while the name,
     * type code, description and poster fields start as "".
     */
    public String mLength = null;
    public String mProgramCount;// 总集数,节目集数
    public String mInformation = "";// 节目介绍
    public String mDefinition = null;// 节目分辨率
    public String mHorizontalPoster = "";//横版海报
    public String mVerticalPoster = "";//竖版海报

    /**
     * Stays empty when the episode array is absent. It is serialized with this object because
     * PlayerInfo is Serializable.
     */
    public List<PlayerInfo> mPlayerList = new ArrayList<PlayerInfo>();
    /**
     * Set from the videoType argument by each JSON constructor. The content-based one sets it only
     * after "content" parses.
     */
    private String mVideoType = null;
    public ArrayList<String> mClassList = new ArrayList<String>();
    public ArrayList<String> mZoneList = new ArrayList<String>();
    
    public EpgDetailData() {
    }

    /** 设置视频的基本属性 **/
    public EpgDetailData(JSONObject jobj, String videoType) {
        // A null jobj leaves every field at its initializer instead of throwing. The other
        // constructors have no such check.
        if (null != jobj) {
            mId = jobj.optString("catgId");
            mMovieName = jobj.optString("catgName");
            this.mVideoType = videoType;
            // has() is what makes the default work: only an absent key yields "asc", while a
            // present empty value stays "".
            if (jobj.has("orderType")) {
                mOrderType = jobj.optString("orderType");
            } else {
                mOrderType = "asc";
            }
            mInformation = jobj.optString("desc");
            JSONArray pjarr = jobj.optJSONArray("programes");
            if (pjarr != null) {
                for (int i = 0; i < pjarr.length(); i++) {
                    JSONObject pjobj = pjarr.optJSONObject(i);
                    PlayerInfo player = new PlayerInfo(pjobj);
                    mPlayerList.add(player);
                }
            }
            mHorizontalPoster = jobj.optString("img");
            mVerticalPoster = jobj.optString("vPosterAddr");
            mPlayCounts = jobj.optString("clickRate");
            mType = "1";
            mDirectorList = jobj.optString("director");
            mActorList = jobj.optString("leading");
            // This reads the same key without the default, so with no "orderType" key mOrderType
            // is "asc" but mTypeCode is "".
            mTypeCode = jobj.optString("orderType");
        }
    }

    /** epg 视频简介 的基本属性信息(系列节目) **/
    public EpgDetailData(JSONObject jobj, String videoType, String value) {
        mId = jobj.optString("programSetId");
        mMovieName = jobj.optString("programSetName");
        // optString returns "" both for a missing and for an empty "vPosterAddr", so either case
        // takes the horizontal poster. Only one poster field is assigned, and the other keeps its
        // "" initializer.
        if ("".equals(jobj.optString("vPosterAddr"))) {
            mHorizontalPoster = jobj.optString("hPosterAddr");
        } else {
            mVerticalPoster = jobj.optString("vPosterAddr");
        }
        mPlayCounts = jobj.optString("clickRate");
        mDirectorList = jobj.optString("director");
        mActorList = jobj.optString("leading");
        mInformation = jobj.optString("desc");
        this.mVideoType = videoType;

        JSONArray pjarr = jobj.optJSONArray("programList");
        // The null test sits in the loop condition, so a missing "programList" adds no players.
        for (int j = 0; pjarr != null && j < pjarr.length(); j++) {
            JSONObject pjobj = pjarr.optJSONObject(j);
            PlayerInfo player = new PlayerInfo(pjobj, "");
            mPlayerList.add(player);
        }
        mTypeCode = jobj.optString("orderType");
    }

    /** 设置视频的基本属性信息 **/
    public EpgDetailData(JSONObject jobj, String videoType, String tag, boolean value) {
        // getJSONArray and getJSONObject(0) throw JSONException when "content" is missing, is not
        // an array, or is empty. Nothing is assigned before these calls, so the catch leaves every
        // field at its initializer.
        try {
            // Only the first element of "content" is read.
            JSONArray carr = jobj.getJSONArray("content");
            JSONObject cobj = carr.getJSONObject(0);
            mId = cobj.optString("catgId");
            mMovieName = cobj.optString("catgName");
            if ("".equals(cobj.optString("vPosterAddr"))) {
                mHorizontalPoster = cobj.optString("img");
            } else {
                mVerticalPoster = cobj.optString("vPosterAddr");
            }

            this.mVideoType = videoType;
            JSONArray pjarr = cobj.optJSONArray("programes");
            for (int j = 0; pjarr != null && j < pjarr.length(); j++) {
                JSONObject pjobj = pjarr.optJSONObject(j);
                PlayerInfo player = new PlayerInfo(pjobj, "");
                mPlayerList.add(player);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 设置视频的基本属性信息 **/
    public EpgDetailData(JSONObject jobj, String videoType, boolean isSpecial) {
        mId = jobj.optString("id");
        mMovieName = jobj.optString("name");
        this.mVideoType = videoType;
        mOrderType = jobj.optString("playSort");
        mInformation = jobj.optString("information");
        JSONArray pjarr = jobj.optJSONArray("sources");

        for (int j = 0; pjarr != null && j < pjarr.length(); j++) {
            JSONObject pjobj = pjarr.optJSONObject(j);
            // Passing an int selects the PlayerInfo overload that reads id, name, actionURL,
            // setNumber and fileSize. The number passed runs from 1 upward.
            PlayerInfo player = new PlayerInfo(pjobj, j + 1);
            mPlayerList.add(player);
        }
        mCpcode = jobj.optString("cpcode");

        definition = jobj.optString("definition");
        ppvId = jobj.optString("ppvId");
        mVerticalPoster = jobj.optString("picurl");
        mPlayCounts = jobj.optString("playCounts");
        mRelationlist = jobj.optString("relationlist");
        mDirectorList = jobj.optString("director");
        mActorList = jobj.optString("actor");
        mTypeCode = jobj.optString("typeCode");
    }

    /**
     * One playable entry. Which keys feed mId, mName and mUrl depends on the constructor used, and
     * fields that constructor skips stay null, false or 0.
     */
    public static class PlayerInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String mId = null;
        public String mName = null;
        public String mUrl = null;
        public String mMobileUrl = null;
        public String mAction = null;
        public long mFileSize = 0;
        public boolean cur = false;

        public String mSeriesNum;
        public String channelName;
        public String uuid;
        public String mediaType;
        public String urlType;
        public String startTime;
        public String endTime;

        public PlayerInfo() {
        }

        public PlayerInfo(JSONObject json) {
            mId = json.optString("programId");
            mName = json.optString("programName");
            mUrl = json.optString("programUrl", "");
            mMobileUrl = json.optString("programMobileUrl", "");
            mSeriesNum = json.optString("seriesNum");
            urlType = json.optString("urlType");
            // optString gives "" rather than null for an absent key, so equals cannot throw here.
            // uuid is read only when urlType is "play" and otherwise stays null.
            if (urlType.equals("play")) {
                uuid = json.optString("uuid", "");
            }
        }

        public PlayerInfo(JSONObject json, int value) {
            mId = json.optString("id");
            mName = json.optString("name");
            mUrl = json.optString("actionURL", "");
            mSeriesNum = json.optString("setNumber");
            // optLong yields 0 when "fileSize" is absent or not numeric.
            mFileSize = json.optLong("fileSize");
        }

        public PlayerInfo(JSONObject json, String tag) {
            mId = json.optString("programId");
            try {
                // The name is URL-decoded as UTF-8, so "a%20b" or "a+b" becomes "a b". A malformed
                // escape such as a trailing "%" raises IllegalArgumentException, which this catch
                // does not handle.
                mName = URLDecoder.decode(json.optString("programName"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The mobile URL is used only when present and non-empty. Otherwise programUrl is
            // used, which is "" if that key is missing too.
            if (!"".equals(json.optString("programMobileUrl")) && json.has("programMobileUrl")) {
                mUrl = json.optString("programMobileUrl");
            } else {
                mUrl = json.optString("programUrl");
            }

            // A "channelUuid" key means uuid, channel name, series number and cur are read
            // together. Without it uuid falls back to "uuid", and it stays null if neither key
            // exists.
            if (json.has("channelUuid")) {
                uuid = json.optString("channelUuid");
                channelName = json.optString("channelName");
                mSeriesNum = json.optString("seriesNum");
                cur = json.optBoolean("cur");
            } else {
                if (json.has("uuid")) {
                    uuid = json.optString("uuid");
                }
            }
            startTime = json.optString("startTime");
            endTime = json.optString("endTime");
            mediaType = json.optString("mediaType");
        }
    }

}
