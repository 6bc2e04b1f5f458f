/*
 * Parses a JSON array of date entries into ShowDatesData objects and passes the list to a
 * callback. start wires an anonymous handler into a shared HttpGetAsync. That handler converts
 * each element's weekStr and dateStr into longs and routes parse and transport exceptions alike to
 * the callback's onError. interrupt forwards to the same HttpGetAsync.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncShowDates {

    private HttpGetAsync mHttpGet = new HttpGetAsync();

    private HttpGetAsyncShowDatesCallback mCallback = null;

    private final String TAG = HttpGetAsyncShowDates.class.getSimpleName();

    public HttpGetAsyncShowDates() {
        Log.d(TAG, "HttpGetAsyncShowDates() start");
        Log.d(TAG, "HttpGetAsyncShowDates() end");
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
     * With a null callback, start returns false without touching the HTTP helper. Otherwise the
     * request is handed off only when the address is non-empty, and the result is whatever
     * HttpGetAsync.start returns.
     */
    public boolean start(HttpGetAsyncShowDatesCallback callback) {
        Log.d(TAG, "start() start");

        boolean result = false;
        String url = "";
        if (null != callback) {
            try {

                Log.d(TAG, "url ====" + url);

                if (null != url && url.length() > 0) {
                    mCallback = callback;
                    result = mHttpGet.start(new HttpGetAsyncCallback() {

                        @Override
                        public void onData(String data) {

                            // A null or empty reply produces no callback at all.
                            if (null != data && data.length() > 0) {

                                try {
                                    JSONArray jsonDateArray = new JSONArray(data);
                                    JSONObject jsonObject = null;
                                    ShowDatesData showDatesData = null;

                                    int jsonArrayLength = jsonDateArray.length();
                                    List<ShowDatesData> datas = new ArrayList<ShowDatesData>();

                                    for (int i = 0; i < jsonArrayLength; i++) {
                                        showDatesData = new ShowDatesData();
                                        jsonObject = jsonDateArray.getJSONObject(i);

                                        // Both keys go through getLong, which accepts numbers or
                                        // numeric strings. A value such as a weekday name throws
                                        // JSONException, and the whole list is dropped in favour
                                        // of onError.
                                        showDatesData.mWeek = jsonObject.getLong("weekStr");
                                        showDatesData.mDate = jsonObject.getLong("dateStr");

                                        datas.add(showDatesData);
                                    }
                                    // Delivered only after every element has parsed. An empty
                                    // array yields an empty list.
                                    callback.onShowDatesData(datas);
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
                    }, url, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d(TAG, "start() end");
        return result;
    }

    public static class ShowDatesData {

        public ShowDatesData() {
        }

        /**
         * -1 remains only in objects built outside the parser, since both fields are required when
         * parsing.
         */
        public long mWeek = -1;

        public long mDate = -1;
    }
}
