/*
 * Handles the penalty-number lookup reply for IllegalOfflineFragment. On code "0" with a body, it
 * copies the fields of each resultList entry into one Illegal object, then starts
 * IllegalPayOfflineActivity with it under the "illegal" extra. A parse error shows a failure toast
 * instead and opens nothing. Code "-2" toasts the server message, "1" and "2" log the user out to
 * login, and any other code toasts a failure.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalPayOfflineActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;

import org.json.JSONArray;
import org.json.JSONObject;

class IllegalOfflineQueryCallback implements StringTripleListener {
    final IllegalOfflineFragment fragment;

    IllegalOfflineQueryCallback(IllegalOfflineFragment paramIllegalOfflineFragment) {
        this.fragment = paramIllegalOfflineFragment;
    }

    @Override
    public void onInfo(String result, String code,
                       String message) {
        // code is dereferenced directly, so it must not be null; "0" with an empty result reaches
        // the final failure branch.
        if ((code.equals("0")) && (!TextUtils.isEmpty(result))) {

            try {
                // One Illegal is reused for every entry, so each entry overwrites the previous
                // values; with two entries the second entry's fields are what the pay screen
                // receives.
                Illegal localIllegal = new Illegal();
                JSONArray localJSONArray = new JSONObject(result)
                        .getJSONArray("resultList");
                // The loop has no condition and ends only when i reaches the array length, which
                // is also where the activity starts. An empty resultList therefore opens the pay
                // screen with an unfilled Illegal.
                for (int i = 0; ; i++) {
                    if (i >= localJSONArray.length()) {
                        Intent localIntent = new Intent();
                        localIntent.setClass(this.fragment.getActivity(),
                                IllegalPayOfflineActivity.class);
                        // Illegal must be storable as an Intent extra for putExtra to accept it.
                        localIntent.putExtra("illegal", localIllegal);
                        this.fragment.startActivity(localIntent);
                        break;
                    }
                    // getString throws on a missing key. That stops parsing before the screen
                    // opens, and the catch shows a failure toast.
                    JSONObject localJSONObject = localJSONArray.getJSONObject(i);
                    localIllegal.illegalHandle = localJSONObject
                            .getString("illegalHandle");
                    localIllegal.lawArticle = localJSONObject
                            .getString("lawArticle");
                    localIllegal.carNum = localJSONObject.getString("carNum");
                    localIllegal.reserve2 = localJSONObject.getString("reserve2");
                    localIllegal.reserve3 = localJSONObject.getString("reserve3");
                    localIllegal.payFlag = localJSONObject.getString("payFlag");
                    localIllegal.reserve5 = localJSONObject.getString("reserve5");
                    localIllegal.illegalAddress = localJSONObject
                            .getString("illegalAddress");
                    localIllegal.illegalTime = localJSONObject
                            .getString("illegalTime");
                    localIllegal.illegalScore = localJSONObject
                            .getString("illegalScore");
                    localIllegal.issuerName = localJSONObject
                            .getString("issuerName");
                    localIllegal.trafficMode = localJSONObject
                            .getString("trafficMode");
                    localIllegal.illegalContent = localJSONObject
                            .getString("illegalContent");
                    // The JSON key is the lower-case "isself", not the field name.
                    localIllegal.isSelf = localJSONObject.getString("isself");
                    localIllegal.dealTime = localJSONObject
                            .getString("dealTime");
                    localIllegal.status = localJSONObject.getString("status");
                    localIllegal.punishNum = localJSONObject
                            .getString("punishNum");
                    localIllegal.illegalAction = localJSONObject
                            .getString("illegalAction");

                }
            } catch (Exception localException) {
                // The toast here covers both JSON errors and a failure to start the activity.
                localException.printStackTrace();
                Toast.makeText(this.fragment.getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
            }
        } else if ("-2".equals(code))
            Toast.makeText(this.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        else if ("1".equals(code))
            new AppUtils(this.fragment.getActivity()).logoutToLogin();
        else if ("2".equals(code))
            new AppUtils(this.fragment.getActivity()).logoutToLogin();
        else
            Toast.makeText(this.fragment.getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
    }
}
