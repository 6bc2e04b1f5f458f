/*
 * Shows a hub screen for traffic-violation services: it links to the violation query, driver
 * licence and profile update screens, and either launches or offers to download a separate app
 * found by a fixed package name. On creation it makes sure Global holds a user. If it does not, it
 * first fetches the user id by phone number, then requests the bound vehicles and sums their
 * violation counts into a badge. Every request goes through RequestSender with this activity as
 * the callback, so onResponse, onNetworkError and onErrorCode switch on the RequestType to tell
 * replies apart. One loading dialog field is shared by all requests and dismissed by whichever
 * callback arrives.
 */
package com.jx.cmcc.ict.ibelieve.ui.illegal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.thread.VersionUpdateService;
import com.jx.cmcc.ict.ibelieve.widget.BadgeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfoProvider;
import unnamed.DriverLicenseStore;
import unnamed.ConfirmDownloadListener;
import unnamed.CancelDownloadListener;
import unnamed.RequestType;
import unnamed.ServiceUtil;
import unnamed.DeviceUtil;
import unnamed.RequestSender;
import unnamed.RequestCallback;
import unnamed.LoadingDialogs;

public class IllegalVehicleManageActivity extends Activity implements View.OnClickListener, RequestCallback {


    /**
     * Set once in onCreate from the HTML built by checkFreeType.
     */
    private TextView infolmation;

    /**
     * Created lazily and then reused. The cancelable flag chosen at creation stays for the life of
     * the activity: false if onCreate made it, true if requestDriverLicense did.
     */
    private Dialog dialog;

    /**
     * 服务条款
     *
     * @param result 智能交通是否已安装
     */
    private String checkFreeType(boolean result) {
        // Builds HTML for Html.fromHtml. A true result gives a red app name plus a tip label,
        // false gives a red download prompt. Both cases then share the same colored description.
        StringBuffer text = new StringBuffer();
        if (result) {
            text.append("<font color='red'>"
                    + "智能交通" + "</font>"
                    + "温馨小贴士");
        } else {
            text.append("<font color='red'>"
                    + "下载智能交通" + "</font>");
        }
        text.append(":它是一个将车辆违章（<font color='#FF99CC'>"
                + "查询" + "</font><font color='#663366'>" + "扣分" + "</font><font color='#FF0000'>"
                + "缴费" + "</font>"
                + "）、路况视频、维修、保养、年检、商家优惠等与汽车有关的一切提供整套服务的完整应用。");
        return text.toString();
    }

    // 供下载确认监听器调用
    public static void startDownload(IllegalVehicleManageActivity activity) {
        // Static bridge that lets other classes run the private startVersionUpdateService on a
        // given activity instance.
        activity.startVersionUpdateService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_vehicle_manage);
        initViews();
        // initViews must run first so the text view is bound. The install check runs only here, so
        // the text does not change if the app gets installed while this screen stays open.
        infolmation.setText(Html.fromHtml(checkFreeType(appInstalledOrNot())));
        // 尚无用户信息时，按手机号获取用户ID
        if (Global.getUserInfo() == null) {
            // 弹出初始化的dialog
            if (dialog == null) {
                // Made non-cancelable because nothing here works without a user id; if this lookup
                // fails, the callbacks finish the activity.
                dialog = LoadingDialogs.create(this);
                dialog.setCancelable(false);
            }
            dialog.show();

            Map<String, Object> sendMap = new HashMap<String, Object>();
            Map<String, String> contentMap = new HashMap<String, String>();
            //创建发送的内容
            contentMap.put("source", "woxin");
            // The server looks the user up by this device phone number read through
            // AppInfoProvider.
            contentMap.put("phone", new AppInfoProvider(getApplicationContext()).getPhoneNumber());

            sendMap.put("content", contentMap);
            sendMap.put("msgType", "getUseridByPhone");
            // The reply arrives in onResponse as THREAD_GET_UID. It stores the user and only then
            // calls requestVehicleInfo, so the vehicle request always follows a known user.
            RequestSender.send(RequestType.THREAD_GET_UID, sendMap, 90000, this);

        } else {
            // User already cached, so the lookup is skipped and no loading dialog is shown on this
            // path.
            requestVehicleInfo();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 标题
        ((TextView) findViewById(R.id.title_text)).setText("违章查缴");
        // 用户条款
        infolmation = (TextView) findViewById(R.id.iv_information);

        // The title bar button serves as back here: onClick finishes the activity for it.
        Button submit = (Button) findViewById(R.id.btn_title_submit);
        submit.setOnClickListener(this);
        submit.setVisibility(View.VISIBLE);

        // 违章查缴
        findViewById(R.id.ll_illegalquery).setOnClickListener(this);

        // 我的驾照
        findViewById(R.id.ll_mylicense).setOnClickListener(this);

        // 更新信息
        findViewById(R.id.ll_update).setOnClickListener(this);

        // 立即下载控件
        findViewById(R.id.ll_download).setOnClickListener(this);
    }

