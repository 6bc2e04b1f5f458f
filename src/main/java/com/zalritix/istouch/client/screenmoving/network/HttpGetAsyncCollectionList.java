/*
 * Fetches a caller-supplied URL that returns a JSON array of collection entries and turns each
 * entry into a CollectionData. The request runs through HttpGetAsync, and onData reads each
 * element's "title_data" object and normalises a few fields. It then hands the finished list to
 * the callback on the worker thread. Elements without "title_data" are skipped. Any exception
 * during parsing, or one thrown by the callback, is reported through onError instead of a list,
 * and an empty or null body produces no callback.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.text.TextUtils;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.CollectionData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncCollectionList {
    private HttpGetAsync mHttpGet = new HttpGetAsync();

    private HttpGetAsyncCollectionListCallback mCallback = null;

    private final String TAG = HttpGetAsyncCollectionList.class
            .getSimpleName();

    public HttpGetAsyncCollectionList() {
        Log.d(TAG, "HttpGetAsyncChannelList() start");
        Log.d(TAG, "HttpGetAsyncChannelList() end");
    }

    public void interrupt() {
        Log.d(TAG, "interrupt() start");
        try {
            mHttpGet.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "interrupt() end");
    }

    /**
     * Returns false when callback is null, when url is null or empty, or when starting the request
     * throws; otherwise it returns HttpGetAsync.start's result. The url is sent unchanged because
     * param is null.
     */
    public boolean start(HttpGetAsyncCollectionListCallback callback,
            final String url) {
        Log.d(TAG, "start() start");
        boolean result = false;
        if (null != callback) {
            Map<String, String> param = null;

            try {
                Log.d(TAG, "url ==" + url);
                if (url != null && url.length() > 0) {
                    mCallback = callback;

                    result = mHttpGet.start(new HttpGetAsyncCallback() {

                        public void onData(String data) {
                            if (data != null && data.length() > 0) {
                                Log.d(TAG, "ny data = " + data);
                                try {
                                    // A body that is not a JSON array throws JSONException here
                                    // and is reported through onError.
                                    JSONArray array = new JSONArray(data);
                                    int leng = array.length();
                                    List<CollectionData> list = new ArrayList<CollectionData>();
                                    for (int i = 0; i < leng; ++i) {
                                        JSONObject obj = array.getJSONObject(i);
                                        if(obj.has("title_data")){
                                            JSONObject objInfo = obj.getJSONObject("title_data");
                                            CollectionData collectionData = new CollectionData();
                                            // optString returns "" for a missing key, so these
                                            // fields are never null and a missing key does not
                                            // abort the list the way getString would.
                                            collectionData.mEpgId = objInfo.optString("epgid");
                                            collectionData.mObjectName = objInfo.optString("objectname");
                                            collectionData.mObjectType = objInfo.optString("objecttype");
                                            collectionData.mActors = objInfo.optString("objecactor");
                                            // Actors that are empty or the literal "undefined"
                                            // both become "", so callers see a single value for no
                                            // actors.
                                            if(TextUtils.isEmpty(collectionData.mActors) || collectionData.mActors.equals("undefined")){
                                                collectionData.mActors = "";
                                            }
                                            collectionData.mDirectors = objInfo.optString("objecdirector");
                                            collectionData.mObjectText = objInfo
                                                    .optString("objectext");
                                            collectionData.mObjectId = objInfo.optString("objectid");
                                            collectionData.mUserId = objInfo.optString("boxuserid");
                                            // 把"|"之后的内容剪掉
                                            if (collectionData.mObjectText.contains("|")) {
                                                // For example, "Drama|extra" becomes "Drama", and
                                                // text without '|' is kept whole.
                                                collectionData.mObjectText = collectionData.mObjectText
                                                        .substring(0,collectionData.mObjectText.indexOf("|"));
                                                Log.d(TAG,"collectionData.mObjectText = "+ collectionData.mObjectText);
                                            }
                                            list.add(collectionData);
                                        }
                                    }
                                    // An array with no "title_data" elements still produces a call
                                    // with an empty list.
                                    callback.onCollectionListData(list);
                                } catch (JSONException e) {
                                    callback.onError(e);
                                } catch (Exception e) {
                                    callback.onError(e);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            callback.onError(e);
                        }
                    }, url, param);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "start() end");
        return result;
    }
}
