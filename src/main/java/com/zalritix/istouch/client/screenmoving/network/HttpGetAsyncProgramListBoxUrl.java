/*
 * Requests a channel's program schedule over HTTP and turns the JSON reply into per-day lists of
 * program entries for a callback. start builds the request address from a host saved in shared
 * preferences, or from a ServerUrl default, and appends the channel id and a descending sort
 * order. It then hands that address to an HttpGetAsync along with an anonymous handler. When the
 * reply arrives, the handler parses a JSON array of days, each holding an optional array of
 * programs, and reports either the full ProgramInfoBox list or the exception to the callback.
 * interrupt forwards to the same HttpGetAsync, so it reaches the request made by the latest start.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class HttpGetAsyncProgramListBoxUrl {

    /**
     * One HTTP helper is shared by every start and by interrupt.
     */
    private HttpGetAsync mHttpGet = new HttpGetAsync();

    private HttpGetAsyncProgramListBoxUrlCallback mCallback = null;

    private final String TAG = HttpGetAsyncProgramListBoxUrl.class.getSimpleName();

    public HttpGetAsyncProgramListBoxUrl() {
        Log.d(TAG, "HttpGetAsyncProgramList() start");
        Log.d(TAG, "HttpGetAsyncProgramList() end");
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
     * Returns whatever HttpGetAsync.start reports, or false when building the address throws
     * before the request is handed off. Neither the callback nor the channel id is checked for
     * null; a null channel id is joined into the address as the text "null".
     */
    public boolean start(HttpGetAsyncProgramListBoxUrlCallback callback, String channelID, Context context) {
        Log.d(TAG, "start() start");
        boolean result = false;
        String url = "";
        String channelIDNew = channelID;

        // 如果用户没有设置新的地址，则使用默认地址
        String hostUrl = context.getSharedPreferences("host_name", Context.MODE_PRIVATE).getString("host", "");
        // A saved host that is empty or begins with one fixed older address is replaced by the
        // ServerUrl value plus a path that already carries a query with templateId. That is why
        // the channel id below is joined with an ampersand.
        if (TextUtils.isEmpty(hostUrl) || hostUrl.startsWith("http://lookback-panel.example:8080")) {
            hostUrl = ServerUrl.get("tv.lookback.url", "http://lookback-panel.example:7070") + "/lvoms-epg/epg/getAllDayPrograms.shtml?templateId=0282";
        }

        try {

            // For example, channel id 12 yields the host address followed by
            // &uuid=12&sortorder=desc.
            url = hostUrl + "&uuid=" + channelIDNew + "&sortorder=desc";

            Log.i("epgdebug", "56  HttpGetAsyncProgramListBoxUrl url ====" + url);

            if (null != url && url.length() > 0) {
                // Both response handlers report to the callback passed with this start. A null
                // callback is not rejected here.
                mCallback = callback;
                result = mHttpGet.start(new HttpGetAsyncCallback() {

                    @Override
                    public void onData(String data) {
                        // A null or empty reply is dropped without any callback, so the caller
                        // hears neither data nor error.
                        if (null != data && data.length() > 0) {
                            Log.d(TAG, "ny data = " + data);
                            try {
                                List<ProgramInfoBox> programListBox = new ArrayList<ProgramInfoBox>();
                                JSONArray jsonArray = new JSONArray(data);
                                JSONObject jsonObject = null;
                                ProgramInfoBox programInfoBox = null;
                                ProgramDataBox programDataBox = null;
                                JSONArray jsonPrograms = null;
                                List<ProgramDataBox> programDataBoxs = null;

                                // Each array element becomes one ProgramInfoBox, in reply order. A
                                // missing playDate throws JSONException, which abandons the whole
                                // list and goes to onError instead.
                                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                                    programInfoBox = new ProgramInfoBox();
                                    // jsonObject holds the day object here. The day's playDate and
                                    // its "programs" check are read before the inner loop reuses
                                    // the same variable for each program.
                                    jsonObject = jsonArray.getJSONObject(i);
                                    programInfoBox.mPlayDate = jsonObject.getLong("playDate");

                                    // A day without a programs key keeps mProgramDataBox null
                                    // rather than an empty list, so readers must check for null.
                                    if (jsonObject.has("programs")) {
                                        jsonPrograms = jsonObject.getJSONArray("programs");
                                        programDataBoxs = new ArrayList<ProgramDataBox>();
                                        for (int j = 0; j < jsonPrograms.length(); j++) {
                                            programDataBox = new ProgramDataBox();
                                            jsonObject = jsonPrograms.getJSONObject(j);
                                            // Each program key is read with a strict getter, so a
                                            // single missing key in any program fails the entire
                                            // reply.
                                            programDataBox.mProgramID = jsonObject.getInt("programId");
                                            programDataBox.mProgramName = jsonObject.getString("programName");
                                            programDataBox.mBeginTime = jsonObject.getLong("startTime");
                                            programDataBox.mEndTime = jsonObject.getLong("endTime");
                                            programDataBox.mProgramUrlBox = jsonObject.getString("programUrl");
                                            programDataBox.mUrlType = jsonObject.getString("urlType");
                                            programDataBox.mDes = jsonObject.getString("des");
                                            programDataBox.mDesImg = jsonObject.getString("desImg");

                                            programDataBoxs.add(programDataBox);
                                        }
                                        programInfoBox.mProgramDataBox = programDataBoxs;
                                    }
                                    programListBox.add(programInfoBox);
                                    Log.d("epgdebug", "104  programListBox.size() =" + programListBox.size());
                                }
                                // Delivered once, only after every day has parsed. An empty JSON
                                // array delivers an empty list.
                                callback.onProgramListDataBox(programListBox);
                            } catch (JSONException e) {
                                Log.e(TAG, "ny JSONException");
                                callback.onError(e);
                            } catch (Exception e) {
                                Log.e(TAG, "ny Exception");
                                callback.onError(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("epgdebug", "error" + e);
                        callback.onError(e);

                    }

                }, url, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "start() end");
        return result;
    }

    // 某个节目预告信息
    public static class ProgramDataBox {
        public int mChannelID = -1;

        public String mClassID = null;

        public int mProgramID = -1;

        public String mProgramName = null;

        public String mDate = null;

        /**
         * mBeginTime and mEndTime are copied unchanged from startTime and endTime; no unit
         * conversion is applied.
         */
        public long mBeginTime = -1;

        public long mEndTime = -1;

        public String mProgramUrlBox = null;

        public String mUrlType = null;

        public String mDes = null;

        public String mDesImg = null;

        public ProgramDataBox() {
        }
    }

    // 某一天的节目预告
    public static class ProgramInfoBox {

        /**
         * Null when the day's JSON had no programs array; otherwise the programs in reply order.
         */
        public List<ProgramDataBox> mProgramDataBox = null;

        /**
         * Copied from playDate, which the parser requires, so parsed objects never keep the -1
         * default.
         */
        public long mPlayDate = -1;

        public ProgramInfoBox() {
        }
    }
}