    /**
     * 请求用户绑定的驾驶执照
     */
    private void requestDriverLicense(UserInfo userInfo) {
        if (dialog == null) {
            dialog = LoadingDialogs.create(this);
            dialog.setCancelable(true);
        }
        dialog.show();

        // Reads the user from Global and calls getUserId on it, so Global must hold a user by the
        // time the licence entry is tapped.
        UserInfo userInfo_new = Global.getUserInfo();

        //创建发送线程，进行发送.
        Map<String, Object> sendMap = new HashMap<String, Object>();
        Map<String, String> contentMap = new HashMap<String, String>();

        //创建发送的内容
        contentMap.put("userid", userInfo_new.getUserId());
        contentMap.put("imei", DeviceUtil.getImei(this));

        sendMap.put("content", contentMap);
        sendMap.put("msgType", "getBindingLisenceinfo");

        // Handled in onResponse as THREAD_GET_BIND_DRIVER_LICENSE. Result code 0 saves each listed
        // licence and opens the licence list; any other code opens the add-licence screen.
        RequestSender.send(RequestType.THREAD_GET_BIND_DRIVER_LICENSE, sendMap, 90000, this);
    }

    /**
     * 验证安装程序
     */
    private boolean appInstalledOrNot() {
        // Linear scan of every installed package with a case-insensitive name match, stopping at
        // the first hit. It returns false when nothing matches.
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
        for (int i = 0; i < packageInfo.size(); i++) {
            String pn = packageInfo.get(i).packageName;
            if (pn.equalsIgnoreCase("com.cmcc.jx.ict.its")) {
                app_installed = true;
                break;
            }
        }
        return app_installed;
    }

    /**
     * 打开我的驾驶证
     */
    private void openDriverLicense() {
        // 我的驾照
        UserInfo userInfo_new = Global.getUserInfo();
        // A non-null licence list from Global means the licences are known locally, so the list
        // screen opens at once. Otherwise they are fetched from the server first.
        if (Global.getDriverLicenses(getApplicationContext()) != null) {
            startActivity(new Intent(IllegalVehicleManageActivity.this,
                    MineDriverLicenceActivity.class));
        } else {
            // 请求驾驶证
            requestDriverLicense(userInfo_new);
        }
    }


    /**
     * 请求车辆绑定信息
     */
    private void requestVehicleInfo() {
        UserInfo userInfo_new = Global.getUserInfo();

        //创建发送线程，进行发送.
        Map<String, Object> sendMap = new HashMap<String, Object>();
        Map<String, String> contentMap = new HashMap<String, String>();

        //创建发送的内容
        contentMap.put("userid", userInfo_new.getUserId());
        contentMap.put("imei", DeviceUtil.getImei(this));

        sendMap.put("content", contentMap);
        sendMap.put("msgType", "getBindingCarinfo");

        // Handled in onResponse as THREAD_VEHICLE_INFO, which only updates the badge and does
        // nothing for a non-zero result code.
        RequestSender.send(RequestType.THREAD_VEHICLE_INFO, sendMap, 90000, this);
    }

