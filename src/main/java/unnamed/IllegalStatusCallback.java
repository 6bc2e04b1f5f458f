/*
 * Applies the picture-status reply for a record on HomeIllegalDetailActivity. It first hides the
 * progress indicator. On code 0 it stores imgUrl and status on the activity, maps the status
 * string to a step code, and then either shows a matching hint text or, for status "1", loads the
 * image into the picture view. Code -2 shows a toast, codes 1 and 2 log out, and any other code
 * shows the same hint as status "3".
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;

import org.json.JSONObject;

public class IllegalStatusCallback implements StringTripleListener {
    final HomeIllegalDetailActivity activity;

    public IllegalStatusCallback(HomeIllegalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String statusinfo, String result, String msg) {
        // Progress is hidden before any branch runs, so it goes away even when parsing fails.
        HomeIllegalDetailActivity.showProgress(activity, false);
        // result.equals throws on a null code. A code 0 with an empty body falls through the
        // else-ifs to the final branch and shows the fallback hint.
        if (result.equals("0")
                && !TextUtils.isEmpty(statusinfo)) {
            try {
                JSONObject obj = new JSONObject(statusinfo);
                HomeIllegalDetailActivity.setImageUrl(activity, obj.getString("imgUrl"));
                // The stored status is read back through getPictureId for the switch; statuses
                // "-1" to "4" map to steps 0 to 5, so for example "2" gives 3.
                HomeIllegalDetailActivity.setPictureId(activity, obj.getString("status"));
                // Any other status keeps -1, which matches no case in the second switch, so the UI
                // is left as it was.
                int statusCode = -1;
                switch (HomeIllegalDetailActivity.getPictureId(activity)) {
                    case "-1":
                        statusCode = 0;
                        break;
                    case "0":
                        statusCode = 1;
                        break;
                    case "1":
                        statusCode = 2;
                        break;
                    case "2":
                        statusCode = 3;
                        break;
                    case "3":
                        statusCode = 4;
                        break;
                    case "4":
                        statusCode = 5;
                        break;
                }

                switch (statusCode) {
                    case 0:
                        HomeIllegalDetailActivity.getQueryPictureText(activity).setVisibility(View.VISIBLE);
                        HomeIllegalDetailActivity.getQueryPictureText(activity).setText(ResourceUtils.getString(2131624024));
                        break;
                    case 1:
                        HomeIllegalDetailActivity.getQueryPictureText(activity).setVisibility(View.VISIBLE);
                        HomeIllegalDetailActivity.getQueryPictureText(activity).setText(ResourceUtils.getString(2131624225));
                        break;
                    // Only status "1" (step 2) loads the image, using the URL just stored and the
                    // activity's loader options; it sets the picture hint instead of the query
                    // text.
                    case 2:
                        HomeIllegalDetailActivity.getPictureHint(activity).setText(ResourceUtils.getString(2131624295));
                        HomeIllegalDetailActivity.getImageLoader(activity).displayImage(HomeIllegalDetailActivity.getImageUrl(activity), HomeIllegalDetailActivity.getPictureView(activity), HomeIllegalDetailActivity.getImageOptions(activity));
                        break;
                    case 3:
                        HomeIllegalDetailActivity.getQueryPictureText(activity).setVisibility(View.VISIBLE);
                        HomeIllegalDetailActivity.getQueryPictureText(activity).setText(ResourceUtils.getString(2131624027));
                        break;
                    case 4:
                        HomeIllegalDetailActivity.getQueryPictureText(activity).setVisibility(View.VISIBLE);
                        HomeIllegalDetailActivity.getQueryPictureText(activity).setText(ResourceUtils.getString(2131624272));
                        break;
                    case 5:
                        HomeIllegalDetailActivity.getQueryPictureText(activity).setVisibility(View.VISIBLE);
                        HomeIllegalDetailActivity.getQueryPictureText(activity).setText(ResourceUtils.getString(2131624786));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("-2".equals(result)) {
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else if ("1".equals(result)) {
            AppUtils appUtils = new AppUtils(activity);
            appUtils.logoutToLogin();
        } else if ("2".equals(result)) {
            AppUtils appUtils = new AppUtils(activity);
            appUtils.logoutToLogin();
        } else {
            HomeIllegalDetailActivity.getQueryPictureText(activity).setVisibility(View.VISIBLE);
            HomeIllegalDetailActivity.getQueryPictureText(activity).setText(ResourceUtils.getString(2131624272));
        }
    }
}
