/*
 * Receives the final status of each requested permission, as one list per request.
 */
package com.iflytek.lingxisdk;

import com.iflytek.common.permission.sdk23.entity.PermissionEntity;

import java.util.List;

public interface PermissionListener {

    public void onResult(List<PermissionEntity> result);

}