    @Override
    public void onClick(View v) {
        // Routes taps from the views registered in initViews; any other id falls to default and is
        // ignored.
        switch (v.getId()) {

            case R.id.ll_illegalquery:// 违章查缴
                Intent intent_illegalquery = new Intent(this,
                        HomeVehicleIllegalActivity.class);
                startActivity(intent_illegalquery);
                break;

            case R.id.ll_mylicense:// 我的驾照
            {
                openDriverLicense();
                break;
            }
            case R.id.btn_title_submit:// 返回
                finish();
                break;

            case R.id.ll_update:// 更新信息
                Intent intent_updatemyinfo = new Intent(this,
                        MineUpdateMyInfoActivity.class);
                startActivity(intent_updatemyinfo);
                break;

            case R.id.ll_download:// 立即下载
            {
                // An installed app is opened through its launch intent; otherwise the user is
                // asked before a background download.
                if (appInstalledOrNot()) {
                    Intent intent_download = getPackageManager()
                            .getLaunchIntentForPackage("com.cmcc.jx.ict.its");
                    startActivity(intent_download);
                } else {
                    // 询问是否在后台下载应用
                    showDownloadDialog();
                }
                break;
            }

            default:
                break;
        }
    }


    private void startVersionUpdateService() {
        // Hands the download url and the app display name to VersionUpdateService as intent
        // extras.
        Intent intent = new Intent(this, VersionUpdateService.class);
        intent.putExtra("url", "http://apps.example:8080/ivhs/znjt.apk");
        intent.putExtra("appName", "智能交通");
        startService(intent);
    }

