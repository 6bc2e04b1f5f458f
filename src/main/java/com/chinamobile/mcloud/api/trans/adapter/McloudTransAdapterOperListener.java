/*
 * Adapts transfer callbacks from the Mcs API to a McloudTransListener. It finds the registered
 * listener and the operation proxy in McloudBaseAdapterOper's shared maps, wraps the parameter in
 * a new McloudParam, converts the node array and the event, and calls the listener.
 */
package com.chinamobile.mcloud.api.trans.adapter;

import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;

final class McloudTransAdapterOperListener implements McsTransListener
{
    public int onMcsTransEvent(Object sender, McsOperation operation,
            McsEvent event, McsParam param, McsTransNode[] mcsNodes)
    {
        // Keyed by this adapter instance; a missing entry makes the listener call throw
        // NullPointerException.
        McloudTransListener listener = (McloudTransListener) McloudBaseAdapterOper.listenerMap.get(this);
        McloudBaseOperation operationProxy = (McloudBaseOperation) McloudBaseAdapterOper.operationMap.get(operation);
        McloudParam paramProxy = new McloudParam(param);
        McloudTransNode[] nodeProxies = McloudTransAdapterData.transNodes(mcsNodes);
        
        int ret = listener.onMcloudTransEvent(sender, operationProxy,
                McloudBaseAdapterEnum.event(event), paramProxy, nodeProxies);
        // Recycling happens after the callback, whose result is then returned unchanged.
        McloudBaseAdapterOper.recycle(this, operation);
        return ret;
    }
}
