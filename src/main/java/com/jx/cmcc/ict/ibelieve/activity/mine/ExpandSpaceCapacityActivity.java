/*
 * Shows the cloud disk's total, used and available capacity as text and as a donut ring, and lets
 * the user ask for a free space expansion. onCreate draws the zero defaults first, then after 200
 * ms asks the McloudSdk file API for the disk size. The SDK listener stores the sizes in
 * capacityInfo and posts a what code (1 success, 2 error code, 3 unknown failure) to
 * messageHandler, which redraws or shows a toast. The OK button opens a confirm dialog; confirming
 * posts an "enlargeSpace" request, and a resultCode of "0" triggers loadDiskSize again so the ring
 * shows the new capacity.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileApi;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.huawei.mcs.api.base.McsError;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpThreadRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.DonutProgress;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.SpaceExpandConfirmDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 扩容空间
 * 
 */
public class ExpandSpaceCapacityActivity extends BaseActivity implements View.OnClickListener {

    private LifeAccountDBManager lifeAccountDbManager = null;
    private RelativeLayout backButton;
    private TextView titleView;
    private Button okButton;
    private TextView totalCapacityView, usedCapacityView, availableCapacityView;

    private DonutProgress donutProgress;

    /**
     * Used by formatSize for values of 1024 and above, after dividing by 1024, so they print with
     * two decimals such as "2.50".
     */
    private DecimalFormat gbFormat;
    /**
     * Used by formatSize for values below 1024, printed with no decimals such as "512".
     */
    private DecimalFormat mbFormat;

    /**
     * State shared by the SDK listener, which writes it, and refreshCapacityViews, which reads it;
     * both fields stay 0 until the first successful getDiskSize result.
     */
    private CapacityInfo capacityInfo = new CapacityInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        Util.getScreenWidth(this);
        Util.getScreenHeight(this);
        // Screens of 320 dpi or more get the regular layout; lower densities get the "_low"
        // variant. Both layouts must define every view id that initViews looks up.
        if (densityDpi >= 320) {
            setContentView(R.layout.activity_expand_space_capacity);
        } else {
            setContentView(R.layout.activity_expand_space_capacity_low);
        }

        gbFormat = new DecimalFormat("0.00");
        mbFormat = new DecimalFormat("0");

        initViews();

        // Runs before any data arrives, so the views first show 0 and a 0% ring.
        refreshCapacityViews();

