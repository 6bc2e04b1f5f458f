/*
 * Turns permission entities into short text naming their permission groups, for toast and tip
 * messages. A fixed map gives each known permission a quoted group label, and several permissions
 * share one label.
 */
package com.iflytek.lingxisdk;

import android.Manifest;

import com.iflytek.common.permission.sdk23.entity.PermissionEntity;
import com.iflytek.viafly.util.string.StringUtil;

import java.util.HashMap;
import java.util.List;

public class PermissionTips {

    private static HashMap<String, String> tipMap;

    static {
        tipMap = new HashMap<>();
        tipMap.put(Manifest.permission.CAMERA, "\"相机\"");
        tipMap.put(Manifest.permission.READ_CONTACTS, "\"通讯录\"");
        tipMap.put(Manifest.permission.WRITE_CONTACTS, "\"通讯录\"");
        tipMap.put(Manifest.permission.GET_ACCOUNTS, "\"通讯录\"");
        tipMap.put(Manifest.permission.ACCESS_FINE_LOCATION, "\"位置信息\"");
        tipMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, "\"位置信息\"");
        tipMap.put(Manifest.permission.RECORD_AUDIO, "\"麦克风\"");
        tipMap.put(Manifest.permission.READ_PHONE_STATE, "\"电话\"");
        tipMap.put(Manifest.permission.CALL_PHONE, "\"电话\"");
        tipMap.put("com.android.voicemail.permission.ADD_VOICEMAIL", "\"电话\"");
        tipMap.put(Manifest.permission.USE_SIP, "\"电话\"");
        tipMap.put(Manifest.permission.PROCESS_OUTGOING_CALLS, "\"电话\"");
        tipMap.put(Manifest.permission.SEND_SMS, "\"短信\"");
        tipMap.put(Manifest.permission.RECEIVE_SMS, "\"短信\"");
        tipMap.put(Manifest.permission.RECEIVE_WAP_PUSH, "\"短信\"");
        tipMap.put(Manifest.permission.RECEIVE_MMS, "\"短信\"");
        tipMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "\"存储空间\"");
    }

    public static String getTip(PermissionEntity permissionEntity) {
        // Returns "" for a null entity, and null for an action that is missing from the map or is
        // null.
        return permissionEntity == null ? "" : tipMap.get(permissionEntity.getAction());
    }

    public static String buildTipText(List<PermissionEntity> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for (PermissionEntity entity : list) {
            String tip = getTip(entity);
            // Unmapped permissions are skipped. Each label is followed by a space, and
            // StringUtil.trim then runs over the whole string. Labels are not deduplicated, so
            // READ_CONTACTS plus WRITE_CONTACTS gives the contacts label twice.
            if (tip == null) {
                continue;
            }
            sb.append(tip + " ");
        }

        return StringUtil.trim(sb.toString());
    }

}
