/*
 * Reports the running app to the server at launch. It gathers package details, SDK metadata and
 * device information, wraps them with a stored instanceId and a timestamp, and sends them as one
 * asynchronous GET. An inner handler decodes the reply and reports the result code and
 * description. On SUCCESS only, it also reports the returned instanceId and ClientInfo. launch
 * stores the caller's handler in a field before creating the response handler, which copies it, so
 * each response reaches the handler of its own call.
 */
package cn.valrerex.sdk.service;

import android.content.Context;
import android.os.Build;

import cn.valrerex.sdk.bean.ClientInfo;
import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.DeviceHelper;
import cn.valrerex.sdk.common.util.PackageHelper;
import cn.valrerex.sdk.common.util.SharedPreferUtil;
import cn.valrerex.sdk.handler.LaunchHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ValreRexSdkService {

    private MGHttpClient client = new MGHttpClient();
    /**
     * This is set on each launch call. Each response handler reports to the handler that was
     * stored when its request was started.
     */
    private LaunchHandler launchHandler;

    public void launch(Context context, LaunchHandler launchHandler) {
        // Must run before the response handler is created below, since that handler's field
        // initializer reads this value.
        this.launchHandler = launchHandler;
        Map<String, String> appMap = new HashMap<>();
        PackageHelper packageHelper = new PackageHelper(context);
        appMap.put("APP_NAME", packageHelper.getAppName());
        appMap.put("PACKAGE_NAME", packageHelper.getPackageName());
        appMap.put("VERSION_CODE", String.valueOf(packageHelper.getVersionCode()));
        appMap.put("VERSION_NAME", packageHelper.getVersionName());
        appMap.put("SIGNATURE", packageHelper.getSignature());
        appMap.put("CRC", String.valueOf(packageHelper.getCRC()));

        Map<String, String> sdkMap = new HashMap<>();
        sdkMap.put("NAME", MetaData.getValue(context, "VALREREX_SDK_NAME"));
        sdkMap.put("VERSION", MetaData.getValue(context, "VALREREX_SDK_VERSION"));

        Map<String, String> deviceMap = new HashMap<>();
        deviceMap.put("DEVICE_ID", MetaData.getValue(context, "VALREREX_DEVICE_ID"));
        deviceMap.put("DEVICE_MODEL", Build.MODEL);
        deviceMap.put("OS_VERSION", Build.VERSION.RELEASE);
        Map<String, String> device = DeviceHelper.getDeviceInfo();
        // putAll replaces keys that already exist, so any DEVICE_ID, DEVICE_MODEL or OS_VERSION
        // returned by DeviceHelper overrides the values set just above.
        deviceMap.putAll(device);

        Map<String, Object> valuesMap = new HashMap<>();
        valuesMap.put("APP_INFO", appMap);
        valuesMap.put("SDK_INFO", sdkMap);
        valuesMap.put("DEVICE_INFO", deviceMap);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("instanceId", SharedPreferUtil.read(context, "instanceId"));
        // The info map is serialised first and then embedded as a string, so in the final request
        // info appears as an escaped JSON string, not a nested object.
        requestMap.put("info", JSON.toJSONString(valuesMap));
        requestMap.put("timestamps", String.valueOf(System.currentTimeMillis()));
        String request = JSON.toJSONString(requestMap);

        MGHeader header = new MGHeader("application/json");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
        paramMap.put("request", request);
        MGHttpRequest httpRequest = new MGHttpRequest(Resource.getSdkLaunch(), MGRequestMethod.GET, header, paramMap, null);
        try {
            client.startAsyncHttpRequest(context, httpRequest, new SdkLaunchServerHandler());
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while starting the request is reported straight to the caller's
            // handler with a null instanceId and null client info.
            this.launchHandler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null);
        }
    }

    class SdkLaunchServerHandler extends MGHttpResponseHandler {

        private final LaunchHandler launchHandler = ValreRexSdkService.this.launchHandler;

        private SdkLaunchServerHandler() {
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            String resultCode = jsonObject.getString("resultCode");
            String resultDesc = jsonObject.getString("resultDesc");
            String instanceId = null;
            ClientInfo clientInfo = null;
            // Any code other than SUCCESS leaves instanceId and clientInfo null. clientInfo
            // arrives as a JSON string and is parsed separately into ClientInfo.
            if (ResultCode.SUCCESS.name().equals(resultCode)) {
                instanceId = jsonObject.getString("instanceId");
                String clientJson = jsonObject.getString("clientInfo");
                clientInfo = JSON.parseObject(clientJson, ClientInfo.class);
            }
            launchHandler.onResult(resultCode, resultDesc, instanceId, clientInfo);
        }

        @Override
        public void onFailure(String code, String msg) {
            // Failures from the HTTP client pass its code and message through with both data
            // arguments null.
            launchHandler.onResult(code, msg, null, null);
        }
    }
}
