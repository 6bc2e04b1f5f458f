/*
 * Sends user data to the user-center service: a hongbao exchange, a hongbao data fetch, stored
 * watch records and user behavior. Each method reads uid from BasePreferences and builds a JSON
 * object with uid, a token and sometimes data. It encrypts the object to hex with YS.encryptToHex
 * and posts it through HttpJsonPostWithAsync with 10000 as the last argument. Every method returns
 * false at once. Outcomes arrive later in the callbacks, which send handler messages, store a
 * preference or delete database rows.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.zalritix.istouch.client.screenmoving.db.DatabaseHelper;
import com.zalritix.istouch.client.screenmoving.entity.EveryWatchTime;
import com.zalritix.istouch.client.screenmoving.entity.UserBehavior;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpJsonPostWithAsync;
import com.zalritix.istouch.client.screenmoving.utils.perference.PreferenceUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadRecordsUtil {
    private static final String TAG = UploadRecordsUtil.class.getSimpleName();
    /**
     * Process-wide instance that keeps the Context from the first getInstance call.
     */
    private static UploadRecordsUtil uploadRecordsUtil = null;

    private Context context;

    private UploadRecordsUtil(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore the Context they pass.
     */
    public static UploadRecordsUtil getInstance(Context context) {
        if (uploadRecordsUtil == null) {
            uploadRecordsUtil = new UploadRecordsUtil(context);
        }
        return uploadRecordsUtil;
    }

    /**
     * Reports back through handler: 115 when data is 1, 116 when data is 2 and 117 on a transport
     * error. Any other code or data sends nothing.
     */
    public boolean exChangeHongBao(final Handler handler) {
        Log.i(TAG, "exChangeHongBao start");
        BasePreferences basePreferences = new BasePreferences(context);
        String uid = basePreferences.getStringData("uid");
        String url = ConstantValues.USER_CENTER + ConstantValues.DSXW_METHOD_HONGBAO_EXCHANGE;
        JSONObject params = new JSONObject();
        try {
            // A missing uid becomes the text null in both uid and token, because string
            // concatenation turns null into null. The token changes on each call since it ends
            // with the current milliseconds.
            params.put("uid", "" + uid);
            String token = uid + "_" + System.currentTimeMillis();
            params.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "url=" + url);
        Log.i(TAG, "" + params );
        Log.i(TAG, "array is not null");
        new HttpJsonPostWithAsync().start(new HttpGetAsyncCallback() {
                     
            @Override
            public void onData(String result) {
                Log.i(TAG, "exChangeHongBao data=" + result);

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A missing or non-integer code makes the cast or unboxing throw. The
                        // catch below swallows it, and no message is sent.
                        int code = (Integer) json.opt("code");
                        if (code == 0) {
                            Integer con = (Integer) json.opt("data");
                            switch (con) {
                            case 1:
                                handler.sendEmptyMessage(115);
                                break;
                            case 2:
                                handler.sendEmptyMessage(116);
                                break;
                            default:
                                break;
                            }
                        }
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "exChangeHongBao error=" + e);
                try {
                    handler.sendEmptyMessage(117);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }, url, YS.encryptToHex(params.toString(), context), 10000);
        Log.i(TAG, "uploadRecords end");
        return false;
    }

    /**
     * On code 0, stores the JSON text of the data array in PreferenceUtils under hongbao; failures
     * are only logged.
     */
    public boolean getHongBaoTime(){
        Log.i(TAG, "getHongBaoTime start");
        BasePreferences basePreferences = new BasePreferences(context);
        String uid = basePreferences.getStringData("uid");
        String url = ConstantValues.USER_CENTER + ConstantValues.DSXW_METHOD_HONGBAO;
        JSONObject params = new JSONObject();
        try {
            params.put("uid", "" + uid);
            String token = uid + "_" + System.currentTimeMillis();
            params.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "url=" + url);
        Log.i(TAG, "" + params );
        Log.i(TAG, "array is not null");
        new HttpJsonPostWithAsync().start(new HttpGetAsyncCallback() {
                     
            @Override
            public void onData(String result) {
                Log.i(TAG, "getHongBaoTime data=" + result);

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = (Integer) json.opt("code");
                        if (code == 0) {
                            // If data is not a JSON array the cast throws and nothing is stored.
                            JSONArray arr = (JSONArray) json.opt("data");
                            PreferenceUtils.putString("hongbao", arr.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "getHongBaoTime error=" + e);
            }
        }, url, YS.encryptToHex(params.toString(), context), 10000);
        Log.i(TAG, "uploadRecords end");
        return false;
    }
    
    /**
     * Sends every stored EveryWatchTime row in one request and deletes those rows once the server
     * answers with valid JSON.
     */
    public boolean uploadRecords() {
        Log.i(TAG, "uploadRecords start");
        try {
            // Logs a six-character prefix of a test encryption. If encryption fails, encryptToHex
            // returns null and substring throws, which the catch absorbs.
            Log.i(TAG, "uploadRecords so = " + YS.encryptToHex("text", context).substring(0, 6));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        BasePreferences basePreferences = new BasePreferences(context);
        String uid = basePreferences.getStringData("uid");
        String url = ConstantValues.USER_CENTER + ConstantValues.DSXW_METHOD_SCJL;
        List<EveryWatchTime> recs = null;
        try {
            // A query failure leaves recs null, so nothing is sent and the method just returns.
            recs = DatabaseHelper.getHelper(context).getDao(EveryWatchTime.class).queryForAll();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        JSONArray array = new JSONArray();
        if (recs != null) {
            for (int i = 0; i < recs.size(); i++) {
                JSONObject recordJson = new JSONObject();
                EveryWatchTime watchTime = recs.get(i);
                // A record whose fields fail to serialize is still added, holding the fields put
                // before the failure.
                try {
                    recordJson.put("programId", watchTime.getProgramId());
                    recordJson.put("objectName", watchTime.getObjectName());
                    recordJson.put("startTime", watchTime.getStartTime());
                    recordJson.put("endTime", watchTime.getEndTime());
                    Log.i("MainSlideTabActivity",
                            "uploadRecords end time:" + watchTime.getEndTime() + ",start time:"
                                    + watchTime.getStartTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(recordJson);
            }

            JSONObject params = new JSONObject();
            try {
                params.put("uid", "" + uid);
                params.put("data", array);
                String token = uid + "_" + System.currentTimeMillis();
                params.put("token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "url=" + url);
            Log.i(TAG, "" + params.toString());
            // No request is made when there are no rows.
            if (array != null && array.length() > 0) {
                Log.i(TAG, "array is not null");
                // Captures the exact rows that were sent, so rows stored while the request is in
                // flight are not deleted by the callback.
                final List<EveryWatchTime> uploaded = recs;
                new HttpJsonPostWithAsync().start(new HttpGetAsyncCallback() {
                             
                    @Override
                    public void onData(String result) {
                        Log.i(TAG, "uploadRecords data=" + result);

                        try {
                            // A response that is not valid JSON throws here and skips the
                            // deletion, leaving the rows for the next call.
                            JSONObject json = new JSONObject(result);
                            json.optInt("code");
                            // the uploaded records are removed whatever the response code
                            try {
                                Dao<EveryWatchTime, Integer> dao = DatabaseHelper.getHelper(context).getDao(EveryWatchTime.class);
                                List<EveryWatchTime> recs = uploaded;
                                if (recs != null) {
                                    for (int i = 0; i < recs.size(); i++) {
                                        dao.delete(recs.get(i));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a transport error the rows stay in the database, and the next
                        // uploadRecords call sends them again.
                        Log.i(TAG, "uploadRecords error=" + e);
                    }
                }, url, YS.encryptToHex(params.toString(), context), 10000);
            }  
        }
        Log.i(TAG, "uploadRecords end");
        return false;
    }
    
    /**
     * Posts userBehavior.getArray() as data. The response and errors are only logged, and nothing
     * is retried.
     */
    public boolean uploadUserBehavior(UserBehavior userBehavior) {
        Log.i(TAG, "uploadRecords start");
        BasePreferences basePreferences = new BasePreferences(context);
        String uid = basePreferences.getStringData("uid");
        String url = ConstantValues.USER_CENTER + ConstantValues.USER_BEHAVIOR;
        
        JSONObject params = new JSONObject();
        try {
            params.put("uid", "" + uid);
            params.put("data", userBehavior.getArray());
            String token = uid + "_" + System.currentTimeMillis();
            params.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "url=" + url);
        Log.i(TAG, "" + params.toString());
        Log.i(TAG, "array is not null");
        new HttpJsonPostWithAsync().start(new HttpGetAsyncCallback() {
                     
            @Override
            public void onData(String result) {
                Log.i(TAG, "uploadUserBehavior data=" + result);
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "uploadUserBehavior error=" + e);
            }
        }, url, YS.encryptToHex(params.toString(), context), 10000);
        Log.i(TAG, "uploadRecords end");
        return false;
    }
}