        // The request is posted 200 ms later on the main thread's Handler rather than run inline
        // in onCreate.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadDiskSize();
            }
        }, 200);
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(R.string.title_space_capacity);

        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        totalCapacityView = (TextView) findViewById(R.id.tv_total_capacity);
        usedCapacityView = (TextView) findViewById(R.id.tv_used_capacity);
        availableCapacityView = (TextView) findViewById(R.id.tv_available_capacity);

        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        // The starting angle must be set before the ring is drawn; it applies to every later
        // setProgress.
        donutProgress.setStartingDegree(270);
    }

    /**
     * Derives used space as total minus available and formats all three with formatSize. The ring
     * shows the available share, not the used one.
     */
    private void refreshCapacityViews() {
        float totalSpace = capacityInfo.totalSpace;
        float availableSpace = capacityInfo.availableSpace;
        float usedSpace = totalSpace - availableSpace;

        String totalSpaceStr = formatSize(totalSpace);
        String availableSpaceStr = formatSize(availableSpace);
        String usedSpaceStr = formatSize(usedSpace);

        totalCapacityView.setText(totalSpaceStr);
        availableCapacityView.setText(availableSpaceStr);
        usedCapacityView.setText(usedSpaceStr);

        // Example: total 10240 and available 2560 give 25. With the initial zeros, 0/0 is NaN, and
        // casting NaN to int yields 0, so the ring starts empty instead of throwing.
        int progressValue = (int) (((capacityInfo.availableSpace / capacityInfo.totalSpace) * 100));

        donutProgress.setText(StringUtils.getString(R.string.total_space_capacity) + totalSpaceStr);
        donutProgress.setInnerBottomText(StringUtils.getString(R.string.available_space_capacity) + availableSpaceStr);
        // Sets the final value at once; the animator below then replays it from 0.
        donutProgress.setProgress(progressValue);

        // The duration is 20 ms per percent, so 25% animates over 500 ms and 0% has zero duration.
        int animDuraion = (int) (20 * progressValue * 100 / 100f);
        ValueAnimator progressAnimator = ValueAnimator
                .ofInt(0, progressValue).setDuration(animDuraion);
        progressAnimator.start();
        // The listener is added right after start(); each frame sets the ring to the current
        // animated integer between 0 and progressValue.
        progressAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(
                            ValueAnimator animation) {
                        int cVal = (Integer) animation
                                .getAnimatedValue();
                        donutProgress.setProgress(cVal);
                    }
                });
    }

    /**
     * Starts an asynchronous disk-size query. The result is never applied here directly: it goes
     * through messageHandler so the views are only changed on the thread that created the handler.
     * It is called both from onCreate and after a successful expansion.
     */
    private void loadDiskSize() {

        McloudFileApi fileApi = McloudSdk.getInstance().mCloudFileApi();
        McloudFileListener listener = new McloudFileListener() {
            public int onMcloudFileEvent(Object obj, McloudOperation oper, McloudEvent event, McloudParam param,
                                         McloudFileNode[] nodes) {
                // On success paramLong carries the sizes, which are stored as floats. On failure,
                // a non-null paramString[0] is forwarded as an error code (what 2); otherwise a
                // generic failure (what 3) is sent.
                if (event == McloudEvent.success) {

                    // 磁盘总容量
                    capacityInfo.totalSpace = param.paramLong[0];

                    // 剩余容量
                    capacityInfo.availableSpace = param.paramLong[1];

                    Message msg = messageHandler.obtainMessage();
                    msg.what = 1;
                    messageHandler.sendMessage(msg);
                } else if (param.paramString[0] != null) {
                    String errorCode = param.paramString[0];
                    Message msg = messageHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = errorCode;
                    messageHandler.sendMessage(msg);
                } else {
                    Message msg = messageHandler.obtainMessage();
                    msg.what = 3;
                    messageHandler.sendMessage(msg);
                }
                // The listener returns 0 for every event.
                return 0;
            }
        };
        McloudOperation oper = fileApi.getDiskSize(this, listener);
        // Nothing is sent until exec() is called on the operation returned by getDiskSize.
        oper.exec();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Expansion only starts after the user confirms in the dialog; cancel just dismisses
            // it and sends nothing.
            case R.id.btn_ok:
                final String content = StringUtils.getString(R.string.text_free_expand);
                final SpaceExpandConfirmDialog dialog = new SpaceExpandConfirmDialog(this, R.style.dialog_fullscreen);
                dialog.show();
                dialog.setTitle(StringUtils.getString(R.string.expand_confirm_dlg_title),
                        getResources().getColor(R.color.text_color_blue));
                dialog.setContent(content, getResources().getColor(R.color.main_text_color));
                dialog.setOkButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed first so that the request's own progress dialog
                        // and result dialog are not stacked behind it.
                        dialog.dismiss();
                        expandSpace();
                    }
                });
                dialog.setCancelButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request map with msgType "enlargeSpace", a createTime from DateUtil and a content
     * map holding the phone number and access token from SharePreferenceUtil. It then runs the
     * request with HttpThreadRequest and handles the reply in the completion listener. Any
     * exception while setting this up is caught and shown as the generic error toast.
     */
    private void expandSpace() {
        try {

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("msgType", "enlargeSpace");
            map.put("createTime", DateUtil.getCreateTime());
            HashMap<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("cellphone", new SharePreferenceUtil(this).getTelephone());
            dataMap.put("accessToken", new SharePreferenceUtil(this).getToken());
            map.put("content", dataMap);

            HttpThreadRequest httpThreadRequest = new HttpThreadRequest(
                    ExpandSpaceCapacityActivity.this, map,
                    10000);

            // A progress dialog is shown, then the request is started with runOne; the completion
            // listener is attached after the start.
            httpThreadRequest.showDialog();
            httpThreadRequest.runOne();
            httpThreadRequest
                    .setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                        @Override
                        public void loadComplete(String strRet, String result, String resultMsg) {
                            // A result dialog is built and shown before the reply is checked. Its
                            // detail line is always resultMsg and its OK button only dismisses it.
                            try {
                                final SpaceExpandConfirmDialog dialog = new SpaceExpandConfirmDialog(ExpandSpaceCapacityActivity.this, R.style.dialog_fullscreen);
                                dialog.show();
                                dialog.setTitle(StringUtils.getString(R.string.expand_confirm_dlg_title), getResources().getColor(R.color.text_color_blue));
                                dialog.setDetail(resultMsg, getResources().getColor(R.color.sub_title_color));
                                dialog.setOkButtonListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                // An empty reply string leaves the result dialog with just its
                                // title and detail, and adds an error toast.
                                if (!"".equals(strRet)) {
                                    JSONObject jsonObj = new JSONObject(
                                            strRet);

                                    // Only resultCode "0" counts as success and reloads the disk
                                    // size. A body that is not valid JSON or has no resultCode
                                    // throws JSONException, which the catch below turns into the
                                    // error toast.
                                    if (("0").equals(jsonObj.getString("resultCode"))) {
                                        dialog.setContent(StringUtils.getString(R.string.text_expand_successful), getResources().getColor(R.color.sub_title_color));
                                        loadDiskSize();
                                    } else {
                                        dialog.setContent(StringUtils.getString(R.string.text_expand_failed), getResources().getColor(R.color.sub_title_color));
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Treats the value as megabytes. Below 1024 it prints whole MB, for example 512 gives "512"
     * plus the MB unit. Otherwise it divides by 1024 and prints GB with two decimals, for example
     * 2560 gives "2.50" plus the GB unit. Negative values fall into the MB branch.
     */
    private String formatSize(float size) {
        String sizeStr = null;

        if (size < 1024) {
            sizeStr = mbFormat.format(size) + StringUtils.getString(R.string.unit_mb);
        } else {
            size /= 1024f;

            sizeStr = gbFormat.format(size) + StringUtils.getString(R.string.unit_gb);
        }

        return sizeStr;
    }

    /**
     * A plain holder for the last disk size reported by the SDK. Its values keep the units of the
     * SDK's paramLong as float, which formatSize reads as megabytes.
     */
    class CapacityInfo {
        public float totalSpace;
        public float availableSpace;
    }

    /**
     * The Handler is created when the activity is constructed, so handleMessage runs on that
     * thread. Message 1 redraws from capacityInfo, 2 maps the error code string to a toast and 3
     * shows the "get size failed" toast.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                refreshCapacityViews();
            } else if (msg.what == 2) {
                // The code is compared as a string. Codes 100000 to 100003 map to the timeout,
                // network error, network unavailable and battery messages. NotLogin and NotPermite
                // are matched through their string form, and any other code shows the service
                // error toast.
                String errCode = (String) msg.obj;
                if (errCode.equals("100000")) {
                    Toast.makeText(ExpandSpaceCapacityActivity.this, StringUtils.getString(R.string.request_timeout), Toast.LENGTH_SHORT).show();
                } else if (errCode.equals("100001")) {
                    Toast.makeText(ExpandSpaceCapacityActivity.this, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else if (errCode.equals("100002")) {
                    Toast.makeText(ExpandSpaceCapacityActivity.this, StringUtils.getString(R.string.network_inavailalble), Toast.LENGTH_SHORT).show();
                } else if (errCode.equals("100003")) {
                    Toast.makeText(ExpandSpaceCapacityActivity.this, StringUtils.getString(R.string.out_of_battary), Toast.LENGTH_SHORT).show();
                } else if (errCode.equals(McsError.NotLogin + "")) {
                    Toast.makeText(ExpandSpaceCapacityActivity.this, StringUtils.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                } else if (errCode.equals(McsError.NotPermite + "")) {
                    Toast.makeText(ExpandSpaceCapacityActivity.this, StringUtils.getString(R.string.login_denied), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ExpandSpaceCapacityActivity.this, StringUtils.getString(R.string.service_error), Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 3) {
                Toast.makeText(ExpandSpaceCapacityActivity.this, StringUtils.getString(R.string.text_get_size_failed), Toast.LENGTH_SHORT).show();
            }
        }
    };

}
