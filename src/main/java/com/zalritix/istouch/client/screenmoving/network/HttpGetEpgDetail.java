/*
 * Parses an EPG detail document with the framework's ParseThread and fills an EpgDetailData, which
 * is handed to a callback when the document ends. The listener keeps one int per element name as a
 * state flag: -1 means never seen, 1 means open, and 0 means closed. startFlag and endFlag set
 * these flags, and text uses them to decide which field a piece of text belongs to. Text under
 * Service before any sources element goes to the detail itself. Text inside a source element goes
 * to a PlayerInfo that is created when that source opens and appended to mPlayerList when it
 * closes.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.entity.EpgDetailData;
import com.zalritix.istouch.framework.parser.ParseError;
import com.zalritix.istouch.framework.parser.ParseListener;
import com.zalritix.istouch.framework.parser.ParseThread;

import java.util.Map;

public class HttpGetEpgDetail {

    private ParseThread mParserThread = null;

    private HttpGetEpgDetailCallback mCallback = null;

    private final String TAG = HttpGetEpgDetail.class.getSimpleName();

    public HttpGetEpgDetail() {
        Log.d(TAG, "HttpGetEpgDetail() start");
        Log.d(TAG, "HttpGetEpgDetail() end");
    }

    /**
     * If start never created a thread, mParserThread is null; the resulting NullPointerException
     * is caught inside the try and printed.
     */
    public void interrupt() {
        Log.d(TAG, "interrupt() start");

        try {
            mParserThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "interrupt() end");
    }

    /**
     * Does nothing when either argument is null. Otherwise it builds a fresh listener and parser
     * thread for input, replacing the one from any earlier start. Results arrive only through the
     * callback.
     */
    public boolean start(HttpGetEpgDetailCallback callback, final String input) {
        Log.d(TAG, "start() start");

        if (null != callback && null != input) {
            mCallback = callback;
            // Captured in a final local so the listener's own mCallback field stays bound to this
            // request's callback even if start is called again.
            final HttpGetEpgDetailCallback requestCallback = callback;

            mParserThread = new ParseThread(0L, new ParseListener() {
                protected final HttpGetEpgDetailCallback mCallback = requestCallback;

                // Each int flag below starts at -1, is set to 1 when its element opens and to 0
                // when it closes. The flags are keyed by element name only, so id and name mean
                // the same flag at the detail level and inside a source.
                protected int mService = -1;

                protected int mId = -1;

                protected int mName = -1;

                protected int mLength = -1;

                protected int mType = -1;

                protected int mClass = -1;

                protected int mZone = -1;

                protected int mDirector = -1;

                protected int mActor = -1;

                protected int mReleaseDate = -1;

                protected int mProductPrice = -1;

                protected int mProductName = -1;

                protected int mProductType = -1;

                protected int mPicurl = -1;

                protected int mInformation = -1;

                protected int mRelationlist = -1;

                protected int mSources = -1;

                protected int mSource = -1;

                protected int mActionURL = -1;

                // Declared long, but used only as an open/closed flag like the others.
                protected long mFileSize = -1;

                protected int mAction = -1;

                // Created with the listener, so each parse fills a new object. endDocument passes
                // it even when no fields were filled.
                protected EpgDetailData mDetailsInfo = new EpgDetailData();

                // Non-null only between a source start tag and its matching end tag.
                protected EpgDetailData.PlayerInfo mPlayinfo = null;

                @Override
                public void endDocument() {

                    mCallback.endDocument(mDetailsInfo);
                }

                @Override
                public void endFlag(String flag) {

                    // Closing sets a flag to 0, not back to -1. Once sources has opened, even
                    // after it closes, the detail-level branch in text no longer matches, so
                    // detail fields must come before the sources block to be stored.
                    if (true == flag.equals("Service")) {
                        mService = 0;
                    } else if (true == flag.equals("id")) {
                        mId = 0;
                    } else if (true == flag.equals("name")) {
                        mName = 0;
                    } else if (true == flag.equals("length")) {
                        mLength = 0;
                    } else if (true == flag.equals("type")) {
                        mType = 0;
                    } else if (true == flag.equals("class")) {
                        mClass = 0;
                    } else if (true == flag.equals("zone")) {
                        mZone = 0;
                    } else if (true == flag.equals("director")) {
                        mDirector = 0;
                    } else if (true == flag.equals("actor")) {
                        mActor = 0;
                    } else if (true == flag.equals("releaseDate")) {
                        mReleaseDate = 0;
                    } else if (true == flag.equals("productPrice")) {
                        mProductPrice = 0;
                    } else if (true == flag.equals("productName")) {
                        mProductName = 0;
                    } else if (true == flag.equals("productType")) {
                        mProductType = 0;
                    } else if (true == flag.equals("picurl")) {
                        mPicurl = 0;
                    } else if (true == flag.equals("information")) {
                        mInformation = 0;
                    } else if (true == flag.equals("relationlist")) {
                        mRelationlist = 0;
                    } else if (true == flag.equals("sources")) {
                        mSources = 0;
                    } else if (true == flag.equals("source")) {
                        mSource = 0;
                        // Appends the PlayerInfo built since the matching source start, then
                        // clears it so text outside a source cannot write into it.
                        mDetailsInfo.mPlayerList.add(mPlayinfo);
                        mPlayinfo = null;
                    } else if (true == flag.equals("fileSize")) {
                        mFileSize = 0;
                    } else if (true == flag.equals("action")) {
                        mAction = 0;
                    } else if (true == flag.equals("actionURL")) {
                        mActionURL = 0;
                    }
                }

                @Override
                public void haveError(ParseError error) {

                    mCallback.haveError(error);
                }

                @Override
                public void startDocument() {

                    mCallback.startDocument();
                }

                @Override
                public void startFlag(String flag, Map<String, String> attributes) {

                    // Element names not listed here leave every flag unchanged, so their text is
                    // routed by whatever flags are still open.
                    if (true == flag.equals("Service")) {
                        mService = 1;
                    } else if (true == flag.equals("id")) {
                        mId = 1;
                    } else if (true == flag.equals("name")) {
                        mName = 1;
                    } else if (true == flag.equals("length")) {
                        mLength = 1;
                    } else if (true == flag.equals("type")) {
                        mType = 1;
                    } else if (true == flag.equals("class")) {
                        mClass = 1;
                    } else if (true == flag.equals("zone")) {
                        mZone = 1;
                    } else if (true == flag.equals("director")) {
                        mDirector = 1;
                    } else if (true == flag.equals("actor")) {
                        mActor = 1;
                    } else if (true == flag.equals("releaseDate")) {
                        mReleaseDate = 1;
                    } else if (true == flag.equals("productPrice")) {
                        mProductPrice = 1;
                    } else if (true == flag.equals("productName")) {
                        mProductName = 1;
                    } else if (true == flag.equals("productType")) {
                        mProductType = 1;
                    } else if (true == flag.equals("picurl")) {
                        mPicurl = 1;
                    } else if (true == flag.equals("information")) {
                        mInformation = 1;
                    } else if (true == flag.equals("relationlist")) {
                        mRelationlist = 1;
                    } else if (true == flag.equals("sources")) {
                        mSources = 1;
                    } else if (true == flag.equals("source")) {
                        mSource = 1;
                        // A new PlayerInfo is made for each source. Its fields are filled by text
                        // while mSource is 1.
                        mPlayinfo = new EpgDetailData.PlayerInfo();
                    } else if (true == flag.equals("fileSize")) {
                        mFileSize = 1;
                    } else if (true == flag.equals("action")) {
                        mAction = 1;
                    } else if (true == flag.equals("actionURL")) {
                        mActionURL = 1;
                    }
                }

                @Override
                public void text(String value) {

                    // Branches are checked in a fixed order, so if two flags were both open, only
                    // the earlier branch receives the text. Normally only one leaf element is open
                    // at a time.
                    if (mService == 1 && mSources == -1) {
                        if (true == (mName == 1)) {
                            mDetailsInfo.mMovieName = value;
                        } else if (true == (mId == 1)) {
                            mDetailsInfo.mId = value;
                        } else if (true == (mLength == 1)) {
                            // The length text gets a fixed unit suffix appended, so "90" is stored
                            // as 90 followed by that suffix.
                            mDetailsInfo.mLength = value + "分钟";
                        } else if (true == (mType == 1)) {
                            mDetailsInfo.mType = value;
                        } else if (true == (mClass == 1)) {
                            // The pipe is escaped because split takes a regex. For example,
                            // "drama|comedy" adds drama and comedy; trailing empty pieces are
                            // dropped by split.
                            String class_str[] = value.split("\\|");
                            for (int index = 0; index < class_str.length; ++index) {
                                mDetailsInfo.mClassList.add(class_str[index]);
                            }
                        } else if (true == (mZone == 1)) {
                            String zone_str[] = value.split("\\|");
                            for (int index = 0; index < zone_str.length; ++index) {
                                mDetailsInfo.mZoneList.add(zone_str[index]);
                            }
                        } else if (true == (mDirector == 1)) {
                            String directot_str[] = value.split("\\|");
                            // Director and actor keep the raw pipe-joined text rather than a split
                            // list.
                            mDetailsInfo.mDirectorList = value;
                        } else if (true == (mActor == 1)) {
                            mDetailsInfo.mActorList = value;
                        } else if (true == (mReleaseDate == 1)) {
                            mDetailsInfo.mReleaseDate = value;
                        } else if (true == (mPicurl == 1)) {
                            mDetailsInfo.mHorizontalPoster = value;
                        } else if (true == (mInformation == 1)) {
                            mDetailsInfo.mInformation = value;
                        } else if (true == (mProductPrice == 1)) {

                        } else if (true == (mProductName == 1)) {

                        } else if (true == (mProductType == 1)) {

                        } else if (true == (mRelationlist == 1)) {
                            mDetailsInfo.mRelationlist = value;
                        }
                    } else if (mService == 1 && mSources == 1 && mSource == 1) {

                        if (true == (mId == 1)) {
                            mPlayinfo.mId = value;
                        } else if (true == (mName == 1)) {
                            mPlayinfo.mName = value;
                        } else if (true == (mActionURL == 1)) {
                            mPlayinfo.mUrl = value;
                        } else if (true == (mAction == 1)) {
                            mPlayinfo.mAction = value;
                        } else if (true == (mFileSize == 1)) {
                            // Long.valueOf throws NumberFormatException on blank or non-numeric
                            // text, and nothing in this listener catches it.
                            mPlayinfo.mFileSize = Long.valueOf(value);
                        }
                    }
                }
            }, input);

            mParserThread.start();
        }

        Log.d(TAG, "start() end");
        return false;
    }
}
