/*
 * Adapts share callbacks from the Mcs API to a McloudShareListener. Each callback looks up the
 * registered Mcloud listener and the operation proxy in McloudBaseAdapterOper's shared maps. It
 * wraps the parameter, converts the node array and the event, and calls the listener. It then
 * hands this adapter and the raw operation to McloudBaseAdapterOper.recycle before returning the
 * listener's result.
 */
package com.chinamobile.mcloud.api.share.adapter;

import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.share.McloudShareListener;
import com.chinamobile.mcloud.api.share.McloudShareNode;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.share.McsShareListener;
import com.huawei.mcs.api.share.McsShareNode;

final class McloudShareAdapterOperListener implements McsShareListener
{
    public int onMcsShareEvent(Object sender, McsOperation operation,
            McsEvent event, McsParam param, McsShareNode[] mcsNodes)
    {
        McloudShareListener listener = (McloudShareListener) McloudBaseAdapterOper.listenerMap.get(this);
        McloudBaseOperation operationProxy = (McloudBaseOperation) McloudBaseAdapterOper.operationMap.get(operation);
        McloudParam paramProxy = new McloudParam(param);
        McloudShareNode[] nodeProxies = McloudShareAdapterData.shareNodes(mcsNodes);
        
        int ret = listener.onMcloudShareEvent(sender, operationProxy,
                McloudBaseAdapterEnum.event(event), paramProxy, nodeProxies);
        // Runs only after the listener has returned, so the callback still sees the operation
        // proxy fetched above.
        McloudBaseAdapterOper.recycle(this, operation);
        return ret;
    }
}
