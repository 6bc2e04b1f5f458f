/*
 * Menu screen for traffic-violation features. At start it shows a description whose wording
 * depends on whether a package is installed, then makes sure user info exists. If Global holds
 * none, it looks up the user id by phone number, stores the returned UserInfo, and then requests
 * the bound vehicles; otherwise it requests the vehicles directly. The vehicle reply sums each
 * entry's "wfcs" into a badge. Clicks open the vehicle list, the driver licence (from local
 * storage or a server query), or the my-info screen, or they launch or offer to install the other
 * app. A failed user-id lookup finishes the activity.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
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

import unnamed.CancelDownloadListener;
import unnamed.ConfirmDownloadListener;
import unnamed.DeviceInfo;
import unnamed.DialogFactory;
import unnamed.DriverLicenseDao;
import unnamed.NetworkRequest;
import unnamed.PhoneNumberProvider;
import unnamed.RequestType;
import unnamed.ResponseListener;
import unnamed.ServiceUtils;

public class IllegalVehicleManageActivity extends BaseActivity implements
        View.OnClickListener, ResponseListener {
    /**
     * Created lazily by whichever path needs it first. The user-id path makes it non-cancelable
     * and the licence path makes it cancelable, and later calls reuse it with that first setting.
     */
    private Dialog progressDialog; // 加载提示框
    private TextView tips;

    /**
     * 供下载确认监听器启动版本更新服务
     */
    public static void launchUpdateService(IllegalVehicleManageActivity activity) {
        // Static bridge that lets other objects reach the private startUpdateService.
        activity.startUpdateService();
    }

    /** 
     * onCreate回调函数 
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.illegal_chaxun_layout);
        initViews(); // 初始化界面组件
        // Checked once when the screen is created, so the description does not change if the
        // package is installed later.
        boolean flag = isPackageInstalled("com.cmcc.jx.ict.its");
        // The description is HTML with font tags, rendered through the single-argument
        // Html.fromHtml, hence the deprecation suppression.
        tips.setText(Html.fromHtml(buildDescription(flag)));

        if (Global.getUserInfo() == null) { // 判断用户信息是否存在
            if (progressDialog == null) {
                progressDialog = DialogFactory.createLoadingDialog(this);
                // Not cancelable, so the user cannot dismiss the dialog while the screen waits for
                // the user id it needs.
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
            PhoneNumberProvider numberProvider = new PhoneNumberProvider(
                    getApplicationContext());
            Map<String, Object> request = new HashMap<String, Object>();
            Map<String, Object> content = new HashMap<String, Object>();
            content.put("source", "woxin");
            content.put("phone", numberProvider.getPhoneNumber());
            request.put("content", content);
            request.put("msgType", "xgetUseridByPhone");
            // 最长等待时间
            NetworkRequest.send(RequestType.THREAD_GET_UID, request,
                    90000, this, this);
        } else {
            // User info is already known, so the badge request goes out directly and no dialog is
            // shown.
            loadVehicleCount(); // 请求绑定车辆数据
        }
    }

    /** 
     * 初始化界面组件 
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_head)).setText("违章查缴");
        // 智能交通说明
        tips = (TextView) findViewById(R.id.publicapp);
        // 返回按钮
        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.iv_back);
        headerLayout.setOnClickListener(this);
        headerLayout.setVisibility(View.VISIBLE);

        // 车辆信息
        findViewById(R.id.vehicle_information_layout).setOnClickListener(this);
        // 智能交通
        findViewById(R.id.chaofan_app_za).setOnClickListener(this);
        // 驾驶证
        findViewById(R.id.driving_licence_layout)
                .setOnClickListener(this);
        // 我的信息
        findViewById(R.id.mine_info_layout).setOnClickListener(this);
    }

    @Override
    /** 
     * 界面组件点击事件监听 
     */
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.vehicle_information_layout: // 车辆信息
            startActivity(new Intent(this, HomeVehicleIllegalActivity.class));
            break;
        case R.id.driving_licence_layout: // 驾驶证
            openDriverLicence();
            break;
        case R.id.mine_info_layout: // 我的信息
            startActivity(new Intent(this, MineUpdateMyInfoActivity.class));
            break;
        case R.id.chaofan_app_za: // 智能交通
            // Checked again at click time, so an app installed after the screen opened is launched
            // instead of offered for download.
            boolean flag = isPackageInstalled("com.cmcc.jx.ict.its");
            if (flag) {
                this.startActivity(this.getPackageManager()
                        .getLaunchIntentForPackage("com.cmcc.jx.ict.its"));
            } else {
                showInstallDialog();
            }
            break;
        case R.id.iv_back: // 返回按钮
            finish();
            break;
        default:
            break;
        }
    }

    /** 
     * 打开驾照页面 
     */
    private void openDriverLicence() {
        UserInfo userInfo = Global.getUserInfo();
        DriverLicense license = Global.getDriverLicense(getApplicationContext());
        // A locally stored licence opens the licence screen directly; otherwise the server is
        // asked which licences are bound.
        if (license != null) {
            Intent intent = new Intent(this, MineDriverLicenceActivity.class);
            startActivity(intent);
        } else {
            queryDriverLicence(userInfo);
        }
    }

    /** 
     * 请求绑定的车辆数量 
     */
    private void loadVehicleCount() {
        // Sends the same vehicle request as the list screen, but only the per-entry "wfcs" values
        // are used here, for the badge.
        UserInfo userInfo = Global.getUserInfo();
        Map<String, Object> request = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("userid", userInfo.getUserId());
        content.put("imei", DeviceInfo.getImei(this));
        request.put("content", content);
        request.put("msgType", "xgetBindingCarinfo");
        // 最长等待时间
        NetworkRequest.send(RequestType.THREAD_VEHICLE_INFO, request,
                90000, this, this);
    }

    /** 
     * 查询绑定的驾驶证 
     */
    private void queryDriverLicence(UserInfo userInfo) {
        if (progressDialog == null) {
            progressDialog = DialogFactory.createLoadingDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        // Reads the user again from Global instead of from the parameter, so Global must hold user
        // info here.
        UserInfo userInfo2 = Global.getUserInfo();
        Map<String, Object> request = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("userid", userInfo2.getUserId());
        content.put("imei", DeviceInfo.getImei(this));
        request.put("content", content);
        request.put("msgType", "xgetBindingLisenceinfo");
        // 最长等待时间
        NetworkRequest.send(RequestType.THREAD_GET_BIND_DRIVER_LICENSE,
                request, 90000, this, this);
    }

    /** 
     * 请求成功后的回调方法 
     */
    @Override
    public void onRequestSuccess(RequestType type, String message) {
        // An empty errorMsg means nothing is toasted and the activity is not finished below.
        String errorMsg = "";
        try {
            JSONObject jsonObject = new JSONObject(message);
            // "resultCode" is read before the switch for every type, so a reply without it throws
            // and goes to the catch.
            String resultCode = jsonObject.getString("resultCode");
            switch (type) {
            case THREAD_VEHICLE_INFO:
                if ("0".equals(resultCode)) {
                    JSONArray jsonArray = jsonObject
                            .getJSONArray("resultList");
                    // Sums the "wfcs" strings as integers. For example, entries "2" and "3" give a
                    // badge showing 5.
                    int count = 0;
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        count += Integer.valueOf(obj.getString("wfcs"));
                    }
                    // A new BadgeView is attached to the vehicle icon on each successful reply.
                    BadgeView badge = new BadgeView(this,
                            findViewById(R.id.vehicle_information_iv));
                    badge.setText(String.valueOf(count));
                    badge.setBackgroundResource(R.drawable.unread_bg_ellipse);
                    badge.setTextSize(10);
                    badge.show();
                }
                break;
            case THREAD_GET_UID:
                if (resultCode.equals("0")) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setIdCard(jsonObject.getString("sfzh"));
                    userInfo.setUserId(jsonObject.getString("userid"));
                    userInfo.setPhone(new PhoneNumberProvider(
                            getApplicationContext()).getPhoneNumber());
                    userInfo.setName(jsonObject.getString("name"));
                    Global.setUserInfo(userInfo);
                    // Only after the user is stored in Global can the vehicle request run, because
                    // loadVehicleCount reads the user id from there.
                    loadVehicleCount();
                } else {
                    // A failed lookup sets errorMsg, which causes finish() and a toast below.
                    errorMsg = jsonObject.getString("resultMsg");
                }
                break;
            case THREAD_GET_BIND_DRIVER_LICENSE:
                // With code "0", every returned licence is stored locally and the licence screen
                // opens, even if the list is empty. Any other code opens the add-licence screen.
                if ("0".equals(resultCode)) {
                    JSONArray jsonArray = jsonObject
                            .getJSONArray("resultList");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        DriverLicense license = new DriverLicense();
                        license.setIdNumber(obj.getString("sfzmhm"));
                        license.setArchiveNo(obj.getString("dabh"));
                        license.setBindId(obj.getString("bindid"));
                        // A DAO is built for each entry, from a PhoneNumberProvider wrapped in
                        // requireNonNull.
                        DriverLicenseDao driverLicenseDao = new DriverLicenseDao(
                                Objects.requireNonNull(new PhoneNumberProvider(
                                        getApplicationContext())));
                        driverLicenseDao.insert(license);
                    }
                    // 已有绑定，进入驾照界面
                    Intent intent = new Intent(this, MineDriverLicenceActivity.class);
                    startActivity(intent);
                } else {
                    // 绑定驾照信息界面
                    Intent intent = new Intent(this, MineAddDriverLicenceActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure also sets errorMsg, so for a THREAD_GET_UID reply the activity
            // finishes.
            errorMsg = "数据解析异常！";
        }
        if (!errorMsg.equals("")) {
            if (type == RequestType.THREAD_GET_UID) {
                // 获取用户信息失败，退出当前界面
                finish();
            }
            Toast.makeText(getApplicationContext(), errorMsg,
                    Toast.LENGTH_LONG).show();
        }
        // The dialog may never have been created, for example when only the vehicle request was
        // sent, so it is checked before dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestError(RequestType type, int errorCode) {
        Toast.makeText(getApplicationContext(), "错误码：" + errorCode,
                Toast.LENGTH_LONG).show();
        // Without a user id the screen cannot work, so errors on that request close it. Errors on
        // other requests only toast.
        if (type == RequestType.THREAD_GET_UID) {
            // 请求出错，退出当前界面
            finish();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onNetworkError(RequestType type) {
        Toast.makeText(getApplicationContext(),
                "亲~您的网络状况貌似不太好！",
                Toast.LENGTH_LONG).show();
        // Network failures follow the same rule as onRequestError: only the user-id request closes
        // the screen.
        if (type == RequestType.THREAD_GET_UID) {
            // 请求出错，退出当前界面
            finish();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** 
     * 判断应用是否已经安装 
     * 
     * @param packageString 待判断的应用包名 
     */
    private boolean isPackageInstalled(String packageString) {
        // Scans every installed package and compares names ignoring case. It returns false when
        // none matches.
        boolean flag = false;
        // 返回包含应用程序包相关信息的列表
        List<PackageInfo> packageInfos = getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String pn = packageInfos.get(i).packageName;
            if (pn.equalsIgnoreCase(packageString)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /** 
     * 生成描述信息 
     * 
     * @param istall boolean值 ，指定智能交通是否安装 
     */
    private String buildDescription(boolean istall) {
        // Both branches start with a red label and share the same tail. Only the installed case
        // adds the tip text after the label.
        StringBuffer desString = new StringBuffer();
        String temp;
        if (istall) {
            temp = "<font color='red'>智能交通</font>";
            desString.append(temp);
            desString.append("温馨小贴士");
        } else {
            temp = "<font color='red'>下载智能交通</font>";
            desString.append(temp);
        }
        desString
                .append(":它是一个将车辆违章（<font color='#FF99CC'>查询</font>")
                .append("<font color='#663366'>扣分</font>")
                .append("<font color='#FF0000'>缴费</font>）、路况视频、维修、保养、年检、商家优惠等与汽车有关的一切提供整套服务的完整应用。");
        return desString.toString();
    }

    /** 
     * 启动版本更新服务 
     */
    private void startUpdateService() {
        // Starts VersionUpdateService with "url" and "appName" extras describing the download.
        startService(new Intent(this, VersionUpdateService.class).putExtra(
                "url", "http://downloads.example:8080/ivhs/znjt.apk").putExtra("appName",
                "智能交通"));
    }

    /** 
     * 显示下载对话框 
     */
    private void showInstallDialog() {
        // When the update service is already running, tapping again shows nothing, so a second
        // download is not offered.
        boolean flag = ServiceUtils.isServiceRunning(getApplicationContext(),
                "com.jx.cmcc.ict.ibelieve.thread.VersionUpdateService");
        if (!flag) {
            AlertDialog.Builder builder;
            // API level 11 and above use the Holo light dialog theme; older levels use the default
            // builder.
            if (Build.VERSION.SDK_INT >= 11) {
                builder = new AlertDialog.Builder(this,
                        AlertDialog.THEME_HOLO_LIGHT);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("下载");
            builder.setPositiveButton("确定", new ConfirmDownloadListener(this));
            builder.setMessage("确定下载智能交通吗?");
            builder.setNegativeButton("取消", new CancelDownloadListener(this));
            builder.show();
        }
    }
}