    private void showDownloadDialog() {
        // The running check uses the service class name. While the service runs, no dialog
        // appears, so no second download is offered from here.
        boolean isUpdating = ServiceUtil.isServiceRunning(getApplicationContext(),
                "com.jx.cmcc.ict.ibelieve.thread.VersionUpdateService");
        if (!isUpdating) {
            AlertDialog.Builder builder;
            // The holo light theme constant exists from API 11, so older devices use the default
            // builder.
            if (Build.VERSION.SDK_INT >= 11) {//版本不低于11
                builder = new AlertDialog.Builder(
                        this, AlertDialog.THEME_HOLO_LIGHT);
            } else {//版本低于11
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("下载");
            builder.setPositiveButton("确定", new ConfirmDownloadListener(
                    this));
            builder.setMessage("确定下载智能交通吗?");
            builder.setNegativeButton("取消", new CancelDownloadListener(this));
            builder.show();
        }
    }

    @Override
    public void onNetworkError(RequestType requestType) {
        // Any request gets the same toast and the dialog is hidden. Only a failed user-id lookup
        // closes the screen, since the other entries need a user.
        Toast.makeText(getApplicationContext(), "亲~您的网络状况貌似不太好！",
                Toast.LENGTH_LONG).show();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (requestType == RequestType.THREAD_GET_UID) {
            finish();
        }
    }

    @Override
    public void onErrorCode(RequestType requestType, int exCode) {
        // Handled like onNetworkError, except the toast shows the numeric error code.
        Toast.makeText(getApplicationContext(), "错误码：" + exCode,
                Toast.LENGTH_LONG).show();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (requestType == RequestType.THREAD_GET_UID) {
            finish();
        }
    }

    @Override
    public void onResponse(RequestType requestType, String json) {

        //定义需要使用的对象。
        JSONObject jsonObject;
        // A non-empty value at the end marks failure. The server sets it only for a failed user-id
        // lookup; the local parse message covers a JSONException from any reply.
        String resultMsg = "";

        try {
            jsonObject = new JSONObject(json);
            // A reply without resultCode throws JSONException and takes the parse-error path.
            String resultCode = jsonObject.getString("resultCode");

            switch (requestType) {
                // 获取用户ID
                case THREAD_GET_UID:
                    if (resultCode.equals("0")) {    //获取用户信息成功
                        UserInfo userInfo = new UserInfo();
                        userInfo.setIdNumber(jsonObject.getString("sfzh"));
                        userInfo.setUserId(jsonObject.getString("userid"));
                        AppInfoProvider info = new AppInfoProvider(getApplicationContext());
                        userInfo.setPhone(info.getPhoneNumber());
                        userInfo.setName(jsonObject.getString("name"));
                        // The user must be stored before requestVehicleInfo, which reads it back
                        // from Global.
                        Global.setUserInfo(userInfo);
                        requestVehicleInfo();
                    } else {  //获取用户信息失败
                        resultMsg = jsonObject.getString("resultMsg");
                    }
                    break;

                case THREAD_GET_BIND_DRIVER_LICENSE: {// 绑定的驾驶证
                    switch (resultCode) {
                        case "0":
                            // Each entry is saved through a new DriverLicenseStore. An entry
                            // lacking sfzmhm, dabh or bindid throws, which skips the remaining
                            // entries and the screen change.
                            JSONArray resultList = jsonObject.getJSONArray("resultList");
                            for (int i = 0; i < resultList.length(); i++) {
                                JSONObject jsonObject1 = resultList.getJSONObject(i);
                                DriverLicense driverLicense = new DriverLicense();
                                driverLicense.setIdNumber(jsonObject1.getString("sfzmhm"));
                                driverLicense.setFileNumber(jsonObject1.getString("dabh"));
                                driverLicense.setBindId(jsonObject1.getString("bindid"));
                                AppInfoProvider info = new AppInfoProvider(getApplicationContext());
                                DriverLicenseStore dls = new DriverLicenseStore(Objects.requireNonNull(info));
                                dls.save(driverLicense);
                            }

                            startActivity(new Intent(IllegalVehicleManageActivity.this, MineDriverLicenceActivity.class));
                            break;
                        default:
                            startActivity(new Intent(IllegalVehicleManageActivity.this, MineAddDriverLicenceActivity.class));
                            break;
                    }
                    break;
                }
                case THREAD_VEHICLE_INFO: {
                    switch (resultCode) {
                        case "0": {
                            JSONArray resultList = jsonObject.getJSONArray("resultList");
                            int wfcs = 0;
                            for (int i = 0; i < resultList.length(); i++) {
                                JSONObject jsonObject1 = resultList.getJSONObject(i);
                                // Sums violation counts across vehicles: entries with wfcs "2" and
                                // "3" give a badge of 5, and an empty list gives 0.
                                wfcs += Integer.valueOf(jsonObject1.getString("wfcs"));
                            }

                            // A new BadgeView is attached to the update item each time this reply
                            // arrives.
                            BadgeView bv = new BadgeView(this, findViewById(R.id.iv_update_items));
                            bv.setText(String.valueOf(wfcs));
                            bv.setBackgroundResource(R.drawable.no);
                            bv.setTextSize(10);
                            bv.show();
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultMsg = "数据解析异常！";
        }

        // For a failed user lookup, finish runs before the toast. The toast uses the application
        // context, so it still shows after the screen closes.
        if (!resultMsg.equals("")) {
            if (requestType == RequestType.THREAD_GET_UID) {
                finish();
            }

            // 吐丝信息
            Toast.makeText(getApplicationContext(), resultMsg,
                    Toast.LENGTH_LONG).show();
        }

        // 取消dialog
        if (dialog != null && dialog.isShowing()) {
            // Dismissed for every reply type, including a successful user lookup, even though the
            // vehicle request has just been sent.
            dialog.dismiss();
        }
    }
}
