/*
 * Parses a document of menu entries with a ParseThread into a list of VideoInfo, each carrying an
 * id and a display name, and passes the list to a callback. The listener tracks Service, menu, id
 * and name with int flags set to 1 on open and 0 on close. Each menu start creates a VideoInfo and
 * appends it at once, and text then fills the current one. The list lives in a field of the outer
 * object; it is created at startDocument and handed over at endDocument.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.VideoInfo;
import com.zalritix.istouch.framework.parser.ParseError;
import com.zalritix.istouch.framework.parser.ParseListener;
import com.zalritix.istouch.framework.parser.ParseThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpGetRelationInfo {

    private ParseThread mParserThread = null;

    private HttpGetRelationCallback mCallback = null;

    private final String TAG = HttpGetRelationInfo.class.getSimpleName();

    /**
     * Null until a parse reaches startDocument, then replaced by a new list at each startDocument.
     * The callback receives this same list object.
     */
    private List<VideoInfo> videoInfoList;

    public HttpGetRelationInfo() {
        Log.d(TAG, "HttpGetEpgDetail() start");
        Log.d(TAG, "HttpGetEpgDetail() end");
    }

    /**
     * Does nothing when either argument is null. The listener reports to the callback passed with
     * this call, and input goes unchanged to ParseThread.
     */
    public boolean start(HttpGetRelationCallback callback, final String input) {
        Log.d(TAG, "start() start");
        if (null != callback && null != input) {
            mCallback = callback;
            mParserThread = new ParseThread(0L, new ParseListener() {
                protected int mService = -1;

                protected int mId = -1;

                protected int mName = -1;

                private int mMenu = -1;

                protected VideoInfo videoInfo = null;

                @Override
                public void endDocument() {

                    callback.endDocument(videoInfoList);
                }

                @Override
                public void endFlag(String flag) {

                    if (true == flag.equals("Service")) {
                        mService = 0;
                    } else if (true == flag.equals("menu")) {
                        mMenu = 0;
                    } else if (true == flag.equals("id")) {
                        mId = 0;
                    } else if (true == flag.equals("name")) {
                        mName = 0;
                    }
                }

                @Override
                public void haveError(ParseError error) {

                    callback.haveError(error);
                }

                @Override
                public void startDocument() {
                    // Created here rather than at start, so each parse hands over its own list. A
                    // document that never starts leaves the field as it was.
                    videoInfoList = new ArrayList<VideoInfo>();
                    callback.startDocument();
                }

                @Override
                public void startFlag(String flag, Map<String, String> attributes) {

                    if (true == flag.equals("Service")) {
                        mService = 1;
                    } else if (true == flag.equals("menu")) {
                        mMenu = 1;
                        videoInfo = new VideoInfo();
                        // Appended before its text arrives, so a menu without id or name still
                        // appears in the list with VideoInfo's defaults.
                        videoInfoList.add(videoInfo);
                    } else if (true == flag.equals("id")) {
                        mId = 1;
                    } else if (true == flag.equals("name")) {
                        mName = 1;
                    }
                }

                @Override
                public void text(String value) {

                    // Text counts only inside an open menu under Service. After a menu closes, its
                    // flag stays 0 until the next menu opens.
                    if (mService == 1 && mMenu == 1) {
                        if (true == (mName == 1)) {
                            videoInfo.setDisplayName(value);
                        }
                        // This is a separate if, not an else-if, so text seen while both name and
                        // id are open sets both fields.
                        if (true == (mId == 1)) {
                            try {
                                // For example, "42" sets id 42. Non-numeric text is logged, and
                                // the id keeps its previous value.
                                videoInfo.setId(Integer.parseInt(value));
                            } catch (Exception e) {
                                Log.d(TAG, "Integer.parseInt : ", e);
                            }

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
