/*
 * Handles the splash-advertisement reply for WelcomeSplashActivity. It parses the JSON body and
 * saves the welcome type and action URL to PreferenceStore, where SplashClickListener later reads
 * them. It loads the image URL, or a bundled drawable when the URL is empty, into the activity's
 * skip image and schedules navigation three seconds later. Any failure loads the bundled drawable
 * and schedules SplashErrorNavTask instead.
 */
package unnamed;

import android.os.Handler;

import com.jx.cmcc.ict.ibelieve.activity.WelcomeSplashActivity;

import org.json.JSONObject;

public class SplashAdCallback implements StringTripleListener {
    final WelcomeSplashActivity activity;

    public SplashAdCallback(WelcomeSplashActivity activity) {
        this.activity = activity;
    }

    @Override public void onInfo(String str, String str2, String str3) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A reply without timeStamp throws here and takes the catch path before any preference
            // is saved.
            jSONObject.getString("timeStamp");
            String string2 = jSONObject.getString("imageUrl");
            String type = jSONObject.getString("type");
            new PreferenceStore(this.activity).setStartWelcomeType(type);
            String string3 = jSONObject.getString("actionUrl");
            // The type is already saved at this point, so a missing actionUrl key leaves it stored
            // with the previous action URL.
            new PreferenceStore(this.activity).setStartWelcomeActionUrl(string3);
            if (string2 == null || "".equals(string2)) {
                ImageLoader.with(this.activity).load(Integer.valueOf(2130837593)).into(WelcomeSplashActivity.getSkipImage(this.activity));
            } else {
                // Remote images are loaded with CacheStrategy.ALL disk caching.
                ImageLoader.with(this.activity).load(string2).diskCacheStrategy(CacheStrategy.ALL).into(WelcomeSplashActivity.getSkipImage(this.activity));
            }
            Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so onInfo must run on a thread
            // that has one. The task fires after 3000 ms.
            handler.postDelayed(new SplashDelayedNavTask(this), 3000);
        } catch (Exception e) {
            e.printStackTrace();
            ImageLoader.with(this.activity).load(Integer.valueOf(2130837593)).into(WelcomeSplashActivity.getSkipImage(this.activity));
            Handler handler2 = new Handler();
            handler2.postDelayed(new SplashErrorNavTask(this), 3000);
        }
    }
}
