/*
 * Listener that forwards an AuthLogin outcome into an AuthRefresh: it copies the login result into
 * the refresh, then either records the auth node and token time and fires the refresh callback, or
 * marks the refresh failed and routes the login error through its dealError.
 */
package com.huawei.mcs.auth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.tep.utils.Logger;

/**
 * Refresh login callback listener
 *
 */
class AuthRefreshLoginCallback implements McsAuthListener {

    final AuthRefresh refresh;

    AuthRefreshLoginCallback(AuthRefresh refresh) {
        super();
        this.refresh = refresh;
    }

    @Override
    public int onMcsAuthEvent(Object invoker, McsOperation operation, McsEvent event, McsParam param,
            McsAuthNode authNode) {
        Logger.d("AuthRefresh", "Login authCallback");
        refresh.operationTag = 1;
        refresh.result = ((McsBaseOperation) operation).result;
        switch (event) {
        case success:
            refresh.status = McsStatus.succeed;
            refresh.authNode = authNode;
            // Record save token current time
            SaveLoginData.setLastTokenTime(System.currentTimeMillis());
            refresh.setCallback(event);
            break;

        // Every non-success event, including paused and canceled, is treated as a failure of the
        // refresh.
        default:
            refresh.status = McsStatus.failed;
            refresh.dealError(((McsBaseOperation) operation).result.mcsError,
                    ((McsBaseOperation) operation).result.mcsDesc);
            break;
        }
        // Returns -1 whatever the event.
        return -1;
    }

}
